package com.valvitec.consumer.nearby.market;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher
    implements TextWatcher
{

    final MarketSearchActivity activity;

    /**
     * Empty input hides the clear button (4 is INVISIBLE), shows the hot words (0 is VISIBLE) and
     * hides the popup. Any text shows the popup and the clear button.
     */
    public void afterTextChanged(Editable editable)
    {
        activity.keyword = activity.searchInput.getText().toString();
        if(activity.keyword == null || activity.keyword.length() == 0)
        {
            activity.clearButton.setVisibility(4);
            activity.hotwordsLayout.setVisibility(0);
            activity.hidePopup();
            return;
        } else
        {
            activity.showPopup();
            activity.clearButton.setVisibility(0);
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
