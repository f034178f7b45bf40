/*
 * Turns keyword suggestions from the map search into rows for SearchNewLocActivity. An empty or
 * missing reply shows a toast, empties the activity's shared results list and hides the list view.
 * A non-empty reply rebuilds that list and hands it to the adapter.
 */
package com.valvitec.consumer.map.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.map.bean.SearchMapBean;

class SearchSuggestionListener implements OnGetSuggestionResultListener {
    final SearchNewLocActivity activity;
    SearchSuggestionListener(SearchNewLocActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        if (result == null || result.getAllSuggestions() == null ||
                result.getAllSuggestions().size() == 0) {
            ToastHelper.showToast(activity, "未找到结果", Toast.LENGTH_LONG);
            // The list is cleared and the adapter notified before hiding, so old rows do not
            // reappear when the list is shown again.
            activity.results.clear();
            activity.adapter.notifyDataSetChanged();
            activity.resultList.setVisibility(View.GONE);
            return;
        }

        activity.resultList.setVisibility(View.VISIBLE);
        activity.results.clear();
        for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
            // Suggestions without a uid are skipped; for example, three suggestions with one blank
            // uid give two rows.
            if (!TextUtils.isEmpty(info.uid)) {
                SearchMapBean bean = new SearchMapBean();
                bean.setUid(info.uid);
                bean.setCity(info.city);
                bean.setLat(info.pt.latitude);
                bean.setLon(info.pt.longitude);
                bean.setName(info.key);
                // City, district and key are joined with no separator to form the displayed
                // address.
                bean.setAddress(info.city + info.district + info.key);
                activity.results.add(bean);
            }
            // setResults stores the list and notifies the adapter, which redraws the rows.
            activity.adapter.setResults(activity.results);
        }
    }
}
