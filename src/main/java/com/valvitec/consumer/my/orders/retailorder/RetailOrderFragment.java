/*
 * Lists retail orders for one status with pull-to-refresh and load-more, 20 orders per page. The
 * activity calls setOrderStatus before the fragment is shown, and initView builds the adapter with
 * that status. processLogic resets to page 1 and sends the request. RetailOrderPtrHandler
 * refreshes through processLogic and loads more with request code 11. Both responses go through
 * handleOrderResponse, which replaces the rows on page 1 or appends to them otherwise, and moves
 * page on only while more pages remain.
 */
package com.valvitec.consumer.my.orders.retailorder;

import android.widget.Toast;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.my.orders.OrderNavigator;
import com.valvitec.consumer.my.orders.adapter.OrderListAdapter;
import com.valvitec.consumer.my.orders.bean.OrderInfo;
import com.valvitec.consumer.my.orders.protocol.RetailOrderR;
import com.valvitec.consumer.my.orders.protocol.RetailOrderRequest;
import com.valvitec.consumer.my.orders.protocol.RetailOrderRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class RetailOrderFragment extends BaseTabFragment {
    /**
     * Both codes are handled the same way; the page number, not the code, decides whether rows are
     * replaced or appended.
     */
    private final int requestOrderListCode = 10;
    private final int loadMoreRequestCode = 11;
    /**
     * The page number sent with the next request; it starts at 1 and is moved on only by a
     * response that reports more pages.
     */
    private int page = 1;
    private int totalPage;
    /**
     * Must be set before initView, because the adapter is created once with this value.
     */
    private int orderStatus;
    private OrderListAdapter adapter;
    private ListView listView;
    /**
     * Package-private so RetailOrderPtrHandler can end the refresh directly.
     */
    PtrClassicFrameLayout ptrFrame;
    private List<OrderInfo> orders;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order, container, false);
        return view;
    }

    @Override
    protected void initView() {
        listView = (ListView) getViewById(R.id.order_list);
        ptrFrame = (PtrClassicFrameLayout) getViewById(R.id.order_trpframeLayout);
        // The rows and the adapter are created only once, so a re-created view attaches to the
        // same rows.
        if (orders == null) {
            orders = new ArrayList<OrderInfo>();
        }
        if (adapter == null) {
            adapter = new OrderListAdapter(orders, getActivity(), this, orderStatus);
        }
        listView.setAdapter(adapter);
    }

    @Override
    protected void processLogic() {
        // Offline, the list is hidden and the empty view shows its retry variant. Online, page is
        // reset to 1 so the response replaces the rows.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ptrFrame.setVisibility(View.GONE);
            updateEmptyView(View.VISIBLE);
        } else {
            ptrFrame.setVisibility(View.VISIBLE);
            updateEmptyView(View.GONE);
            page = 1;
            requestOrders(requestOrderListCode);
        }

    }

    public void setOrderStatus(int status) {
        orderStatus = status;
    }

    @Override
    protected void setOnClickListener() {
        ptrFrame.setPtrHandler(new RetailOrderPtrHandler(this));
        m_NonetRequetBtn.setOnClickListener(new RetailOrderRetryListener(this));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On code 1 with isFinishFlag, the row at the returned position is updated in place. A
        // position outside the list throws IndexOutOfBoundsException.
        if (requestCode == 1) {
            if (data != null) {
                boolean isFinish = data.getBooleanExtra("isFinishFlag", false);
                if (isFinish) {
                    String status = data.getStringExtra("status");
                    int position = data.getIntExtra("position", 0);
                    orders.get(position).setStatusdetail(status);
                }
            }
        }
    }

    @Override
    public void onFinish(String id, int type, Object object) {
        super.onFinish(id, type, object);
        // Runs before the switch, so the refresh indicator stops for every response type.
        finishRefresh();
        switch (type) {

            case requestOrderListCode: {
                handleOrderResponse(object);
                break;
            }
            case loadMoreRequestCode:
                handleOrderResponse(object);
                break;
            default:
                break;
        }
    }

    private void finishRefresh() {
        ptrFrame.refreshComplete();
    }

    private void handleOrderResponse(Object object) {
        RetailOrderR result = (RetailOrderR) object;
        List<OrderInfo> tempOrders = result.getOrderlist();
        // An empty first page hides the list and shows the empty view. An empty later page keeps
        // the rows already shown.
        if (tempOrders == null || tempOrders.size() == 0) {
            if (page == 1) {
                ptrFrame.setVisibility(View.GONE);
                updateEmptyView(View.VISIBLE);
            }
        } else {
            ptrFrame.setVisibility(View.VISIBLE);
            updateEmptyView(View.GONE);
            if (page == 1) {
                orders.clear();
            }
            orders.addAll(tempOrders);
            adapter.setOrders(orders);
            // With totalpage 3, page 1 turns load-more on and page becomes 2. At page 3 load-more
            // is turned off and page stays 3. A non-numeric total throws NumberFormatException.
            totalPage = Integer.parseInt(result.getTotalpage().toString());
            if (updatePagingState(page, totalPage)) {
                page++;
            }
        }
    }

    /**
     * The visibility is set first. The image, text and retry button then follow the current
     * network state, whatever visibility was passed.
     */
    private void updateEmptyView(int visiblity) {
        setNoDataViewVisible(visiblity);
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            if (getActivity() != null) {
                m_NoDataPic.setImageResource(R.drawable.ic_server_maintenance);
                m_NoDataTxt.setText(getActivity().getResources().getString(R.string.no_order));
                m_NonetRequetBtn.setVisibility(View.VISIBLE);
            }
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.drawable.ic_order_none);
            m_NoDataTxt.setText(getResources().getString(R.string.noOrder));
        }
    }

    /**
     * Returns true only when page is below totalPage. Refresh stays on either way, and load-more
     * follows the result.
     */
    private boolean updatePagingState(int page, int totalPage) {
        if (page < totalPage) {
            ptrFrame.setRefreshDate(true);
            ptrFrame.setLoaderMore(true);
            return true;
        } else {
            ptrFrame.setRefreshDate(true);
            ptrFrame.setLoaderMore(false);
            return false;
        }
    }

    @Override
    public boolean onRequestErr(String id, int type, int status, String errorMsg) {
        super.onRequestErr(id, type, status, errorMsg);
        // For status -11 nothing is done here. Otherwise a list with no rows shows the empty view,
        // and a list that has rows keeps them and ends the refresh.
        if (status != -11) {
            ToastHelper.showToast(getActivity(), errorMsg, Toast.LENGTH_SHORT);
            if (orders == null || orders.size() == 0) {
                updateEmptyView(View.VISIBLE);
                ptrFrame.setVisibility(View.GONE);
            } else {
                finishRefresh();
            }
        }
        return false;
    }

    /**
     * Swaps 2 and 3 with 5 - status: tab status 2 sends 3, 3 sends 2, and 15 is sent unchanged. It
     * uses the current page, so load-more depends on the earlier response having moved page on.
     */
    final void requestOrders(int requestCode) {
        int status = orderStatus;
        if (status == 2 || status == 3) {
            status = 5 - status;
        }
        RetailOrderRequestBean bean = new RetailOrderRequestBean();
        bean.userid = OrderNavigator.getInstance().getUserId();
        bean.status = status + "";
        bean.page = page + "";
        bean.num = "20";
        RetailOrderRequest request = new RetailOrderRequest(
                ServiceManager.getInstance().getRequestQueue(),
                this, bean, "orderList", requestCode
        );
        request.run();
    }

}
