package com.valvitec.consumer.recruit.ui;

import android.view.View;
import android.widget.RadioGroup;

import com.valvitec.consumer.R;

class JobDetailCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener
{

    @Override
    public void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        // Both panels are hidden on every change, and an id that matches neither button leaves
        // both hidden.
        activity.shopContainer.setVisibility(View.GONE);
        activity.jobContainer.setVisibility(View.GONE);
        if(i == R.id.jobdetail_viewpager_title_job_btn)
        {
            activity.loadJobDetail();
            return;
        }
        if(i == R.id.jobdetail_viewpager_title_shop_btn)
            activity.loadShopInfo();
    }

    JobDetailCheckedListener(JobDeatilActivity jobdetailactivity)
    {
        activity = jobdetailactivity;
    }

    final JobDeatilActivity activity;
}
