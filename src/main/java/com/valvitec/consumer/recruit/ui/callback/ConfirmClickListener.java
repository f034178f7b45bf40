/*
 * When confirm is clicked, reports the configs picked in the picker layout, firstConfig and
 * secondConfig, to the listener and then closes the picker. Either config is still null if nothing
 * was picked under its row.
 */
package com.valvitec.consumer.recruit.ui.callback;

import android.view.View;

/**
 * 确认点击监听
 */
class ConfirmClickListener
    implements android.view.View.OnClickListener
{

    final CategoryPicker picker;

    ConfirmClickListener(CategoryPicker categorypicker)
    {
        picker = categorypicker;
    }

    public void onClick(View view)
    {
        if (picker.listener != null)
            picker.listener.onConfigChanged(picker.firstConfig, picker.secondConfig);
        picker.dismiss();
    }
}
