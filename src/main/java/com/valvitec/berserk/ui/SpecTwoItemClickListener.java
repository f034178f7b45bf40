/*
 * Handles a tap in the second-level spec grid of the detail page. With a network it stores the
 * tapped value, marks it selected and asks for stock of the new spec pair. Without one the tap is
 * ignored.
 */
package com.valvitec.berserk.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.valvitec.common.net.NetworkUtils;

class SpecTwoItemClickListener implements OnItemClickListener {
	final GrouponDetailActivity activity;

	SpecTwoItemClickListener(GrouponDetailActivity outerActivity) {
		this.activity = outerActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (NetworkUtils.isNetworkAvailable(activity)) {
			// The position indexes the second spec list's parameters, the same array fillDetail
			// gave the second adapter.
			activity.selectedSpec2 = activity.specList.get(1).getParam()[position];
			activity.spec2Adapter.setSelection(position, true);
			// The current first-level choice is sent too, so stock is checked for the full pair.
			activity.requestStock(activity.selectedSpec1, activity.selectedSpec2);

		}

	}
}
