/*
 * Saves the auto-load shop image switch to ConsumerPrefs and records an open or close analytics
 * event on each change. setSelected mirrors the checked state on the box for any selected-state
 * styling.
 */
package com.valvitec.consumer.settings.ui;

import android.widget.CompoundButton;

import com.valvitec.consumer.config.ConsumerPrefs;

class SettingsCheckedChangeListener implements
		android.widget.CompoundButton.OnCheckedChangeListener {

	final SettingsActivity activity;

	SettingsCheckedChangeListener(SettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		if (isChecked) {
			com.umeng.analytics.MobclickAgent.onEvent(activity, "my_set_openAutoLoadShopPic");
			activity.autoLoadCheckBox.setSelected(true);
			// SettingsActivity reads this preference back to restore the box in initView.
			ConsumerPrefs.getInstance().setDisplayShopImage(true);
		} else {
			com.umeng.analytics.MobclickAgent.onEvent(activity, "my_set_closeAutoLoadShopPic");
			activity.autoLoadCheckBox.setSelected(false);
			ConsumerPrefs.getInstance().setDisplayShopImage(false);
		}
	}
}
