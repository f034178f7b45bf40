/*
 * Click handler for the button on an opened red packet. It removes all views from the effect
 * layout, then passes the same click to a new PopupItemClickListener built from the stored
 * activity and usedSum.
 */
package com.valvitec.game.ui;

import android.view.View;
import android.widget.LinearLayout;

import com.valvitec.game.bean.RedsInfo;

/**
 * 打开的红包上的按钮：收起特效，再像关闭按钮一样关闭弹出框
 */
class RedsActionClickListener implements View.OnClickListener {
	final GameActivity activity;
	final LinearLayout effectLayout;
	final RedsInfo reds;
	final int usedSum;

	RedsActionClickListener(GameActivity activity, LinearLayout effectLayout, RedsInfo reds, int usedSum) {
		this.activity = activity;
		this.effectLayout = effectLayout;
		this.reds = reds;
		this.usedSum = usedSum;
	}

	@Override
	public void onClick(View v) {
		effectLayout.removeAllViews();
		new PopupItemClickListener(activity, usedSum).onClick(v);
	}
}
