/*
 * Switches AllRecruitActivity between two job types when one of its radio buttons is checked. The
 * first button sets jobType "1" and the second sets "2". For either button the category grid is
 * hidden before loadJobCategories runs. Any other id is only logged.
 */
package com.valvitec.consumer.recruit.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.valvitec.log.Logger;

class AllRecruitCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final AllRecruitActivity activity;

    AllRecruitCheckedListener(AllRecruitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Logger.info("onCheckedChanged==>" + checkedId);
        if (checkedId == activity.firstRadio.getId()) {
            activity.jobType = "1";
            activity.categoryGrid.setVisibility(View.GONE);
            activity.loadJobCategories();
        } else if (checkedId == activity.secondRadio.getId()) {
            activity.categoryGrid.setVisibility(View.GONE);
            activity.jobType = "2";
            activity.loadJobCategories();
        }
    }
}
