/*
 * Opens the next screen when a cell in AllRecruitActivity's category grid is tapped. Position 0
 * opens the full-time list when jobType is "1" or the part-time list when it is "2", always with
 * extra "flag" 1. Any other position opens JobThreeCategoryActivity with the job type and the
 * tapped category's list.
 */
package com.valvitec.consumer.recruit.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvitec.consumer.recruit.bean.JobCategoriesBean;

class AllRecruitItemClickListener implements AdapterView.OnItemClickListener {
    final AllRecruitActivity activity;

    AllRecruitItemClickListener(AllRecruitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        if (position == 0) {
            if ("1".equals(this.activity.jobType)) {
                intent.setClass(parent.getContext(), JobListFullTimeActivity.class);
            } else if ("2".equals(this.activity.jobType)) {
                intent.setClass(parent.getContext(), JobListPartTimeActivity.class);
            }

            intent.putExtra("flag", 1);
        } else {
            intent.setClass(parent.getContext(), JobThreeCategoryActivity.class);
            intent.putExtra("jobtype", this.activity.jobType);
            // The adapter item must be a JobCategoriesBean. Its getType value goes out as
            // "datalist", which JobThreeCategoryActivity reads back as an ArrayList of
            // JobHotCategoriesBean.
            JobCategoriesBean category = (JobCategoriesBean) parent.getItemAtPosition(position);
            intent.putExtra("datalist", category.getType());
        }
        
        activity.startActivity(intent);
    }
}
