/*
 * Opens the job detail screen when a row of the full-time job list is tapped. It passes the tapped
 * row's shop id and job id as the extras "shopid" and "jobid", and starts the screen from the held
 * JobListFullTimeActivity.
 */
package com.valvitec.consumer.recruit.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvitec.consumer.recruit.bean.JobListBean;

/**
 * 全职列表项点击监听
 */
class FullTimeItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final JobListFullTimeActivity activity;

    FullTimeItemClickListener(JobListFullTimeActivity activity2)
    {
        activity = activity2;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        Intent intent = new Intent(adapterview.getContext(), com.valvitec.consumer.recruit.ui.JobDeatilActivity.class);
        // The list's adapter must hold JobListBean items, because any other item type makes this
        // cast throw a ClassCastException.
        JobListBean joblistbean = (JobListBean)adapterview.getItemAtPosition(i);
        intent.putExtra("shopid", joblistbean.shopid);
        intent.putExtra("jobid", joblistbean.job_id);
        activity.startActivity(intent);
    }
}
