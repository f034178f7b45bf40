/*
 * Serves the activity's prebuilt page views to the ViewPager without creating any views; the page
 * count is the size of that list.
 */
package com.valvitec.consumer.mainui.start;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity activity;

    GuidePagerAdapter(GuideActivity act) {
        activity = act;
    }

    /**
     * 描述：初始化接口,position是ViewPager初始化的位置
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = activity.pageViews.get(position);
        container.addView(view);
        // Returning the view itself as the page key lets isViewFromObject match by identity.
        return activity.pageViews.get(position);
    }

    /**
     * 描述：销毁接口,position是从ViewPager中要销毁的位置
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This only detaches the view; the list keeps it for reuse.
        container.removeView(activity.pageViews.get(position));
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }


}
