/*
 * Paged list of past phone top-ups with pull-to-refresh and load-more. processLogic shows the
 * offline view, or requests page 1 when a network is present. Each reply ends the refresh, clears
 * the records when currentPage is 1, appends the page, and advances currentPage only while
 * totalpage says more pages remain. An empty page or an error with nothing loaded swaps the list
 * for the no-data view.
 */
package com.valvitec.consumer.moreinteresting.ui;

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
import com.valvitec.consumer.moreinteresting.MoreInterestingHelper;
import com.valvitec.consumer.moreinteresting.bean.PhoneRechargeHistoryBean;
import com.valvitec.consumer.moreinteresting.protocol.PhoneRechargeHistoryR;
import com.valvitec.consumer.moreinteresting.protocol.PhoneRechargeHistoryRequest;
import com.valvitec.consumer.moreinteresting.protocol.PhoneRechargeHistoryRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class RechargePhoneHistoryFrag extends BaseTabFragment {

	private ListView historyList;
	PtrClassicFrameLayout refreshLayout;
	private List<PhoneRechargeHistoryBean> records;
	private PhoneRechargeHistoryAdapter historyAdapter;

	/**
	 * Next page to request; it starts at 1 and moves up only after a page arrives and more pages
	 * remain.
	 */
	int currentPage = 1;
	/**
	 * Both task codes go through the same result handler, so they differ only at the caller.
	 */
	private final int REFRESH_TASK = 1;
	private final int LOAD_MORE_TASK = 2;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_recharge_phone_history,
				container, false);
	}

	@Override
	protected void initView() {
		historyList = (ListView) getViewById(R.id.list_history);
		refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.product_refresh_layout);
		records = new ArrayList<PhoneRechargeHistoryBean>();
		// The adapter is kept across view recreation while records is a new list each time, so the
		// adapter holds the old list until the next setBeans.
		if (historyAdapter == null) {
			historyAdapter = new PhoneRechargeHistoryAdapter(getActivity(), 1);
		}
		historyList.setAdapter(historyAdapter);
	}

	@Override
	protected void setOnClickListener() {
		refreshLayout.setPtrHandler(new RechargePhoneHistoryPtrHandler(this));
		historyList
				.setOnItemClickListener(new RechargePhoneHistoryItemClickListener(
						this));
	}

	@Override
	protected void processLogic() {
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			refreshLayout.setVisibility(View.GONE);
			updateEmptyState(View.VISIBLE);
		} else {
			refreshLayout.setVisibility(View.VISIBLE);
			updateEmptyState(View.GONE);
			// Resetting to 1 makes the reply replace the records rather than append to them.
			currentPage = 1;
			loadHistory(currentPage, REFRESH_TASK);
		}
	}

	final void loadHistory(int page, int taskType) {
		PhoneRechargeHistoryRequestBean requestBean = new PhoneRechargeHistoryRequestBean();
		requestBean.userid = MoreInterestingHelper.getInstance().getUserId();
		requestBean.page = page;
		// Each page holds 20 records.
		requestBean.num = 20;
		if (requestBean.fillter().needSign) {
			new PhoneRechargeHistoryRequest(ServiceManager.getInstance()
					.getRequestQueue(), this, requestBean, "", taskType).run();
		}
	}

	// 显示或隐藏无数据或断网提示
	private void updateEmptyState(int visibility) {
		setNoDataViewVisible(visibility);
		// With no network the view shows the offline image, message and retry button; otherwise it
		// shows the no-records message. Visibility is applied first in both cases.
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			m_NoDataPic.setImageResource(R.drawable.no_net);
			m_NoDataTxt.setText(getResources().getString(R.string.txt_no_net));
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
		} else {
			m_NonetRequetBtn.setVisibility(View.GONE);
			m_NoDataPic.setImageResource(R.drawable.no_date);
			m_NoDataTxt.setText(getResources().getString(
					R.string.txt_nodate_history));
		}
	}

	private void finishRefresh() {
		refreshLayout.refreshComplete();
	}

	@Override
	public void onFinish(String url, int requestCode, Object result) {
		super.onFinish(url, requestCode, result);
		// The refresh indicator ends on every reply, including codes not handled below.
		finishRefresh();
		switch (requestCode) {
		case REFRESH_TASK:
			handleHistoryResult(result);
			break;
		case LOAD_MORE_TASK:
			handleHistoryResult(result);
			break;
		}
	}

	private void handleHistoryResult(Object result) {
		PhoneRechargeHistoryR response = ((PhoneRechargeHistoryR) result);
		// 没数据显示无数据界面
		if (response.getOrderlist() == null
				|| response.getOrderlist().size() == 0) {
			// An empty page hides the whole list even when earlier pages were loaded, for example
			// after a load-more that returns nothing.
			updateEmptyState(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
			return;
		}
		updateEmptyState(View.GONE);
		refreshLayout.setVisibility(View.VISIBLE);
		// Page 1 replaces the records and later pages append to them.
		if (currentPage == 1) {
			records.clear();
		}
		records.addAll(response.getOrderlist());
		historyAdapter.setBeans(records);
		// 判断总页数,判断是否可以继续加载更多
		int totalPage = response.getTotalpage();
		// With currentPage 1 and totalpage 3, load-more stays on and currentPage becomes 2; once
		// page 3 is shown, load-more turns off and currentPage stays 3.
		if (updateLoadState(currentPage, totalPage)) {
			currentPage++;
		}
	}

	// 更新上来加载状态
	private boolean updateLoadState(int page, int totalPage) {
		if (page < totalPage) {
			// The refresh date flag is set true in both branches; only load-more depends on the
			// page.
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
	public boolean onRequestErr(String url, int requestCode, int errCode,
			String desc) {
		super.onRequestErr(url, requestCode, errCode, desc);
		// For -11 the toast and finishRefresh are both skipped, so the indicator is not ended
		// here.
		if (errCode != -11) {
			ToastHelper.showToast(getActivity(), desc, Toast.LENGTH_LONG);
			// 没数据显示无数据界面
			if (records == null || records.size() == 0) {
				updateEmptyState(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
				finishRefresh();
				return false;
			}
			finishRefresh();
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause under the same name.
		com.umeng.analytics.MobclickAgent.onPageStart("充值记录");
		com.umeng.analytics.MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("充值记录");
		com.umeng.analytics.MobclickAgent.onPause(getActivity());
	}
}
