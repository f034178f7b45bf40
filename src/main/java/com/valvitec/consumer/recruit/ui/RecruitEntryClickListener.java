/*
 * Requests RecruitActivity's category list and then its shop configuration again when the view is
 * clicked, starting the two requests in that order.
 */
package com.valvitec.consumer.recruit.ui;

import android.view.View;

/**
 * 招聘页点击监听：重新请求分类与配置
 */
class RecruitEntryClickListener
    implements android.view.View.OnClickListener
{

    final RecruitActivity activity;

    RecruitEntryClickListener(RecruitActivity activity2)
    {
        activity = activity2;
    }

    public void onClick(View view)
    {
        activity.requestCategories();
        activity.requestShopConfig();
    }
}
