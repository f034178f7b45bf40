/*
 * Shows the user's flow-recharge history in a pull-to-refresh list, 20 records per page.
 * processLogic loads page 1 when online and otherwise shows the offline view. onFinish stops the
 * refresh indicator and passes both refresh and load-more results to handleHistoryResult.
 * currentPage links requests and results: page 1 replaces the records, later pages append, and
 * after each result it moves to the next page while more remain. FlowHistoryPtrHandler and
 * FlowHistoryItemClickListener are given this fragment for pull and item events.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.moreinteresting.MoreInterestingHelper;
import com.valvitec.consumer.moreinteresting.bean.PhoneRechargeHistoryBean;
import com.valvitec.consumer.moreinteresting.protocol.FlowRechargeHistoryRequest;
import com.valvitec.consumer.moreinteresting.protocol.PhoneRechargeHistoryR;
import com.valvitec.consumer.moreinteresting.protocol.PhoneRechargeHistoryRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 *流量充值记录
 */

public class RechargeFlowHistoryFrag extends BaseTabFragment {

    PtrClassicFrameLayout refreshLayout;
    private ListView historyList;
    private PhoneRechargeHistoryAdapter historyAdapter;
    private List<PhoneRechargeHistoryBean> records;
    private final int refreshType=1;
    private final int loadMoreType=2;
    /**
     * Page the next request uses; it starts at 1 and, after each result, advances only while pages
     * remain.
     */
    int currentPage=1;

    private void finishRefresh() {
        refreshLayout.refreshComplete();
    }

    /**
     * Sets the no-data view's visibility, then its content: offline shows the network-failure
     * picture and text with the retry button, online shows the plain no-data picture with the
     * button hidden.
     */
    private void showNoData(int visibility) {
        setNoDataViewVisible(visibility);
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            m_NoDataPic.setImageResource(R.drawable.gg_icon_normal);
            m_NoDataTxt.setText(getResources().getString(R.string.request_network_failed));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.drawable.cache_nodata_pic);
            m_NoDataTxt.setText(getResources().getString(R.string.no_data));
        }
    }

     final void requestHistory(int newPage,int requestType){
         PhoneRechargeHistoryRequestBean bean=new PhoneRechargeHistoryRequestBean();
         bean.userid = MoreInterestingHelper.getInstance().getUserId();
         bean.page=newPage;
         // Fixed page size of 20 records per request.
         bean.num=20;
         if (!bean.fillter().needSign) return;
         new FlowRechargeHistoryRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "", requestType).run();
         return;

     }

    private void handleHistoryResult(Object result){
        PhoneRechargeHistoryR resultBean= (PhoneRechargeHistoryR) result;
        // An empty order list shows the no-data view and hides the list, whichever page was asked
        // for.
        if (resultBean.getOrderlist() == null || resultBean.getOrderlist().size() == 0) {
            //没数据
            showNoData(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            return;
        }
        showNoData(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
        // Only page 1 clears, so a refresh replaces the records and a load-more appends.
        if(currentPage == 1){
            records.clear();
        }
        records.addAll(resultBean.getOrderlist());
        historyAdapter.setBeans(records);
        //判断是否还能加载更多
        int totalPages = resultBean.getTotalpage();
        // With totalpage 3, page 1 moves currentPage to 2 and page 2 moves it to 3; page 3 leaves
        // it at 3 with load-more turned off.
        if(hasMorePages(currentPage, totalPages)){
            currentPage++;
        }
    }

    /**
     * Besides answering, it turns load-more on the refresh layout on or off to match.
     */
    private boolean hasMorePages(int currentPage, int totalPages) {
        if (currentPage < totalPages) {
            refreshLayout.setRefreshDate(true);
            refreshLayout.setLoaderMore(true);
            return true;
        } else {
            refreshLayout.setRefreshDate(true);
            refreshLayout.setLoaderMore(false);
            return false;
        }
    }


  @Override
  protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
      return inflater.inflate(R.layout.fragment_phone_recharge_history, container, false);
  }

  @Override
  protected void setOnClickListener() {
      refreshLayout.setPtrHandler(new FlowHistoryPtrHandler(this));
      historyList.setOnItemClickListener(new FlowHistoryItemClickListener(this));
  }

  @Override
  protected void initView() {
      historyList= (ListView) getViewById(R.id.recharge_history_list);
      refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.refresh_layout);
      records=new ArrayList<>();
      // An adapter that already exists is kept while records starts fresh; setBeans in
      // handleHistoryResult hands the new list to it.
      if (historyAdapter==null) {
          historyAdapter = new PhoneRechargeHistoryAdapter(getActivity(), 2);
      }
      historyList.setAdapter(historyAdapter);
  }

  @Override
  protected void processLogic() {
      // Offline, no request is made; the list is hidden and the offline view is shown.
      if (!NetworkUtils.isNetworkAvailable(getActivity())) {
          refreshLayout.setVisibility(View.GONE);
          showNoData(View.VISIBLE);
          return;
      } else {
          refreshLayout.setVisibility(View.VISIBLE);
          showNoData(View.GONE);
          currentPage=1;
          requestHistory(currentPage, refreshType);
      }
    }

        @Override
    public void onFinish(String tag, int requestType, Object result) {
        super.onFinish(tag, requestType, result);
        // The indicator stops before results are handled, for both request types.
        finishRefresh();
        switch (requestType) {
            case refreshType:
                handleHistoryResult(result);
                break;
            case loadMoreType:
                handleHistoryResult(result) ;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onRequestErr(String ERROR_TAG, int requestType, int err, String msg) {
        super.onRequestErr(ERROR_TAG, requestType, err, msg);
        // Error code -11 returns at once, with no toast or view change.
        if (err == -11){
            return false;
        }

        ToastHelper.showToast(getActivity(), msg,Toast.LENGTH_LONG);

        // An error always stops the indicator; when no records are shown, the no-data view also
        // replaces the list.
        if (records != null && records.size() != 0) {
            finishRefresh();
        } else {
            showNoData(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            finishRefresh();
        }
        return false;
    }

    /**
     * 页面统计
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("充值记录");
        MobclickAgent.onPause(getActivity());
    }

    /**
     * 页面统计
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("充值记录");
        MobclickAgent.onResume(getActivity());
    }
}
