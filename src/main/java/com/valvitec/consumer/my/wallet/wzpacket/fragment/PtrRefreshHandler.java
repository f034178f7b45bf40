/*
 * Connects the pull-to-refresh layout to WzRedsFragment. Pulling down reloads page one through
 * processLogic, and pulling up fetches the next page through loadMoreData; each path then calls
 * closeRequestDialog.
 */
package com.valvitec.consumer.my.wallet.wzpacket.fragment;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;

import com.valvitec.common.net.NetworkUtils;

class PtrRefreshHandler extends PtrDefaultHandler2{
	final WzRedsFragment fragment;
	
	PtrRefreshHandler(WzRedsFragment fragment){
		this.fragment = fragment;
	}
	
	// 加载更多事件监听
	@Override
	public void onLoadMoreBegin(PtrFrameLayout frame) {
		// Offline, the load-more gesture is simply ended, so the spinner stops and no request is
		// sent.
		if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
			fragment.refreshLayout.refreshComplete();
		} else {
			fragment.loadMoreData();
			fragment.closeRequestDialog();
		}
	}

	// 刷新事件监听
	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		fragment.processLogic();
		fragment.closeRequestDialog();
	}
}
