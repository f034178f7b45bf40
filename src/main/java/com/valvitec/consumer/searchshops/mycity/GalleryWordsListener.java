/*
 * Gallery callback that adds a tapped public keyword to the activity's selectedWords, flags it in
 * the gallery, enables the save button and refreshes the count label and selected-word grid.
 */
package com.valvitec.consumer.searchshops.mycity;

import android.widget.Toast;

import com.valvitec.consumer.R;
import com.valvitec.consumer.searchshops.mycity.bean.SelectWordsBean;
import com.valvitec.consumer.searchshops.mycity.widget.SelectWordsListener;

class GalleryWordsListener implements SelectWordsListener{

    final MyNewCityActivity activity;

    GalleryWordsListener(MyNewCityActivity activity) {
        this.activity  = activity;
    }

    @Override
    public void onWordsSelected(SelectWordsBean keyword) {

        // Any tap enables saving, even when the word is rejected below by the limit or as a
        // duplicate.
        activity.hasChanged = true;
        activity.m_TitleOptionBtn.setClickable(true);
        activity.m_TitleOptionBtn.setTextColor(activity.getResources().getColor(R.color.orange));

        // With exactly 8 words already chosen, only a toast is shown and the lists stay unchanged.
        if (activity.selectedWords.size() == 8){
            Toast.makeText(activity, R.string.mostwords, Toast.LENGTH_SHORT).show();
        }else {
            if (activity.selectedWords != null && activity.selectedWords.size() != 0){
                // Duplicate detection uses contains, so it depends on SelectWordsBean's equals
                // rather than on comparing keyword strings.
                if (!activity.selectedWords.contains(keyword)){
                    activity.selectedWords.add(keyword);
                    activity.markSelected(keyword, true);
                }
            }else {
                activity.selectedWords.add(keyword);
                activity.markSelected(keyword, true);
            }
            activity.countText.setText(activity.getResources().getString(R.string.mycity)+ activity.selectedWords.size() + "/" + 8 +")");

            activity.countText.setText(activity.getResources().getString(R.string.mycity)+ activity.selectedWords.size() + "/" + 8 +")");
            activity.wordsAdapter.setKeywords(activity.selectedWords);
        }
    }
}
