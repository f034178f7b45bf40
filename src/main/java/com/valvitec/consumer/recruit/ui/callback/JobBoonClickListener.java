/*
 * Switches the category picker from its picker layout to the single item list, filled with
 * RecruitManager's job-benefit entries after the default entry that ShopinfoConfigR.addDefaultData
 * adds. Setting subType to 581 first lets PickerItemClickListener store the picked item as
 * firstConfig.
 */
package com.valvitec.consumer.recruit.ui.callback;

import android.view.View;

import com.valvitec.consumer.recruit.RecruitManager;
import com.valvitec.consumer.recruit.protocol.ShopinfoConfigR;

/**
 * 岗位福利点击监听
 */
class JobBoonClickListener
    implements android.view.View.OnClickListener
{

    final CategoryPicker picker;

    JobBoonClickListener(CategoryPicker categorypicker)
    {
        picker = categorypicker;
    }

    public void onClick(View view)
    {
        picker.subType = 581;
        picker.pickerLayout.setVisibility(View.GONE);
        picker.contentLayout.setVisibility(View.VISIBLE);
        picker.setTitleVisible(false);
        picker.setConfigItems(ShopinfoConfigR.addDefaultData(RecruitManager.getInstance().data.getJob_boon()));
        // This runs after setTitleVisible, which hides the back button, so that the button is
        // visible for returning to the picker layout.
        picker.backButton.setVisibility(View.VISIBLE);
    }
}
