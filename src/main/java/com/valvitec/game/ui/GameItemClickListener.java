package com.valvitec.game.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.game.bean.RedsInfo;

/**
 * Handles a tap on a cell of the game grid.
 */
class GameItemClickListener implements AdapterView.OnItemClickListener {
	
	final GameActivity activity;
	
	GameItemClickListener(GameActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Offline taps are ignored without a message.
		if (!NetworkUtils.isNetworkAvailable(activity))
			return;
		
		// currentIndex is recorded first so later popups and handlers know which cell was tapped.
		activity.currentIndex = position;
		RedsInfo reds = activity.redsList.get(activity.currentIndex);
		
		// Types "7" and "1" both open the red popup for the cell. Other types animate and request
		// the draw when flag is unset, or show the image when it is set.
		if (!TextUtils.isEmpty(reds.getType()) && "7".equals(reds.getType())) {
			activity.showRedPopup(activity.redGrid, true, activity.usedCount, reds);
		} else if (!TextUtils.isEmpty(reds.getType())
				&& "1".equals(reds.getType())) {
			activity.showRedPopup(activity.redGrid, true, activity.usedCount, reds);
		} else {
			if (!reds.isFlag()) {
				activity.showAnimatedPopup(activity.redGrid, true);
				activity.requestRed(position);
			} else {
				activity.showImageDialog(reds.getImg());
			}
		}
	}
}
