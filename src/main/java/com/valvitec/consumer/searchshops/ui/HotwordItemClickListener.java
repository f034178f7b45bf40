/*
 * Handles taps on the hot-word list: when the network is up and a location fix exists, it opens
 * the search results screen for the tapped keyword.
 */
package com.valvitec.consumer.searchshops.ui;

import android.widget.Toast;
import android.view.View;
import android.widget.AdapterView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.searchshops.SearchShopsRouter;
import com.valvitec.consumer.searchshops.bean.ShopHotwordBean.HotWordsBean;

import java.util.List;

class HotwordItemClickListener implements AdapterView.OnItemClickListener {
    final SearchShopsFragment fragment;
    /**
     * Raw list indexed directly by the tapped position, with each element cast to HotWordsBean, so
     * its order must match the adapter's.
     */
    final List hotWords;

    HotwordItemClickListener(SearchShopsFragment fragment, List hotWords) {
        this.fragment = fragment;
        this.hotWords = hotWords;
    }

    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        // With no network the tap is silently ignored.
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {
            String lat;
            String lon;
            lat = SearchShopsRouter.getInstance().getMapManager().getLocation().getLat();
            lon = SearchShopsRouter.getInstance().getMapManager().getLocation().getLon();
            // A latitude or longitude of "0" is treated as no fix yet, so a short toast is shown
            // and no search starts.
            if ("0".equals(lat) || "0".equals(lon)) {
                ToastHelper.showToast(fragment.getActivity(), "请先定位", Toast.LENGTH_SHORT);
                return;
            }
            
            SearchShopsRouter.getInstance().startSearchShopsResult(fragment.getActivity(), "", ((HotWordsBean) hotWords.get(i)).getKeyword(), 0);
        }
    }
}
