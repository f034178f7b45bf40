/*
 * Connects the pull-to-refresh layout to SelectMoneyActivity. Pulling down reloads from page 1
 * through refreshData, and pulling up requests the next page with command 55.
 */
package com.valvitec.consumer.buysend.ui;

import in.srain.cube.views.ptr.PtrFrameLayout;

import com.valvitec.common.net.NetworkUtils;

class SelectMoneyPtrHandler extends in.srain.cube.views.ptr.PtrDefaultHandler2
{

    final SelectMoneyActivity activity;

    SelectMoneyPtrHandler(SelectMoneyActivity selectmoneyactivity)
    {
        super();
        this.activity = selectmoneyactivity;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout ptrframelayout)
    {
        // Offline, load-more only ends the indicator, since requestIntegralList would swap the
        // list for the no-network view.
        if(!NetworkUtils.isNetworkAvailable(this.activity))
            this.activity.refreshLayout.refreshComplete();
        else
            this.activity.requestIntegralList(55);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrframelayout)
    {
        this.activity.refreshData();
    }
}
