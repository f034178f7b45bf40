/*
 * Takes the category picker from the single item list back to the picker layout by hiding
 * contentLayout and showing pickerLayout, and leaves any choice made so far unchanged.
 */
package com.valvitec.consumer.recruit.ui.callback;

import android.view.View;

/**
 * 返回到list列表监听
 */
class BackToListClickListener
    implements android.view.View.OnClickListener
{

    final CategoryPicker picker;

    BackToListClickListener(CategoryPicker categorypicker)
    {
        picker = categorypicker;
    }

    public void onClick(View view)
    {
        picker.contentLayout.setVisibility(View.GONE);
        picker.pickerLayout.setVisibility(View.VISIBLE);
    }
}
