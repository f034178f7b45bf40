/*
 * Supplies the activity's prebuilt fragments to a view pager by position, with the page count
 * equal to the list size; FragmentPagerAdapter keeps the pages it has created in the fragment
 * manager.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

class RechargePagerAdapter extends FragmentPagerAdapter {

	final RechargeActivity activity;
	private List<Fragment> fragments;

	/**
	 * The raw List is assigned to a List of Fragment, so every element must be a support Fragment,
	 * or getItem throws ClassCastException.
	 */
	public RechargePagerAdapter(RechargeActivity activity, android.support.v4.app.FragmentManager fm,
			List fragments) {
		super(fm);
		this.activity = activity;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

}
