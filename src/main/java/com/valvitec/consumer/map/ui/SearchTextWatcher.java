/*
 * Drives place suggestions from a text field. On each change, the watcher either clears the host
 * activity's results or asks the activity's suggestion search for matches in the current city. It
 * reads and writes the activity's results, adapter, result list and city name directly, so those
 * must exist before any text changes.
 */
package com.valvitec.consumer.map.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.mapapi.search.sug.SuggestionSearchOption;

/**
 * 输入变化时在所选城市内请求地点联想；清空输入时清空并隐藏结果列表
 */
class SearchTextWatcher implements TextWatcher {
	final SearchNewLocActivity activity;

	SearchTextWatcher(SearchNewLocActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Empty text clears the list, tells the adapter and hides the list view, and no suggestion
		// request is sent for it.
		if (s.length() <= 0) {
			activity.results.clear();
			activity.adapter.notifyDataSetChanged();
			activity.resultList.setVisibility(View.GONE);
		} else {
			// The city filter is whatever cityName holds at the moment of this keystroke.
			activity.suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(s.toString()).city(activity.cityName));
		}
	}
}
