/*
 * Selects a first-level category. It scrolls the tapped row to the top over 300 ms, highlights it,
 * clears the second-level highlight, and fills the second level with the tapped category's
 * children.
 */
package com.valvitec.consumer.recruit.ui.callback;

import android.view.View;
import android.widget.AdapterView;

import com.valvitec.consumer.recruit.bean.JobCategoriesBean;
import com.valvitec.consumer.recruit.bean.JobHotCategoriesBean;

import java.util.ArrayList;

/**
 * 一级分类点击监听
 */
class PrimaryCategoryClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final CategoryPicker picker;

    PrimaryCategoryClickListener(CategoryPicker categorypicker)
    {
        picker = categorypicker;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        picker.primaryListView.smoothScrollToPositionFromTop(i, 0, 300);
        picker.primaryIndex = i;
        // The second level is refilled from the new parent, so an old position there would point
        // at an unrelated row.
        picker.secondaryIndex = -1;
        ArrayList<JobHotCategoriesBean> arraylist = ((JobCategoriesBean)adapterview.getItemAtPosition(i)).getType();
        picker.setSecondaryItems(arraylist);
        // Redraws the first level so that the highlight moves to the new row; setSecondaryItems
        // has already redrawn the second level.
        picker.primaryAdapter.notifyDataSetChanged();
    }
}
