/*
 * Reacts to each edit of the SearchActivity search box. It refreshes the history view and stores
 * the box's text in currentWord. Non-empty text then shows suggestions. Empty text hides the
 * suggestion panels and shows the history and hot-word sections only when they hold entries. Any
 * exception thrown while updating the views is caught and printed.
 */
package com.valvitec.consumer.search.ui;

import com.valvitec.consumer.R;
import android.view.View;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class SearchTextWatcher
    implements TextWatcher
{

    SearchTextWatcher(SearchActivity searchactivity)
    {
        this.activity = searchactivity;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        try
        {
            activity.showHistory();
            // The text is read from searchInput, not from the Editable argument, and currentWord
            // is set before showTips runs.
            activity.currentWord = activity.searchInput.getText().toString();
            if(!TextUtils.isEmpty(activity.currentWord) && activity.currentWord.length()!=0)
            {
                activity.showTips();
            }else
            {
                activity.searchInput.setTextColor(activity.getResources().getColor(R.color.gray_text));
                activity.clearImage.setVisibility(View.INVISIBLE);
                activity.tipsContainer.setVisibility(View.GONE);
                activity.tipsLayout.setVisibility(View.GONE);
                // A section stays hidden when its list is empty, so a cleared box never shows an
                // empty history or hot-word block.
                if(activity.historyWords.size() > 0)
                    activity.historyLayout.setVisibility(View.VISIBLE);
                else
                    activity.historyLayout.setVisibility(View.GONE);
                if(activity.hotWords.size() > 0)
                    activity.hotWordsLayout.setVisibility(View.VISIBLE);
                else
                    activity.hotWordsLayout.setVisibility(View.GONE);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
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

    final SearchActivity activity;
}
