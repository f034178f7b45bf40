/*
 * Paged list of free-exchange orders with pull-to-refresh and load-more. processLogic checks the
 * network, then requests page 1. requestList sends the current page with 20 rows per page and
 * passes its argument as the request code: 1 for refresh, 11 for load more. onFinish stops the
 * refresh animation, and for either code handleListResult replaces or extends orders, parses the
 * total page count and advances page while more pages remain. The empty view appears when nothing
 * has been loaded or when the device is offline.
 */
package com.valvitec.consumer.my.orders.exchangeorder;

import android.widget.Toast;
import android.app.Activity;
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
import com.valvitec.consumer.my.orders.adapter.FreeExchangeOrderAdapter;
import com.valvitec.consumer.my.orders.bean.FreeExchangeOrderBean;
import com.valvitec.consumer.my.orders.protocol.FreeExchangeR;
import com.valvitec.consumer.my.orders.protocol.FreeExchangeRequest;
import com.valvitec.consumer.my.orders.protocol.FreeExchangeRequestBean;
import com.valvitec.consumer.my.wallet.WalletNavigator;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class FreeExchangeOrderFragment extends BaseTabFragment {
	
	PtrClassicFrameLayout refreshLayout;
	private ListView listView;

	/**
	 * The rows shown in the list. Page 1 replies clear it and later pages append to it, and it is
	 * handed to the adapter through setOrders.
	 */
	private List<FreeExchangeOrderBean> orders;
	
	private FreeExchangeOrderAdapter adapter;
	
	// 刷新1
	private final int refreshType = 1;
	// 上拉加载11
	private final int loadMoreType = 11;
	
	/**
	 * 1-based page number sent with the next request. It is reset to 1 before every fresh load.
	 */
	private int page = 1;
	//总共的页数，默认为0页
	private int totalPages = 0;
	
	@Override
	protected void processLogic() {
		if(!NetworkUtils.isNetworkAvailable(getActivity())) {
			refreshLayout.setVisibility(View.GONE);
			setEmptyViewVisible(View.VISIBLE);
		} else {
			refreshLayout.setVisibility(View.VISIBLE);
			setEmptyViewVisible(View.GONE);
			// Reset before the first request so that handleListResult clears any old rows.
			page = 1;
			requestList(1);
		}
	}
	
	//完成刷新动画
	private void finishRefresh(){
		refreshLayout.refreshComplete();
	}
	
	//列表请求
	void requestList(int requestType) {
		// requestType only becomes the request code returned to onFinish. The page sent is always
		// the page field, so callers set page before calling.
		FreeExchangeRequestBean requestBean = new FreeExchangeRequestBean();
		requestBean.userid = WalletNavigator.getInstance().getUserId();
		requestBean.page = String.valueOf(page);
		//每页显示20个
		requestBean.num = String.valueOf(20);
		new FreeExchangeRequest(ServiceManager.getInstance().getRequestQueue(), this, requestBean, "exchangeList", requestType).run();
	}
	
	//处理列表数据
	private void handleListResult(Object object){
		FreeExchangeR response = (FreeExchangeR) object;
		List<FreeExchangeOrderBean> list = response.getDatalist();
		// A null or empty list counts as no data.
		if(list != null && list.size() != 0){
			setEmptyViewVisible(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			//第一页请求
			if(page == 1){
				// Page 1 replaces earlier rows, so a refresh does not duplicate them.
				orders.clear();
			}
			orders.addAll(list);
			// initView may have replaced orders with a new list, so the current list is handed to
			// the adapter every time.
			adapter.setOrders(orders);
			
			//获取总页数
			totalPages = Integer.parseInt(response.getTotalpage());
			// The parseInt above throws NumberFormatException if totalpage is null or not a
			// number. Example: on page 1 with totalPages 3, load more is enabled and page becomes
			// 2. On page 3 the test 3 < 3 fails, load more is switched off, and page stays 3.
			if(hasMorePages(page, totalPages)){
				page ++;
			}
		} else if(page == 1 || orders.isEmpty()){
			// An empty reply shows the empty view only when no earlier pages are held in orders.
			setEmptyViewVisible(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		}
	}
	
	
	//设置当前页数，以及是否可以加载下一页
	private boolean hasMorePages(int page, int totalPages){
		// Besides giving the answer, this sets the layout's load-more switch, so it runs after
		// every non-empty reply.
		boolean result = true;
		if (page < totalPages) {
			//允许加载下一页
			refreshLayout.setRefreshDate(true);
			refreshLayout.setLoaderMore(true);
		} else {
			refreshLayout.setRefreshDate(true);
			refreshLayout.setLoaderMore(false);
			result = false;
		}
		return result;
	}
	
	//设置所有空白页面
	private void setEmptyViewVisible(int visible){
		// The picture, the text and the retry button are chosen from the network state at call
		// time, even when the view is being hidden. The retry button shows only when offline.
		setNoDataViewVisible(visible);
		if (!NetworkUtils.isNetworkAvailable(getActivity())) {
			m_NoDataPic.setImageResource(R.drawable.page_icon_network);
			m_NoDataTxt.setText(getResources().getString(R.string.network_is_disconnected));
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
		} else {
			m_NonetRequetBtn.setVisibility(View.GONE);
			m_NoDataPic.setImageResource(R.drawable.page_icon_empty);
			m_NoDataTxt.setText("暂无白拿记录");
		}
	}

	@Override
	protected void initView() {
		listView = (ListView) this.getViewById(R.id.listview);
		refreshLayout = (PtrClassicFrameLayout) this.getViewById(R.id.app_order_store);
		// A new list on every initView, but the adapter is created only once, so handleListResult
		// passes the current list to it through setOrders.
		orders = new ArrayList<FreeExchangeOrderBean>();
		if(adapter == null) {
			adapter = new FreeExchangeOrderAdapter(getActivity(), orders);
		}
		listView.setAdapter(adapter);
	}

	@Override
	protected void setOnClickListener() {
		m_NonetRequetBtn.setOnClickListener(new FreeExchangeRetryClickListener(this));
		
		refreshLayout.setPtrHandler(new FreeExchangeRefreshHandler(this));
		
		listView.setOnItemClickListener(new FreeExchangeItemClickListener(this));
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.free_exchange_order_f, container, false);
		return view;
	}

	
	
	@Override
	public void onFinish(String requestType, int requestCode, Object object) {
		super.onFinish(requestType, requestCode, object);
		

		// Runs for every reply, stopping the pull animation before the data is handled.
		finishRefresh();
		
		switch (requestCode) {
		// Both codes share one handler; only page decides between replacing and appending.
		case refreshType:
		case loadMoreType:
			handleListResult(object);
			break;
		}
	}

	@Override
	public boolean onRequestErr(String requestType, int requestCode, int stateCode, String errorMsg) {
		super.onRequestErr(requestType, requestCode, stateCode, errorMsg);
		// Errors with state code -11 are skipped entirely.
		if(stateCode != -11){
			ToastHelper.showToast(getActivity(), errorMsg, Toast.LENGTH_SHORT);
			// When rows are already shown, an error only stops the refresh animation and keeps the
			// list. Otherwise the empty view replaces the list.
			if(orders != null && orders.size() != 0){
				finishRefresh();
			} else {
				setEmptyViewVisible(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
			}
		}
		return false;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK with request code 1 reloads from page 1. ExchangeOrderDetailActivity sets
		// RESULT_OK after a confirmed receipt.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1:
				page = 1;
				requestList(1);
				break;
			}
		}
	}

}
