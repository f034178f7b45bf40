/*
 * Keeps the clear button and keyword of SearchShopKeyWordActivity in step with its search box. The
 * button is hidden while the box is empty and shown otherwise.
 */
package com.valvitec.consumer.search.ui;

import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;

class ShopKeyWordTextWatcher
    implements TextWatcher
{

    ShopKeyWordTextWatcher(SearchShopKeyWordActivity searchshopkeywordactivity)
    {
        activity = searchshopkeywordactivity;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        String inputText = activity.searchInput.getText().toString();
        if(inputText == null || inputText.length() == 0)
        {
            activity.clearImage.setVisibility(View.INVISIBLE);
        } else
        {
            activity.clearImage.setVisibility(View.VISIBLE);
            // keyword is updated only for non-empty text, so clearing the box keeps the last typed
            // keyword.
            activity.keyword = s.toString();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
    }

    final SearchShopKeyWordActivity activity;
}
