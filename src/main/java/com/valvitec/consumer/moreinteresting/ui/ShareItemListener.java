/*
 * Routes a chosen share platform to the activity's ShareHelper, creating it on first use with this
 * listener's share model and reusing it afterwards. Platforms 0 and 1 go straight to share.
 * Platforms 2 and 3 first check that WeChat is installed, show an error toast and stop if it is
 * not, and otherwise call shareToWeixin with 0 or 1.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.widget.Toast;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.view.ShareListener;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.game.bean.ShareObjectModel;
import com.valvitec.thirdparty.share.ShareHelper;

class ShareItemListener implements ShareListener {

	final RechargeActivity activity;
	final ShareObjectModel shareModel;
	
	ShareItemListener( RechargeActivity activity, ShareObjectModel shareModel) {
		this.activity = activity;
		this.shareModel = shareModel;
	}
	
	@Override
	public void share(int platform) {
		if (activity.thirdPartyHelper == null) {
			// Once created, the helper keeps the model it was first given, so a later listener's
			// shareModel is not applied.
			activity.thirdPartyHelper = new ShareHelper(activity, shareModel);
		}
		switch (platform) {
		case 0:
			activity.thirdPartyHelper.share(0);
			break;

		case 1:
			activity.thirdPartyHelper.share(1);
			break;

		case 2:
			// 微信未安装
			if (activity.thirdPartyHelper.getWxApi().isWXAppInstalled() == false) {
				ToastHelper.showToast(activity,
						activity.getResources().getString(R.string.err_weixin),
						Toast.LENGTH_LONG);
				return;
			}
			activity.thirdPartyHelper.shareToWeixin(0, null);
			break;

		case 3:
			if (activity.thirdPartyHelper.getWxApi().isWXAppInstalled() == false) {
				ToastHelper.showToast(activity,
						activity.getResources().getString(R.string.err_weixin),
						Toast.LENGTH_LONG);
				return;
			}
			activity.thirdPartyHelper.shareToWeixin(1, null);
			break;

		default:
			// Any other platform code does nothing.
			break;
		}
	}

}
