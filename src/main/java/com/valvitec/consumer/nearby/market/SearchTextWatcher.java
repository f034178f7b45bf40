package com.valvitec.consumer.nearby.market;

import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher
    implements TextWatcher
{

    final MarketSearchActivity activity;

    /**
     * Empty input hides the clear button, shows the hot words and
     * hides the popup. Any text shows the popup and the clear button.
     */
    public void afterTextChanged(Editable editable)
    {
        activity.keyword = activity.searchInput.getText().toString();
        if(activity.keyword == null || activity.keyword.length() == 0)
        {
            activity.clearButton.setVisibility(View.INVISIBLE);
            activity.hotwordsLayout.setVisibility(View.VISIBLE);
            activity.hidePopup();
            return;
        } else
        {
            activity.showPopup();
            activity.clearButton.setVisibility(View.VISIBLE);
            return;
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k)
    {
    }

    SearchTextWatcher(MarketSearchActivity marketsearchactivity)
    {
        this.activity = marketsearchactivity;
    }

}
