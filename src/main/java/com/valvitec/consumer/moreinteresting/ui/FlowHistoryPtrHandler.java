/*
 * Connects pull-to-refresh on the data history list to its fragment. Pulling down reloads through
 * processLogic; pulling up asks for currentPage through requestHistory.
 */
package com.valvitec.consumer.moreinteresting.ui;

import com.valvitec.common.net.NetworkUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 流量历史下拉刷新处理
 */
class FlowHistoryPtrHandler extends in.srain.cube.views.ptr.PtrDefaultHandler2 {
	final RechargeFlowHistoryFrag fragment;

	FlowHistoryPtrHandler(RechargeFlowHistoryFrag fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
		// closeRequestDialog is called right after the request is started, not when its response
		// arrives.
		fragment.processLogic();
		fragment.closeRequestDialog();
	}

	@Override
	public void onLoadMoreBegin(PtrFrameLayout frame) {
		// Without a network no request is sent; refreshLayout.refreshComplete() is called instead.
		if ( !NetworkUtils.isNetworkAvailable(fragment.getActivity()) ) {
			fragment.refreshLayout.refreshComplete();
		} else {
			// Same order on load-more: the request starts first, then the request dialog is closed
			// at once.
			fragment.requestHistory(fragment.currentPage, 2);
			fragment.closeRequestDialog();
		}
	}

}
