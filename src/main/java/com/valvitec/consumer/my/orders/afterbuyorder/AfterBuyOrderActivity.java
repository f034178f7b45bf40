/*
 * Lists the user's after-buy orders with pull-to-refresh and page-by-page loading. processLogic
 * checks the network, resets to page 1 and sends a request, and RefreshHandler's load-more asks
 * for the next page; both responses return through onFinish into handleResult. handleResult clears
 * the list for page 1, appends each page to the list the adapter shows, and uses the total page
 * count to toggle load-more and advance pageNo. Errors show a toast and fall back to the no-data
 * view while nothing has loaded.
 */
package com.valvitec.consumer.my.orders.afterbuyorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.my.orders.OrderNavigator;
import com.valvitec.consumer.my.orders.adapter.AfterBuyOrderAdapter;
import com.valvitec.consumer.my.orders.bean.AfterBuyBean;
import com.valvitec.consumer.my.orders.protocol.AfterBuyOrderR;
import com.valvitec.consumer.my.orders.protocol.AfterBuyOrderRequest;
import com.valvitec.consumer.my.orders.protocol.AfterBuyOrderRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class AfterBuyOrderActivity extends BaseActivity {
    private ListView listView;
    private AfterBuyOrderAdapter adapter;
    private List<AfterBuyBean> afterBuyList;

    PtrClassicFrameLayout refreshLayout;
    /**
     * These codes are matched against netId in onFinish. RefreshHandler passes the literal 2, so
     * that literal must stay equal to REQUEST_LOAD_MORE.
     */
    private final int REQUEST_REFRESH = 1;
    private final int REQUEST_LOAD_MORE = 2;
    private int totalPage;
    /**
     * The page the next request asks for; it starts at 1 and advances only after a response shows
     * that more pages remain.
     */
    private int pageNo = 1;

    private void finishRefresh() {
        refreshLayout.refreshComplete();
    }

    /**
     * Toggles the no-data view and picks its content from connectivity: offline shows the
     * no-network icon, text and retry button; online shows the empty-result icon and text with the
     * retry button hidden.
     */
    private void showNoDataView(int noDataVisible) {
        setNoDataViewVisible(noDataVisible);
        boolean isNetOk = NetworkUtils.isNetworkAvailable(this);
        if (!isNetOk) {
            m_NoDataPic.setImageResource(R.drawable.no_network_small_icon);
            m_NoDataTxt.setText(getResources().getString(
                    R.string.no_network_please_check));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.drawable.no_result_small_icon);
            m_NoDataTxt.setText(getResources().getString(
                    R.string.loading_no_data));
        }
    }

    /**
     * handle data
     */
    private void handleResult(Object result) {

        AfterBuyOrderR afterBuyOrderR = (AfterBuyOrderR) result;
        List<AfterBuyBean> afterBuyOrderList = afterBuyOrderR.getOrderlist();
        // An empty or null page hides the list and shows the no-data view, leaving pageNo and the
        // stored items untouched.
        if (afterBuyOrderList == null || afterBuyOrderList.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            showNoDataView(View.VISIBLE);
            return;
        }
        refreshLayout.setVisibility(View.VISIBLE);
        showNoDataView(View.GONE);
        // A first-page response replaces earlier items instead of adding to them.
        if (pageNo == 1) {
            afterBuyList.clear();
        }
        afterBuyList.addAll(afterBuyOrderList);
        adapter.setItems(afterBuyList);
        // totalpage must parse as an int. Example: with 3 pages, the page 1 response enables
        // load-more and moves pageNo to 2, and the page 3 response disables it and leaves pageNo
        // at 3.
        totalPage = Integer.parseInt(afterBuyOrderR.getTotalpage().toString());
        if (hasMorePages(pageNo, totalPage)) {
            pageNo++;
        }
    }

    /**
     * Enables load-more while page is below totalpage and disables it otherwise, calling
     * setRefreshDate(true) in both cases, and returns which case held.
     */
    private boolean hasMorePages(int page, int totalpage) {
        boolean hasMorePages = true;
        if (page < totalpage) {
            refreshLayout.setRefreshDate(true);
            refreshLayout.setLoaderMore(true);
        } else {
            refreshLayout.setRefreshDate(true);
            refreshLayout.setLoaderMore(false);
            hasMorePages = false;
        }
        return hasMorePages;
    }

    /**
     * Requests 20 orders at pageNo for the navigator's user id; requestCode is passed to the
     * request and matched against netId in onFinish.
     */
    final void requestOrders(int requestCode) {
        AfterBuyOrderRequestBean requestBean = new AfterBuyOrderRequestBean();
        requestBean.userid = OrderNavigator.getInstance().getUserId();
        requestBean.num = "20";
        requestBean.page = "" + pageNo;
        new AfterBuyOrderRequest(ServiceManager
                .getInstance().getRequestQueue(), this, requestBean,
                "orderList", requestCode).run();
    }

    @Override
    protected void initView() {
        m_TitleTxt.setText(getResources().getString(R.string.my_orders));
        listView = (ListView) getViewById(R.id.lv_buy_again);
        refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.pull_to_refresh_buy_again);
        // The adapter is built on this list, which handleResult fills and hands back through
        // setItems.
        afterBuyList = new ArrayList<>();
        if (adapter == null) {
            adapter = new AfterBuyOrderAdapter(this, afterBuyList);
            listView.setAdapter(adapter);
        }
    }

    @Override
    public void onFinish(String action, int netId, Object response) {
        super.onFinish(action, netId, response);
        // The pull-to-refresh indicator is closed before the response is handled, whichever
        // request code it carries.
        finishRefresh();
        switch (netId) {
            case REQUEST_REFRESH:
                handleResult(response);
                break;
            case REQUEST_LOAD_MORE:
                handleResult(response);
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Analytics page tracking ends here and starts in onResume, so the two calls stay paired.
        MobclickAgent.onPageEnd("");
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onRequestErr(String action, int requestId, int errorCode,
                                String errMsg) {
        super.onRequestErr(action, requestId, errorCode, errMsg);

        // Error code -11 gets no toast and no view change. Other errors show the message, then the
        // no-data view if nothing has loaded yet, or otherwise only close the refresh indicator.
        if (errorCode != -11) {
            ToastHelper.showToast(this, errMsg, Toast.LENGTH_SHORT);
            if (afterBuyList == null || afterBuyList.size() == 0) {
                showNoDataView(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                finishRefresh();
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("");
        MobclickAgent.onResume(this);
    }


    @Override
    protected void processLogic() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            refreshLayout.setVisibility(View.GONE);
            showNoDataView(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            showNoDataView(View.GONE);
            // A refresh always restarts from page 1, so handleResult clears the old items.
            pageNo = 1;
            requestOrders(REQUEST_REFRESH);
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_buy_again, container,
                false);
        return view;
    }

    @Override
    protected void setOnClickListener() {
        // Retry and pull-to-refresh both lead back to processLogic, and item clicks open the
        // detail screen.
        m_NonetRequetBtn.setOnClickListener(new RetryClickListener(this));
        refreshLayout.setPtrHandler(new RefreshHandler(this));
        listView.setOnItemClickListener(new ItemClickListener(this));

    }
}
