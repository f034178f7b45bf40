/*
 * Grid click handler for the selected keywords. A click on the slot just past the last selected
 * word, while fewer than 8 are chosen, opens the keyword input dialog. Any other click removes
 * that word, clears its flag in the public gallery, and refreshes the count label, grid and
 * gallery.
 */
package com.valvitec.consumer.searchshops.mycity;

import android.view.View;
import android.widget.AdapterView;

import com.valvitec.consumer.R;

class SelectedWordClickListener implements AdapterView.OnItemClickListener {

    final MyNewCityActivity activity;

    SelectedWordClickListener(MyNewCityActivity activity) {
        this.activity  = activity;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Any click enables saving, even one that only opens the dialog and is then cancelled.
        activity.hasChanged = true;
        activity.m_TitleOptionBtn.setClickable(true);
        activity.m_TitleOptionBtn.setTextColor(activity.getResources().getColor(R.color.orange));

        // With 3 words chosen, position 3 opens the dialog, and positions 0 to 2 remove that word.
        if (activity.selectedWords.size() < 8 && activity.selectedWords.size() == (position)){
            activity.showInputDialog();
        }else {
            for (int i = 0; i < activity.publicWords.size(); i ++){
                // Every public word whose keyword matches is unflagged, not just the first one.
                if (activity.publicWords.get(i).getKeyword().equals(activity.selectedWords.get(position).getKeyword())){
                    activity.publicWords.get(i).setSelect(false);
                }
            }
            // The removal comes after the flag loop because that loop still reads
            // selectedWords.get(position).
            activity.selectedWords.remove(position);

            activity.countText.setText(activity.getResources().getString(R.string.mycity)+ activity.selectedWords.size() + "/" + 8 +")");
            activity.wordsAdapter.setKeywords(activity.selectedWords);
            activity.gallery.setData(activity.publicWords);
        }
    }
}
