/*
 * Drives the fragment's pull-to-refresh. A pull down restarts from page one through processLogic.
 * A pull up loads currentPage, which handleShopList has already moved past the last page it
 * showed.
 */
package com.valvitec.consumer.specialoffer.threehourspecial;

import com.valvitec.common.net.NetworkUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

class RefreshHandler extends PtrDefaultHandler2 {
    final ThreehourSpecialFragment fragment;

    RefreshHandler(ThreehourSpecialFragment threehourSpecialFragment) {
        fragment = threehourSpecialFragment;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        if (!NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            // Without a network the spinner is stopped at once, since no response will arrive to
            // stop it.
            fragment.refreshLayout.refreshComplete();
        } else {
            fragment.loadPage(fragment.currentPage, fragment.REQUEST_LOAD_MORE);
            fragment.closeRequestDialog();
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.processLogic();
        fragment.closeRequestDialog();
    }
}
