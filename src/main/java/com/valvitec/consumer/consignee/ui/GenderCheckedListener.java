/*
 * Copies the tag of the checked gender radio button onto the radio group's tag, so the chosen
 * value can be read from the group. Any other checked id stores null.
 */
package com.valvitec.consumer.consignee.ui;

import android.widget.RadioGroup;

import com.valvitec.consumer.R;

class GenderCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final AddNewBuyerInfoActivity activity;

    GenderCheckedListener(AddNewBuyerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String sex = null;
        if (checkedId == R.id.buyerinfo_female_radio) {
            sex = (String) activity.femaleRadio.getTag();
        } else if (checkedId == R.id.buyerinfo_male_radio) {
            sex = (String) activity.maleRadio.getTag();
        }
        activity.sexGroup.setTag(sex);
    }
}
