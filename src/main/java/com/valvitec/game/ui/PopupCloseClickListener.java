/*
 * Close button for the grid popup. Positions 72 and above finish the activity, lower ones refresh
 * the reds, and the popup is dismissed either way.
 */
package com.valvitec.game.ui;

import android.view.View;

class PopupCloseClickListener implements View.OnClickListener {

	final GameActivity activity;
	final int position;

	PopupCloseClickListener(GameActivity activity, int position) {
	    this.activity = activity;
	    this.position = position;
	}

	@Override
	public void onClick(View view) {
	    if (position >= 72) {
	        activity.finish();
	    } else {
	        activity.refreshReds(position);
	    }
	    activity.gridPopup.dismiss();
	}
}
