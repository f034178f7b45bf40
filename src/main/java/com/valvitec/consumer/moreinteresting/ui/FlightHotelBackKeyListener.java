/*
 * Sends the back key into the WebView's history while it has pages to return to.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.view.KeyEvent;
import android.view.View;

/**
 * 监听返回键，网页可后退时在网页内后退
 */
class FlightHotelBackKeyListener implements View.OnKeyListener {
	final FlightHotelActivity activity;

	FlightHotelBackKeyListener(FlightHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
		// Only the key-down event is consumed. Returning false lets the normal back handling run
		// once the web view has no history left.
		if ( (keyEvent.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) ) {
			if ( activity.webView.canGoBack() ) {
				activity.webView.goBack();
				return true;
			}
		}
		return false;
	}

}
