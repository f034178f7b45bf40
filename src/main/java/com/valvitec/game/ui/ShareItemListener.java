/*
 * Handles a tap on one share target: it creates the activity's ShareHelper for this model if
 * needed, sends to the chosen target and closes the share dialog.
 */
package com.valvitec.game.ui;

import android.widget.Toast;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.view.ShareListener;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.game.bean.ShareObjectModel;
import com.valvitec.thirdparty.share.ShareHelper;

class ShareItemListener implements ShareListener {

	final GameActivity activity;
	final ShareObjectModel shareModel;

	ShareItemListener(GameActivity activity, ShareObjectModel shareModel) {
	    this.activity = activity;
	    this.shareModel = shareModel;
	}

	@Override
	public void share(int position) {
	
	    // Created only on first use and then kept on the activity, so later taps reuse it with the
	    // model it was first built with.
	    if (activity.shareHelper == null) {
	        activity.shareHelper = new ShareHelper(activity, shareModel);
	    }
	
	    // Positions 0 and 1 pass the same index to shareTo. Any other position outside 0 to 3 only
	    // closes the dialog.
	    switch (position) {
	        case 0:
	            activity.shareHelper.shareTo(0);
	            break;
	        case 1:
	            activity.shareHelper.shareTo(1);
	            break;
	        case 2:
	            // Positions 2 and 3 need the WeChat app. Without it a toast is shown and the
	            // method returns before the dismiss below, so the dialog stays open.
	            if (!activity.shareHelper.getWxApi().isWXAppInstalled()) {
	                ToastHelper.showToast(activity, activity.getResources().getString(
	                        R.string.share_wx_not_installed), Toast.LENGTH_SHORT);
	                return;
	            }
	            activity.shareHelper.shareToWeChat(0, null);
	            break;
	        case 3:
	            if (!activity.shareHelper.getWxApi().isWXAppInstalled()) {
	                ToastHelper.showToast(activity, activity.getResources().getString(
	                        R.string.share_wx_not_installed), Toast.LENGTH_SHORT);
	                return;
	            }
	            activity.shareHelper.shareToWeChat(1, null);
	            break;
	        default:
	            break;
	    }
	
	    activity.shareDialog.dismiss();
	}
}
