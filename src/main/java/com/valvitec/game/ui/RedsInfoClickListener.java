/*
 * Clears the given layout, if there is one, then acts on the red's type.
 */
package com.valvitec.game.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.valvitec.game.GameFacade;
import com.valvitec.game.bean.RedsInfo;

class RedsInfoClickListener implements View.OnClickListener {

	final GameActivity activity;
	final RedsInfo info;
	final int position;
	final LinearLayout layout;

	RedsInfoClickListener(GameActivity activity, LinearLayout layout,
								 RedsInfo info, int position) {
		this.activity = activity;
		this.layout = layout;
		this.info = info;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		if (null != layout)
			layout.removeAllViews();
		// Type "1" refreshes the reds only at positions 24, 48 or 72 and always closes the popup.
		// Type "7" opens details for the activity's current red and leaves the popup open. Other
		// types only clear the layout.
		if ("1".equals(info.getType())) {
			if (position == 72 || position == 48 || position == 24) {
				activity.refreshReds(position);
			}

			activity.gridPopup.dismiss();
		} else if ("7".equals(info.getType())) {
			// 跳转红包详情
			GameFacade.getInstance().showRedsInfo(activity,
					activity.currentReds, 0, 0);
		}
	}
}
