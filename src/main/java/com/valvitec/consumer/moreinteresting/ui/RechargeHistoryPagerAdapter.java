/*
 * Supplies a given list of fragments to a view pager, one page per list entry.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 充值历史界面分页适配器
 */
class RechargeHistoryPagerAdapter extends FragmentPagerAdapter {
	final PhoneRechargeHistoryActivity activity;
	private List<Fragment> fragments;

	/**
	 * The raw list is stored as given, so its order is the page order. It must hold only Fragment
	 * instances, or getItem fails with a cast error.
	 */
	public RechargeHistoryPagerAdapter(PhoneRechargeHistoryActivity activity, FragmentManager fm, List fragments) {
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
