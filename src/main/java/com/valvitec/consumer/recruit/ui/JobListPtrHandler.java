/*
 * Pull-to-refresh handler for JobListFragment. A load-more gesture while the network is down ends
 * the indicator on the fragment's refresh layout at once. Pull-down refresh does nothing here.
 */
package com.valvitec.consumer.recruit.ui;

import com.valvitec.common.net.NetworkUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

class JobListPtrHandler extends in.srain.cube.views.ptr.PtrDefaultHandler2 {

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        if (!NetworkUtils.isNetworkAvailable(this.fragment.getActivity())) {
            this.fragment.refreshLayout.refreshComplete();
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }

    JobListPtrHandler(JobListFragment fragment) {
        this.fragment = fragment;
    }

    final JobListFragment fragment;
}
