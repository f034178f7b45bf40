/*
 * Handles a tap in the picker's single item list by first reporting the tapped item to the
 * listener along with the current state. In state 58 it then swaps the single list back to the
 * picker layout and, depending on subType, keeps the item as firstConfig (581) or secondConfig
 * (582) and shows it on that row. In every other state the picker closes.
 */
package com.valvitec.consumer.recruit.ui.callback;

import android.view.View;
import android.widget.AdapterView;

import com.valvitec.consumer.recruit.bean.ShopinfoConfigBean;

/**
 * 列表选择项点击监听
 */
class PickerItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final CategoryPicker picker;

    PickerItemClickListener(CategoryPicker categorypicker)
    {
        picker = categorypicker;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int id, long l)
    {
        Object obj = adapterview.getItemAtPosition(id);
        // The listener is notified in state 58 as well, before the item is stored.
        if (picker.listener != null)
            picker.listener.onValueChanged(obj, picker.state);
        // State 58 keeps the popup open, so that both configs can be picked before confirming.
        if (picker.state == 58)
        {
            picker.contentLayout.setVisibility(View.GONE);
            picker.pickerLayout.setVisibility(View.VISIBLE);
            switch (picker.subType)
            {
            default:
                return;

            case 581: 
                // Only a ShopinfoConfigBean is stored; any other item leaves the previous choice
                // and its row text unchanged.
                if (obj instanceof ShopinfoConfigBean)
                {
                    picker.firstConfig = (ShopinfoConfigBean)obj;
                    picker.jobBoonText.setText(picker.firstConfig.type_name);
                }
                return;

            case 582: 
                if (obj instanceof ShopinfoConfigBean)
                {
                    picker.secondConfig = (ShopinfoConfigBean)obj;
                    picker.bigTypeText.setText(picker.secondConfig.type_name);
                }
                break;
            }
            return;
        } else
        {
            picker.dismiss();
            return;
        }
    }
}
