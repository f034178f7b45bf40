/*
 * Shows a pull-to-refresh, paged list of WhiteDoOrderBean orders. loadOrders sends a
 * WhiteDoListRequest for the current page, and the reply comes back through onFinish or
 * onRequestErr. onFinish fills the shared orders list behind the adapter and moves the page
 * counter forward. updateViewState switches between the list, an empty view and an error view with
 * a retry button. processLogic resets page to 1 before the first load, so the first reply replaces
 * any rows already held.
 */
package com.valvitec.consumer.my.orders.allshopswhitedo;

import android.widget.Toast;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.base.ToastUtil;
import com.valvitec.consumer.my.orders.adapter.WhiteDoOrderAdapter;
import com.valvitec.consumer.my.orders.bean.WhiteDoOrderBean;
import com.valvitec.consumer.my.orders.protocol.WhiteDoListR;
import com.valvitec.consumer.my.orders.protocol.WhiteDoListRequest;
import com.valvitec.consumer.my.orders.protocol.WhiteDoListRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 全店白拿订单列表
 */
public class AllShopsWhiteDoActivity extends BaseActivity {

    private PtrClassicFrameLayout refreshLayout;
    private ListView listView;
    /**
     * The adapter holds this same list instance, so rows are changed here in place and then
     * announced with notifyDataSetChanged.
     */
    private List<WhiteDoOrderBean> orders;
    private WhiteDoOrderAdapter adapter;
    /**
     * The next page to request. It starts at 1 and advances only while pages remain. Example: with
     * totalpage 3, a page-1 reply sets it to 2. A page-3 reply leaves it at 3 and turns load-more
     * off.
     */
    int page = 1;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = View.inflate(this, R.layout.a_allshopswhitedo_ui, null);
        return contentView;
    }

    @Override
    protected void initView() {
        m_TitleTxt.setText("全店白拿");
        listView = (ListView) getViewById(R.id.allshopswhitedo_ui_listview);
        refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.allshopswhitedo_ui_refresh);
        orders = new ArrayList<WhiteDoOrderBean>();
        adapter = new WhiteDoOrderAdapter(this, orders);
        listView.setAdapter(adapter);
        refreshLayout.setRefreshDate(true);
    }

    @Override
    protected void setOnClickListener() {
        refreshLayout.setPtrHandler(new AllShopsWhiteDoPtrHandler(this));

        listView.setOnItemClickListener(new AllShopsWhiteDoItemClickListener(this));

        m_NonetRequetBtn.setOnClickListener(new AllShopsWhiteDoRetryClickListener(this));
    }

    @Override
    protected void processLogic() {
        // Resetting to 1 makes the next successful reply clear the existing rows before appending.
        page = 1;
        loadOrders();
    }


    @Override
    public void onFinish(String reqKey, int retFlag, Object retData) {
        // The refresh indicator is stopped before the reply is examined, so it ends whatever the
        // result is.
        refreshLayout.refreshComplete();
        super.onFinish(reqKey, retFlag, retData);
        // Only retFlag 1 is handled, the same value loadOrders passes to the request. Any other
        // flag is ignored.
        switch (retFlag) {
            case 1:
                WhiteDoListR beanR = (WhiteDoListR) retData;
                // A null or empty orderlist shows the empty view on any page, including a later
                // one. Rows already in orders are kept but hidden along with the list.
                if (beanR.orderlist == null || beanR.orderlist.size() == 0) {
                    updateViewState(-3);
                } else {
                    updateViewState(-2);
                    // The check uses page before it is advanced below, so it tests the page that
                    // was just answered.
                    if (page == 1) {    //如果是第一页，需要清空原有数据
                        orders.clear();
                    }

                    if (page < beanR.totalpage) {   //支持上拉加载更多
                        page++;
                        refreshLayout.setLoaderMore(true);
                    } else {
                        refreshLayout.setLoaderMore(false);
                    }

                    // Rows are appended only after the page bookkeeping, so on page 1 the list was
                    // cleared first.
                    orders.addAll(beanR.orderlist);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }


    @Override
    public boolean onRequestErr(String reqKey, int retFlag, int errCode, String errMsg) {
        refreshLayout.refreshComplete();
        // Error code -11 gets no toast and no view change; only the base handler runs.
        if (-11 == errCode) {
            //什么都不做
        } else {
            ToastUtil.showToast(this, errMsg, Toast.LENGTH_SHORT);
            // Every other error code ends in state -1. This branch leads to the same call as the
            // line after it.
            if (errCode == -10003
                    || errCode == -10004) {
                updateViewState(-1);
            }
            updateViewState(-1);
        }
        return super.onRequestErr(reqKey, retFlag, errCode, errMsg);
    }


    /**
     * 描述：网络加载 异常、无数据、成功时界面显示
     *
     * @param state -1表示 异常
     *              -3表示 无数据
     *              -2表示 成功
     */
    private void updateViewState(int state) {
        // States -3 and -1 hide the refresh layout, so pulling to refresh is not possible there.
        // Only state -1 shows the retry button. State -2 only toggles visibility and leaves the
        // empty-view image and text as they were.
        switch (state) {
            case -3: // 数据为空
                setNoDataViewVisible(View.VISIBLE);
                m_NonetRequetBtn.setVisibility(View.GONE);
                m_NoDataPic.setImageResource(R.drawable.ic_fail_nocontent);
                m_NoDataTxt.setText("你还没有此类订单");
                m_NoDataTxt.setTextColor(getResources().getColor(R.color.color_z));
                refreshLayout.setVisibility(View.GONE);
                break;
            case -2: // 数据成功
                setNoDataViewVisible(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
                break;
            case -1: // 网络异常
                setNoDataViewVisible(View.VISIBLE);
                m_NoDataPic.setImageResource(R.drawable.good_no_net);
                m_NoDataTxt.setText(getResources().getString(R.string.layout_nonet_remind));
                m_NoDataTxt.setTextColor(getResources().getColor(R.color.color_z));
                m_NonetRequetBtn.setVisibility(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * @描述 获取全店白拿订单
     */
    final void loadOrders() {
        // The request carries only the page number. The final 1 is the flag that onFinish switches
        // on.
        WhiteDoListRequestBean requestBean = new WhiteDoListRequestBean();
        requestBean.page = page;
        WhiteDoListRequest request = new WhiteDoListRequest(ServiceManager.getInstance().getRequestQueue(), this, requestBean, "", 1);
        request.run();
    }

}
