/*
 * Dialog button handler that dismisses the dialog first, then hands the activity to the Baidu map
 * SDK's OpenClientUtil to get the latest map app.
 */
package com.valvitec.consumer.map.ui;

import android.content.DialogInterface;

import com.baidu.mapapi.utils.OpenClientUtil;

class OpenMapAppDialogListener implements android.content.DialogInterface.OnClickListener {
	final ShopPositionMapActivity activity;
	OpenMapAppDialogListener (ShopPositionMapActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		OpenClientUtil.getLatestBaiduMapApp(activity);
	}
	
}
