/*
 * Sends the part-time job list request again when the view is clicked, built from the activity's
 * current filters and currentPage.
 */
package com.valvitec.consumer.recruit.ui;

import android.view.View;

/**
 * 兼职职位列表页重新加载监听
 */
class PartTimeReloadClickListener
    implements android.view.View.OnClickListener
{

    final JobListPartTimeActivity activity;

    PartTimeReloadClickListener(JobListPartTimeActivity activity2)
    {
        activity = activity2;
    }

    public void onClick(View view)
    {
        activity.requestJobList(activity.buildRequestBean());
    }
}
