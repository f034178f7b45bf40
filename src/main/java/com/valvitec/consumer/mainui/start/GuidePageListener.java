/*
 * Toggles the activity's stored button on page changes, so it shows only on the final page.
 */
package com.valvitec.consumer.mainui.start;

import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePageListener implements ViewPager.OnPageChangeListener {
    final GuideActivity activity;

    GuidePageListener(GuideActivity act) {
        activity = act;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int index, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        // With three pages the count is 3, so only index 2 shows the button; any other index hides
        // it but keeps its layout space.
        if (index == activity.viewPager.getAdapter().getCount() - 1) {
            activity.nextButton.setVisibility(View.VISIBLE);
        } else {
            activity.nextButton.setVisibility(View.INVISIBLE);
        }
    }
}
