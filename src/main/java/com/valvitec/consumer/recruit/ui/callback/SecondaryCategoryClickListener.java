/*
 * Finishes a category pick. It highlights the tapped second-level row, reports its
 * JobHotCategoriesBean to the listener with the picker's current state, and closes the picker.
 */
package com.valvitec.consumer.recruit.ui.callback;

import android.view.View;
import android.widget.AdapterView;

import com.valvitec.consumer.recruit.bean.JobHotCategoriesBean;

/**
 * 二级分类点击监听
 */
class SecondaryCategoryClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final CategoryPicker picker;

    SecondaryCategoryClickListener(CategoryPicker categorypicker)
    {
        picker = categorypicker;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int id, long l)
    {
        JobHotCategoriesBean jobhotcategoriesbean = (JobHotCategoriesBean)adapterview.getItemAtPosition(id);
        // Stored so that the adapter highlights this row when the lists are shown again.
        picker.secondaryIndex = id;
        picker.secondaryAdapter.notifyDataSetChanged();
        if (picker.listener != null)
            picker.listener.onValueChanged(jobhotcategoriesbean, picker.state);
        picker.dismiss();
    }
}
