/*
 * Serves as the shared base for the search-result tab fragments. It holds the current keyword and
 * sign, three first-load flags that subclasses check before fetching, and a dialog that opens the
 * system settings when the network is down. Subclasses supply the order-button and re-search
 * behavior.
 */
package com.valvitec.consumer.ui.search;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseTabFragment;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

public abstract class BaseSearchFragment extends BaseTabFragment {
	/**
	 * This is the request code used when the settings screen is started for a result.
	 */
	private final int setNet = 1;
	boolean oneIsFirst = false;
	boolean twoIsFirst = false;
	boolean threeIsFirst = false;
	String search_keyword, search_sign;

	/**
	 * Setting all three flags together makes every tab fetch again on its next visit.
	 */
	public void setFirst(boolean b) {
		oneIsFirst = b;
		twoIsFirst = b;
		threeIsFirst = b;
	}

	public void setResearchMessage(SearchCallBack searchCallBack) {
		// The callback's array is read as keyword at index 0 and sign at index 1. getSearchMessage
		// is called once for each.
		search_keyword = searchCallBack.getSearchMessage()[0];
		search_sign = searchCallBack.getSearchMessage()[1];
	}

	public abstract void showOrderButton();

	public abstract void closeOrderButton();

	public abstract void setResearch();

	public void showSettingDialog() {
		new StyledDialogBuilder(getActivity()).build().setTitle("").setMessage(getResources().getString(R.string.shebeinonet))
				.setPositiveButton("设置", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Settings.ACTION_SETTINGS);
						startActivityForResult(intent, setNet);
					}
				}).setNegativeButton("取消", new View.OnClickListener() {
					@Override
					public void onClick(View v) {

					}
				}).show();
	}

}
