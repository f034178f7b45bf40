/*
 * Handles the last guide page's button. When the guide was opened from settings it just closes. On
 * the first-run path it opens MainActivity when the user type is "1" and otherwise starts the
 * login flow, then records first use and closes with a custom transition.
 */
package com.valvitec.consumer.mainui.start;

import com.valvitec.consumer.R;
import android.content.Intent;
import android.view.View;

import com.valvitec.consumer.config.ConsumerPrefs;
import com.valvitec.consumer.mainui.AppConfig;
import com.valvitec.consumer.mainui.MainActivity;

class GuideButtonListener implements View.OnClickListener {
    final GuideActivity activity;

    GuideButtonListener(GuideActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        if (activity.pageType.equals("settingpagein")) {
            activity.finish();
        }
        if (activity.pageType.equals("guidepagein")) {
            if ("1".equals(activity.userStatus)) {
                Intent mIntent = new Intent(activity, MainActivity.class);
                activity.startActivity(mIntent);
            } else {
                AppConfig.getInstance().openLoginFlow(activity, 1, 0);
            }
            ConsumerPrefs.getInstance().markFirstUse();
            // This runs right after the next screen is started, so the guide_enter and guide_exit
            // animations apply to that switch.
            activity.overridePendingTransition(R.anim.guide_enter, R.anim.guide_exit);
            activity.finish();
        }
    }
}
