/*
 * Builds the game share content and hands it to the activity's share dialog.
 */
package com.valvitec.game.ui;

import android.view.View;

import com.valvitec.consumer.R;
import com.valvitec.consumer.moreinteresting.MoreInterestingHelper;
import com.valvitec.game.bean.ShareObjectModel;

class ShareClickListener implements View.OnClickListener {

	final GameActivity activity;

	ShareClickListener(GameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 分享
		StringBuffer name = new StringBuffer(
				MoreInterestingHelper.getInstance().getPhone());
		// The share code is the user's phone string with its first character removed; for example
		// "x123" gives "123".
		name.delete(0, 1);
		String shareUrl = "http://192.168.0.247:7272/share?shareCode="
				+ name.toString();
		String shareTitle = activity.getResources().getString(
				R.string.game_share_title);
		String shareContent = activity.getResources().getString(
				R.string.game_share_content);
		String shareText = activity.getResources().getString(
				R.string.game_share_text);
		// Title, content and text come from string resources; the model also carries a fixed image
		// address and the share url.
		ShareObjectModel model = new ShareObjectModel(shareTitle, shareContent,
				shareText, "http://192.168.0.247:7272/tshare/share.2.2.1.png", shareUrl);
		activity.showShareDialog(model);
	}
}
