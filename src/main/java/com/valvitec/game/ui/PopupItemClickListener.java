/*
 * Popup item click. Only positions 24, 48 and 72 refresh the reds at that position, and every
 * click dismisses the grid popup.
 */
package com.valvitec.game.ui;

import android.view.View;

class PopupItemClickListener implements View.OnClickListener {

	final GameActivity activity;
	final int position;

	PopupItemClickListener(GameActivity activity, int position) {
	    this.activity = activity;
	    this.position = position;
	}

	@Override
	public void onClick(View view) {
	    if (position == 72 || position == 48 || position == 24) {
	        activity.refreshReds(position);
	    }
	
	    activity.gridPopup.dismiss();
	}
}
