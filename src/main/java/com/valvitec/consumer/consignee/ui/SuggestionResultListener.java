/*
 * Handles map suggestion results for BuyerInputAddrActivity. It turns each suggestion that has a
 * coordinate into a SearchMapBean and measures its distance from the last location held by
 * BuyerInfoManager's map service. It then sorts the list nearest first with DistanceComparator and
 * shows it. Empty or missing results hide the list and show a "no results" toast instead.
 */
package com.valvitec.consumer.consignee.ui;

import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionResult.SuggestionInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.consignee.BuyerInfoManager;
import com.valvitec.consumer.map.bean.SearchMapBean;
import com.valvitec.consumer.map.bean.WzLoc;

import java.util.Collections;
import java.util.List;

class SuggestionResultListener implements OnGetSuggestionResultListener {
    final BuyerInputAddrActivity activity;

    SuggestionResultListener(BuyerInputAddrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult res) {
        // The request dialog is closed first, so it goes away on every outcome, including an empty
        // result.
        activity.closeRequestDialog();
        if (res == null || res.getAllSuggestions() == null || res.getAllSuggestions().size() == 0) {
            activity.resultList.setVisibility(View.INVISIBLE);
            ToastHelper.showToast(activity, "未找到结果", Toast.LENGTH_LONG);
            return;
        }
        List<SuggestionInfo> allSuggestions;
        activity.searchResults.clear();
        allSuggestions = res.getAllSuggestions();
        for (int index = 0; index < allSuggestions.size(); index++) {
            SuggestionInfo suggestionInfo = allSuggestions.get(index);
            // Suggestions without a point are dropped, since no distance can be computed for them.
            if (suggestionInfo.pt != null) {
                WzLoc lastLocation =
                        BuyerInfoManager.getInstance().getMapService().getLocation();
                // The last location stores its coordinates as strings, which are parsed here on
                // each pass of the loop.
                double lng = Double.parseDouble(lastLocation.getLon());
                double lat = Double.parseDouble(lastLocation.getLat());
                LatLng lastLatLng = new LatLng(lat, lng);
                SearchMapBean result = new SearchMapBean();
                result.setCity(suggestionInfo.city);
                result.setName(suggestionInfo.key);
                result.setLat(suggestionInfo.pt.latitude);
                result.setLon(suggestionInfo.pt.longitude);
                // The address joins city, district and key with no separator.
                result.setAddress(suggestionInfo.city + suggestionInfo.district + suggestionInfo.key);
                result.setDistance(DistanceUtil.getDistance(lastLatLng, suggestionInfo.pt));
                activity.searchResults.add(result);
            }
        }
        // Sorts by distance in ascending order: results at 850 and 120 come out as 120 first, then
        // 850.
        Collections.sort(activity.searchResults, new DistanceComparator(this));
        activity.resultList.setVisibility(View.VISIBLE);
        activity.resultAdapter.notifyDataSetChanged();
        // Scrolls back to the top so the nearest result is the first one shown.
        activity.resultList.setSelection(0);
    }
}
