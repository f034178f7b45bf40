/*
 * Runs the share action chosen in the share dialog through a ShareHelper kept on the recharge
 * activity.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.widget.Toast;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.view.ShareListener;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.game.bean.ShareObjectModel;
import com.valvitec.thirdparty.share.ShareHelper;

/**
 * 分享监听
 */
class ShareDialogListener implements ShareListener {
	final PhoneRechargeActivity activity;
	final ShareObjectModel shareModel;

	ShareDialogListener(PhoneRechargeActivity activity, ShareObjectModel shareModel) {
		this.activity = activity;
		this.shareModel = shareModel;

	}

	@Override
	public void share(int action) {
		// The helper is created once, with the model of the first listener that runs. Later
		// listeners reuse it even when they carry another model.
		if (activity.payManager == null) {
			activity.payManager = new ShareHelper(activity, shareModel);
		}
		// Any action outside 0 to 3 has no effect, though the helper has already been created by
		// then.
		switch (action) {
			// Actions 0 and 1 share without checking for WeChat. Actions 2 and 3 call the
			// two-argument share only if the WeChat app is installed; otherwise they show a long
			// toast.
			case 0:
				activity.payManager.share(0);
				break;
			case 1:
				activity.payManager.share(1);
				break;
			case 2:
				if ( !activity.payManager.getWxApi().isWXAppInstalled() ) {
					String wechatNotInstalled = activity.getResources().getString(R.string.no_wechat);
					ToastHelper.showToast(activity, wechatNotInstalled, Toast.LENGTH_LONG);
				} else {
					activity.payManager.share(0, null);
				}

				break;

			case 3:
				if ( !activity.payManager.getWxApi().isWXAppInstalled() ) {
					String wechatNotInstalled = activity.getResources().getString(R.string.no_wechat);
					ToastHelper.showToast(activity, wechatNotInstalled, Toast.LENGTH_LONG);
				} else {
					activity.payManager.share(1, null);
				}
				break;

		}
	}

}
