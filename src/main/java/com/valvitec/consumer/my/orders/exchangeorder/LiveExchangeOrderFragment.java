/*
 * Shows the user's live-exchange orders as a paged list with pull-to-refresh, load-more and a
 * no-data view that switches between an empty look and an offline look. processLogic resets to
 * page 1 and requestExchangeList sends currentPage with flag 1 or 11, passing the fragment itself
 * as callback. onFinish ends the pull indicator and hands the reply to handleResponse, which
 * replaces or extends orderList and advances currentPage while pages remain. The retry, refresh
 * and item-click listeners reach into processLogic, requestExchangeList, refreshLayout and
 * orderList directly.
 */
package com.valvitec.consumer.my.orders.exchangeorder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.my.orders.adapter.LiveExchangeOrderAdapter;
import com.valvitec.consumer.my.orders.bean.LiveExchangeOrderBean;
import com.valvitec.consumer.my.orders.protocol.LiveExchangeR;
import com.valvitec.consumer.my.orders.protocol.LiveExchangeRequest;
import com.valvitec.consumer.my.orders.protocol.LiveExchangeRequestBean;
import com.valvitec.consumer.my.wallet.WalletNavigator;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 活体兑换列表页面
 */
public class LiveExchangeOrderFragment extends BaseTabFragment {

    /**
     * Flags matched in onFinish; the refresh handler passes a literal 11 for load-more, so these
     * values must stay in step with it.
     */
    private final int refreshType = 1;
    private final int loadMoreType = 11;
    /**
     * Next page to request, 1-based; reset by processLogic and advanced only while more pages
     * remain.
     */
    private int currentPage = 1;
    private int totalPage = 0;

    private ListView listView;

    PtrClassicFrameLayout refreshLayout;

    List<LiveExchangeOrderBean> orderList; // 活体兑换订单列表
    private LiveExchangeOrderAdapter adapter;

    /**
     * 停止刷新
     */
    private void stopRefresh() {
        refreshLayout.refreshComplete();
    }

    /**
     * 请求订单列表
     *
     * @param bType 1-刷新 11-加载更多
     */
    void requestExchangeList(int bType) {
        LiveExchangeRequestBean bean = new LiveExchangeRequestBean();
        bean.userid = WalletNavigator.getInstance().getUserId();
        bean.page = String.valueOf(currentPage);
        // Fixed page size of 20 orders.
        bean.num = String.valueOf(20);
        // bType goes in as the request's flag, the value onFinish later switches on.
        LiveExchangeRequest request = new LiveExchangeRequest(ServiceManager.getInstance().getRequestQueue(), this,
                bean, "exchangeList", bType);
        request.run();
    }


    /**
     * 处理订单列表返回数据
     */
    private void handleResponse(Object response) {
        LiveExchangeR r = (LiveExchangeR) response;
        List<LiveExchangeOrderBean> datalist = r.getDatalist();

        // 有数据,隐藏nodataview
        if (datalist != null && datalist.size() != 0) {
            updateNoDataView(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // 刷新订单列表,如果是加载更多就直接加到adapter上
            if (currentPage == 1) {
                // Page 1 means a fresh load, so old rows are dropped; later pages append, e.g. 20
                // rows from page 1 grow to 40 after page 2.
                orderList.clear();
            }
            orderList.addAll(datalist);
            adapter.setOrders(orderList);
            // 设置是否还有更多的数据
            totalPage = Integer.parseInt(r.getTotalpage());
            if (updateLoadMoreState(currentPage, totalPage)){
                currentPage++;
            }
        } else if (currentPage == 1 || orderList.isEmpty()) {
            // 无数据显示nodataview
            updateNoDataView(View.VISIBLE);
            // The list gives way to the no-data view only for an empty first page or an empty
            // list; an empty load-more reply keeps the rows shown.
            refreshLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 设置加载更多和刷新列表
     */
    private boolean updateLoadMoreState(int currentPage, int totalPage){
        // Refresh stays enabled either way; the return value tells handleResponse whether to
        // advance the page.
        if (currentPage < totalPage){
            refreshLayout.setRefreshDate(true);
            refreshLayout.setLoaderMore(true);
            return true;
        } else {
            refreshLayout.setRefreshDate(true);
            refreshLayout.setLoaderMore(false);
            return false;
        }
    }

    /**
     * 根据网络状态设置nodata view显示
     */
    private void updateNoDataView(int visibility) {
        // Visibility is set first, then the content is chosen by network state, so even a hide
        // call swaps the picture, text and retry button.
        setNoDataViewVisible(visibility);
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            m_NoDataPic.setImageResource(R.drawable.nodata_no_network);
            m_NoDataTxt.setText(getResources().getString(R.string.no_network_tip));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.drawable.nodata_exchange_order);
            m_NoDataTxt.setText(R.string.exchange_order_empty);
        }
    }

    @Override
    protected void initView() {
        listView = (ListView) getViewById(R.id.listview);
        refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.refreshLayout);
        orderList = new ArrayList<LiveExchangeOrderBean>();
        if (adapter == null) {
            adapter = new LiveExchangeOrderAdapter(getActivity(), orderList);
        }
        listView.setAdapter(adapter);
    }

    @Override
    protected View setContentView(LayoutInflater inflater,
                                  ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.yh_my_order_liveexchange_list, container,
                false);
    }

    @Override
    protected void setOnClickListener() {
        m_NonetRequetBtn.setOnClickListener(new LiveExchangeRetryClickListener(this));
        refreshLayout.setPtrHandler(new LiveExchangeRefreshHandler(this));
        listView.setOnItemClickListener(new LiveExchangeItemClickListener(this));
    }

    @Override
    public void onFinish(String threadName, int threadFlag, Object object) {
        super.onFinish(threadName, threadFlag, object);
        // Runs before the flag check, so the pull indicator stops for every finished request.
        stopRefresh();
        switch (threadFlag) {
            // Both flags share handleResponse; which kind of load it was shows only in
            // currentPage.
            case refreshType:
                handleResponse(object);
                break;
            case loadMoreType:
                handleResponse(object);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onRequestErr(String threadName, int threadFlag, int errorCode, String errorMessage) {
        super.onRequestErr(threadName, threadFlag, errorCode, errorMessage);
        // Code -11 is passed over here: no toast and no view change.
        if (errorCode != -11) {
            // 请求失败
            ToastHelper.showToast(getActivity(), errorMessage, Toast.LENGTH_SHORT);
            // With no rows to keep, the list is swapped for the no-data view; otherwise the rows
            // stay and only the pull indicator ends.
            if (orderList == null || orderList.size() == 0) {
                updateNoDataView(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            } else {
                stopRefresh();
            }
        }
        return false;
    }

    @Override
    protected void processLogic() {
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            refreshLayout.setVisibility(View.GONE);
            updateNoDataView(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            updateNoDataView(View.GONE);
            // Starting again from page 1 makes handleResponse clear the old rows.
            currentPage = 1;
            requestExchangeList(refreshType);
        }
    }
}
