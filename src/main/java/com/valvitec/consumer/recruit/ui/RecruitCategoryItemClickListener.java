/*
 * Opens the full-time or part-time job list for a category tapped on RecruitActivity. The category
 * bean goes into the "job" extra, and the "flag" extra is 1 for the first row and 2 for any other
 * row.
 */
package com.valvitec.consumer.recruit.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvitec.consumer.recruit.bean.JobHotCategoriesBean;

/**
 * 招聘需求项点击监听
 */
class RecruitCategoryItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{

    final RecruitActivity activity;

    RecruitCategoryItemClickListener(RecruitActivity activity2)
    {
        activity = activity2;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        // The item is read from categoryAdapter by position rather than from the AdapterView, so
        // positions must line up with that adapter.
        JobHotCategoriesBean jobhotcategoriesbean = (JobHotCategoriesBean)activity.categoryAdapter.getItem(i);
        Intent intent = new Intent();
        int j;
        if (i == 0)
            j = 1;
        else
            j = 2;
        intent.putExtra("flag", j);
        intent.putExtra("job", jobhotcategoriesbean);
        // A jobType of "1" opens the full-time list and "2" opens the part-time list; with any
        // other value the intent gets no target class.
        if ("1".equals(activity.jobType))
            intent.setClass(adapterview.getContext(), com.valvitec.consumer.recruit.ui.JobListFullTimeActivity.class);
        else
        if ("2".equals(activity.jobType))
            intent.setClass(adapterview.getContext(), com.valvitec.consumer.recruit.ui.JobListPartTimeActivity.class);
        activity.startActivity(intent);
    }
}
