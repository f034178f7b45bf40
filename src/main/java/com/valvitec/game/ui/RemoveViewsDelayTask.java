/*
 * Sleeps three seconds on the calling thread, then posts ScrollBackTask to the UI thread.
 */
package com.valvitec.game.ui;

import android.widget.LinearLayout;

class RemoveViewsDelayTask implements Runnable {

	final GameActivity activity;
	final LinearLayout layout;

	RemoveViewsDelayTask(GameActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(3000);
			activity.runOnUiThread(new ScrollBackTask(this));
		} catch (InterruptedException e) {
			e.printStackTrace();
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					layout.removeAllViews();
				}
			});
		}
	}
}
