/*
 * Sends the full-time job list request again when the view is clicked, building it from the
 * activity's current state and leaving the page number as it is.
 */
package com.valvitec.consumer.recruit.ui;

import android.view.View;

/**
 * 全职列表页重新加载监听
 */
class FullTimeReloadClickListener
    implements android.view.View.OnClickListener
{

    final JobListFullTimeActivity activity;

    FullTimeReloadClickListener(JobListFullTimeActivity activity2)
    {
        activity = activity2;
    }

    public void onClick(View view2)
    {
        activity.requestJobs(activity.buildRequestBean());
    }
}
