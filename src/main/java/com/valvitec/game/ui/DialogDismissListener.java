/*
 * Click listener that closes the dialog given to its constructor whenever the view it is set on is
 * tapped.
 */
package com.valvitec.game.ui;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

	final GameActivity activity;
	final Dialog dialog;

	DialogDismissListener(GameActivity activity, Dialog dialog) {
	    this.activity = activity;
	    this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
	    dialog.dismiss();
	}
}
