/*
 * Loads one status's coupon list from the server page by page and switches between list,
 * empty-hint and network-error views. requestData sends page, a page size of 20 and status with
 * flag 1; the request calls back onStartRequest, onFinish or onRequestErr. page is shared state:
 * pull-to-refresh and retry reset it to 1, and onFinish advances it when more pages exist.
 * hasLoaded becomes true after the first non-empty result; from then on the loading indicator and
 * view-state changes are suppressed. setStatus must be called before processLogic, because the
 * status is read when the request is built.
 */
package com.valvitec.consumer.my.buysendquan;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseui.view.PtrHandler;
import com.valvitec.consumer.base.ToastUtil;
import com.valvitec.consumer.buysend.adapter.QuanListAdapter;
import com.valvitec.consumer.buysend.bean.BuySQuanBean;
import com.valvitec.consumer.my.buysendquan.protocol.BuySendQuanListR;
import com.valvitec.consumer.my.buysendquan.protocol.BuySendQuanListRequest;
import com.valvitec.consumer.my.buysendquan.protocol.BuySendQuanListRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class BuySendQuanListFragment extends BaseTabFragment {

	private List<BuySQuanBean> quanList;
	
	private QuanListAdapter adapter;
	
	private PtrClassicFrameLayout refreshLayout;
	private ListView listView;
	
	/**
	 * 0, 1 or 2 as set by the tab activity; sent as the request's status, and it also picks the
	 * detail screen and the empty hint.
	 */
	private int status;
	/**
	 * True once rows are shown; it stops onStartRequest from showing the base loading view and
	 * makes updateViewState return early.
	 */
	private boolean hasLoaded;
	
	private final int STATE_CONTENT = 10;
	private final int STATE_EMPTY = 20;
	private final int STATE_NET_ERROR = 30;
	
	@Override
	protected void initView() {
		refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.layout_refresh);
		listView = (ListView) getViewById(R.id.lv_pay_success_cart);
		
		refreshLayout.setRefreshDate(true);
		
		quanList = new ArrayList<BuySQuanBean>();
		
		adapter = new QuanListAdapter(quanList, getActivity());
		
		listView.setAdapter(adapter);
	}
	
	/**
	 * 1-based number of the next page to request; onFinish clears the list whenever a response
	 * arrives while it is 1.
	 */
	int page = 1;
	/**
	 * Flag 1 must match the case in onFinish; the tag is empty.
	 */
	final void requestData(){
		BuySendQuanListRequestBean tRequestBean = new BuySendQuanListRequestBean();
		tRequestBean.num = "20";
		tRequestBean.page = page + "";
		tRequestBean.status = status + "";
		BuySendQuanListRequest request = new BuySendQuanListRequest(
				ServiceManager.getInstance().getRequestQueue(), this, tRequestBean, "", 1);
		request.run();
	}

	@Override
	protected void processLogic() {
		requestData();
	}

	@Override
	protected View setContentView(LayoutInflater mInflater, ViewGroup container,
			Bundle savedInstanceState) {
		return View.inflate(getActivity(), R.layout.fragment_buy_send_quan_list, null);
	}
	
	public void setStatus(int status){
		this.status = status;
	}

	@Override
	protected void setOnClickListener() {
		refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrClassicFrameLayout frame) {
            	// Resetting to 1 makes onFinish replace the list rather than append to it;
            	// hasLoaded is kept, so the view state does not change.
            	page = 1;
            	requestData();
            }
			
        });
		
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> view, View item, int position,
					long id) {
				if(quanList.size() != 0 && quanList != null){
					// Status 2 (expired) items open nothing.
					if(status == 1){
						//已使用
						Intent intent = new Intent(getActivity(), BuySendQuanUsedActivity.class);
						intent.putExtra("usedbean", quanList.get(position));
						startActivity(intent);
					}else if(status == 0){
						//未使用
						Intent intent = new Intent(getActivity(), UserQuanDetailActivity.class);
						intent.putExtra("detailbean", quanList.get(position));
						startActivity(intent);
					}
				}
			}
		});
		
		m_NonetRequetBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clearing hasLoaded lets the loading view show and lets updateViewState leave the
				// error view when data arrives.
				hasLoaded = false;
				page = 1;
				requestData();
			}
		});
	}
	
	@Override
	public void onStartRequest(String tag, int flag) {
		if(!hasLoaded){
			super.onStartRequest(tag, flag);
		}
	}

	
	@Override
	public void onFinish(String tag, int flag, Object result) {
		// Stops the pull-to-refresh spinner on success or failure.
		refreshLayout.refreshComplete();
		super.onFinish(tag, flag, result);
		switch (flag) {
		case 1:
			BuySendQuanListR tResponse = (BuySendQuanListR) result;
			if(tResponse.datalist == null || tResponse.datalist.size() == 0){
				// An empty first page clears hasLoaded so the empty hint can show; an empty later
				// page keeps the loaded rows, and updateViewState returns early.
				if(page == 1){
					quanList.clear();
					adapter.notifyDataSetChanged();
					hasLoaded = false;
				}
				updateViewState(STATE_EMPTY);
			}else{
				// Called while hasLoaded is still false on the first non-empty load, so the list
				// view appears; it is set true only afterwards.
				updateViewState(STATE_CONTENT);
				if(page == 1){
					quanList.clear();
				}
				
				int totalpage = tResponse.totalpage;
				// With totalpage 3, loading page 1 advances page to 2 and enables load-more;
				// loading page 3 disables load-more and leaves page at 3.
				if(page < totalpage){
					page ++;
					refreshLayout.setLoaderMore(true);
				}else{
					refreshLayout.setLoaderMore(false);
				}
				
				quanList.addAll(tResponse.datalist);
				adapter.notifyDataSetChanged();
				hasLoaded = true;
			}
			
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onRequestErr(String tag, int flag, int errorCode,
			String errString) {
		refreshLayout.refreshComplete();
		// Code -11 shows no toast; -10003 and -10004 switch to the error view only if nothing has
		// loaded yet, and other codes only show a toast.
		if(errorCode != -11){
			ToastUtil.showToast(getActivity(), errString, Toast.LENGTH_SHORT);
			if(errorCode == -10003 || errorCode == -10004){
				// 请求网络连接失败
				updateViewState(STATE_NET_ERROR);
			}
		}
		return super.onRequestErr(tag, flag, errorCode, errString);
	}

	private void updateViewState(int state){
		// A callback can arrive after the fragment is detached, and getResources would then throw.
		if(getActivity() == null){
			return;
		}
		if(hasLoaded){
			return;
		}
		switch (state) {
		case STATE_CONTENT:
			setNoDataViewVisible(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			break;
		case STATE_EMPTY:
		{
			setNoDataViewVisible(View.VISIBLE);
			m_NonetRequetBtn.setVisibility(View.GONE);
			m_NoDataPic.setImageResource(R.drawable.order_cart_empty_bg);
			
			String emptyHint = "";
			switch (status) {
			case 0:
				emptyHint = "暂无未使用抵价券";
				break;
			case 1:
				emptyHint = "暂无已使用抵价券";
				break;
			case 2:
				emptyHint = "暂无已过期抵价券";
				break;

			default:
				break;
			}
			m_NoDataTxt.setText(emptyHint);
			m_NoDataTxt.setTextColor(getResources().getColor(R.color.text_gray));
			refreshLayout.setVisibility(View.GONE);
		}
			break;
		case STATE_NET_ERROR:
			setNoDataViewVisible(View.VISIBLE);
			m_NoDataPic.setImageResource(R.drawable.img_no_network);
			m_NoDataTxt.setText(getResources().getString(R.string.err_network_forbidden));
			m_NoDataTxt.setTextColor(getResources().getColor(R.color.text_gray));
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
