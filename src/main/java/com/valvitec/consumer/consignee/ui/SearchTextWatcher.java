/*
 * Text watcher for the address search box. Each change that leaves text in the box asks the
 * suggestion search for matches in the city of the last known location. Clearing the box empties
 * and hides the results list.
 */
package com.valvitec.consumer.consignee.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.consignee.BuyerInfoManager;
import com.valvitec.consumer.map.bean.WzLoc;

class SearchTextWatcher implements TextWatcher {
    final BuyerInputAddrActivity activity;

    SearchTextWatcher(BuyerInputAddrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the data and notifying the adapter keeps the hidden list in step with the empty
        // results.
        if (s.length() <= 0) {
            activity.searchResults.clear();
            activity.resultList.setVisibility(View.INVISIBLE);
            activity.resultAdapter.notifyDataSetChanged();
        } else {
            WzLoc wzloc = BuyerInfoManager.getInstance().getMapService().getLocation();
            // Without a stored location no request is sent, and the user is told to locate again.
            if (wzloc != null) {
                activity.suggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(s.toString()).city(wzloc.getCity_name()));
            } else {
                ToastHelper.showToast(activity, "定位失败，请重新定位", Toast.LENGTH_SHORT);
            }
        }
    }
}
