/*
 * Makes the tapped product the only checked one: it clears every flag, sets the flag at its own
 * position and refreshes the adapter, which reports the new selection while rebinding.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.view.View;

class FlowItemClickListener implements View.OnClickListener {

	final FlowDataAdapter adapter;
	final int position;

	FlowItemClickListener(FlowDataAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < adapter.flows.size(); i++) {
			adapter.flows.get(i).setIs_checked(false);
		}
		adapter.flows.get(position).setIs_checked(true);
		adapter.notifyDataSetChanged();
	}

}
