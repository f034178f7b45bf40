/*
 * Holds the label view of one recycled picker row; PickerAdapter stores it in the row's tag.
 */
package com.valvitec.consumer.recruit.ui.callback;

import android.widget.TextView;

/**
 * 列表项VH
 */
class PickerViewHolder
{

    final PickerAdapter adapter;
    TextView label;

    PickerViewHolder(PickerAdapter pickeradapter)
    {
        adapter = pickeradapter;
    }
}
