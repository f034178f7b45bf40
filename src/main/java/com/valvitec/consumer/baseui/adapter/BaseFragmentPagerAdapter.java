package com.valvitec.consumer.baseui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.ap;
import android.support.v4.app.bc;

import java.util.List;

public class BaseFragmentPagerAdapter extends bc {
    /**
     * The caller's list is kept, not copied, and position indexes it directly.
     */
    private List<Fragment> fragments;

    public BaseFragmentPagerAdapter(ap fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment a(int position) {
        // A position outside the list throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
