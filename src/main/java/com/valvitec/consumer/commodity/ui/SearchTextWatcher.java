/*
 * Shows the search box's clear button while the box holds any text and hides it when the box is
 * empty, checked after each text change.
 */
package com.valvitec.consumer.commodity.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {

	private final SearchCommodityActivity searchActivity;

	SearchTextWatcher(SearchCommodityActivity searchActivity) {
		this.searchActivity = searchActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The text is read from the EditText rather than from s; both reflect the edit at this
		// point.
		String temp = searchActivity.searchEdit.getText().toString();
		if (temp == null || temp.length() == 0) {
			// INVISIBLE keeps the button's space, so the search box does not resize as it toggles.
			searchActivity.clearButton.setVisibility(View.INVISIBLE);
		} else {
			searchActivity.clearButton.setVisibility(View.VISIBLE);
		}
	}
}
