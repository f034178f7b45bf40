/*
 * Shows a pull-to-refresh list of game winning notices for the user's current city and loads them
 * from the server one page at a time. processLogic either shows the no-network view, or resets
 * pageIndex to 1 and requests the first page. loadNotices builds the request, and its replies
 * arrive later in onFinish or onRequestErr, matched by noticeRequestCode. pageIndex is shared
 * state: onFinish clears the list only when it is 1 and advances it after each non-empty page.
 * onFinish always ends the refresh animation.
 */
package com.valvitec.game.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.moreinteresting.MoreInterestingHelper;
import com.valvitec.game.bean.GameNoticeBean;
import com.valvitec.game.protocol.GameNoticeR;
import com.valvitec.game.protocol.GameNoticeRequest;
import com.valvitec.game.protocol.GameNoticeRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class GameNoticeActivity extends BaseActivity{
	
	/******************************************** 常量 **********************************************/
	private final int noticeRequestCode = 6;
	
	/******************************************** 变量 **********************************************/
	
	private ListView listView;
	/**
	 * Notices gathered across pages; created empty in initView and cleared when page 1 arrives.
	 */
	private List<GameNoticeBean> notices;
	/**
	 * Next page to request, counted from 1; processLogic resets it, and each page that returns
	 * rows increments it.
	 */
	int pageIndex = 1;
	
	private NoticeAdapter adapter;
	
	PtrClassicFrameLayout ptrFrame;
	
	/**
	 * 结束下拉刷新
	 */
	private void finishRefresh(){
		ptrFrame.refreshComplete();
	}
	
	/******************************************** 方法 **********************************************/
	
	/**
	 * 加载游戏通知数据
	 */
	final void loadNotices(int page){
		// Without a network the request is skipped silently.
		if (NetworkUtils.isNetworkAvailable(this)) {

			GameNoticeRequestBean game = new GameNoticeRequestBean();
			
			WzLoc loc = MoreInterestingHelper.getInstance().getMapConfig().getLocation();
			// Without a known location the city id can't be filled in, so the user gets a toast
			// and nothing is sent.
			if (loc == null) {
	            ToastHelper.showToast(this, getResources().getString(R.string.fetch_city_error), Toast.LENGTH_LONG);
	            return;
	        }
			
			game.city_id = loc.getCityid();
			game.days = "28";
			game.page = page;
			game.num = 10;
			
			// The request is built and run only when the bean's filter reports that signing is
			// needed; otherwise the call ends with no request.
			if (game.fillter().needSign) {
				GameNoticeRequest request = new GameNoticeRequest(
						ServiceManager.getInstance().getRequestQueue(), this, game,
						"winningnotice", noticeRequestCode);
				request.run();
			}
		}
	}
	
	/**
	 * 刷新无网络通知页面
	 */
	private void updateNoDataView(int visibility){

		// Shows or hides the empty-state view, then picks its content: the no-network picture and
		// text with the retry button, or the no-notices picture and text without it.
		setNoDataViewVisible(visibility);
		
		if (!NetworkUtils.isNetworkAvailable(this)) {
			m_NoDataPic.setImageResource(R.drawable.no_network_request);
			m_NoDataTxt.setText(getResources().getString(R.string.no_network_info));
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
		} else {
			m_NonetRequetBtn.setVisibility(View.GONE);
			m_NoDataPic.setImageResource(R.drawable.no_notices);
			m_NoDataTxt.setText("暂无获奖信息");
		}
	}
	
	/******************************************** 重载 **********************************************/
	
	@Override
	protected void initView() {
		m_TitleTxt.setText(getResources().getString(R.string.game_notice_title));

		ptrFrame = getViewById(R.id.ptr_frame_layout);
		listView = getViewById(R.id.ptr_list_view);
		
		notices = new ArrayList<GameNoticeBean>();
		
		if(adapter == null){
			adapter = new NoticeAdapter(this, 2);
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_game_notice, container, false);
	}

	@Override
	protected void setOnClickListener() {
		m_NonetRequetBtn.setOnClickListener(new NoticeClickListener(this));
		ptrFrame.setPtrHandler(new NoticePtrHandler(this));
	}

	@Override
	protected void processLogic() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			ptrFrame.setVisibility(View.GONE);
			updateNoDataView(View.VISIBLE);
		} else {
			ptrFrame.setVisibility(View.VISIBLE);
			updateNoDataView(View.GONE);
			pageIndex = 1;
			loadNotices(pageIndex);
			
			ptrFrame.setRefreshDate(true);
			ptrFrame.setLoaderMore(true);
		}
	}

	@Override
	public void onFinish(final String identify, int returnCode, final Object data) {
		super.onFinish(identify, returnCode, data);

		finishRefresh();
		
		switch(returnCode){
		case noticeRequestCode://游戏通知
			GameNoticeR bean = (GameNoticeR) data;
			// A missing or empty page ends loading with a toast and leaves the list and pageIndex
			// as they were, so the next request asks for the same page again.
			if(bean.getRedpaperlist() == null || bean.getRedpaperlist().size() == 0){
				ToastHelper.showToast(this, "没有数据了", Toast.LENGTH_SHORT);
				return;
			}
			
			this.updateNoDataView(View.GONE);
			this.ptrFrame.setVisibility(View.VISIBLE);
			
			// Page 1 means a fresh load, so old rows are dropped, and later pages append. Example:
			// after pages 1 and 2 with 10 rows each, the list holds 20 and pageIndex is 3.
			if(pageIndex == 1){
				notices.clear();
			}
			
			notices.addAll(bean.getRedpaperlist());
			adapter.setNotices(notices);
			
			pageIndex ++;
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onRequestErr(String identify, int errorState, int returnCode, String returnErrMsg) {
		super.onRequestErr(identify, errorState, returnCode, returnErrMsg);
		
		// Return code -11 returns at once, with no toast and no change to the views.
		if (returnCode == -11) {
			return false;
		}
		ToastHelper.showToast(this, returnErrMsg, Toast.LENGTH_SHORT);
		// When nothing is loaded yet, the empty-state view replaces the list. Otherwise the
		// existing rows stay and only the refresh ends.
		if(notices == null || notices.size() == 0){
			this.updateNoDataView(View.VISIBLE);
			this.ptrFrame.setVisibility(View.GONE);
		}else{
			finishRefresh();
		}
		
		return false;
	}
}
