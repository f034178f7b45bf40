/*
 * Pager adapter over a fixed, caller-supplied list of fragments: the list size is the page count
 * and position i returns element i, so the list order sets the page order.
 */
package com.valvitec.consumer.searchshops.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class ResultPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    final SearchShopsResultActivity activity;

    public ResultPagerAdapter(SearchShopsResultActivity activity, FragmentManager fm, List list) {
        super(fm);
        this.activity = activity;
        fragments = list;
    }

    public int getCount() {
        return fragments.size();
    }

    public Fragment getItem(int i) {
        return fragments.get(i);
    }
}
