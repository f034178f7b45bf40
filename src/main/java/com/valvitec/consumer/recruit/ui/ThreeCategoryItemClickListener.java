/*
 * Opens the full-time or part-time job list for a tapped third-level category, choosing the screen
 * by the activity's jobType of "1" or "2". The tapped JobHotCategoriesBean goes into "job" with a
 * fixed "flag" of 2, and for any other jobType the intent gets no target class.
 */
package com.valvitec.consumer.recruit.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvitec.consumer.recruit.bean.JobHotCategoriesBean;

/**
 * 第三级分类项点击监听
 */
class ThreeCategoryItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final JobThreeCategoryActivity activity;

    ThreeCategoryItemClickListener(JobThreeCategoryActivity activity2)
    {
        activity = activity2;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        JobHotCategoriesBean jobhotcategoriesbean = (JobHotCategoriesBean)adapterview.getItemAtPosition(i);
        Intent intent = new Intent();
        intent.putExtra("flag", 2);
        intent.putExtra("job", jobhotcategoriesbean);
        if ("1".equals(activity.jobType))
            intent.setClass(adapterview.getContext(), com.valvitec.consumer.recruit.ui.JobListFullTimeActivity.class);
        else
        if ("2".equals(activity.jobType))
            intent.setClass(adapterview.getContext(), com.valvitec.consumer.recruit.ui.JobListPartTimeActivity.class);
        activity.startActivity(intent);
    }
}
