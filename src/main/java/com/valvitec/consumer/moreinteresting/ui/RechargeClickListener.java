/*
 * Dispatches clicks on the recharge screen's buttons by view id: back, history, share, the two
 * page tabs, the manual-input field and the contact picker. Each branch works on the activity's
 * shared fields. The tab branches keep pageIndex, the radio buttons and the pager page in
 * agreement.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.Manifest;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.Selection;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.log.Logger;
import com.valvitec.consumer.R;
import com.valvitec.permission.PermissionHelper;

/**
 * 按钮事件监听
 */
class RechargeClickListener implements android.view.View.OnClickListener {

	final RechargeActivity activity;

	RechargeClickListener(RechargeActivity rechargeActivity) {
		activity = rechargeActivity;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.top_back_btn:
				MobclickAgent.onEvent(activity, "recharge_back");
				activity.hideKeyboard();
				activity.finish();
				break;
			case R.id.top_more_btn:
				MobclickAgent.onEvent(activity, "recharge_record");
				intent = new Intent(activity, PhoneRechargeHistoryActivity.class);
				activity.startActivity(intent);
				break;
			case R.id.title_option_layout:
				activity.showShareDialog();
				break;
			case R.id.phone_rb:
				// Setting pageIndex here decides which fragment later number edits are sent to.
				activity.pageIndex = 0;
				activity.loadBanner();
				activity.phoneTab.setChecked(true);
				activity.flowTab.setChecked(false);
				activity.viewPager.setCurrentItem(activity.pageIndex, false);
				// Pushes the current contact and number so this page shows what was entered while
				// the other tab was active.
				activity.phoneFragment.updateContact(activity.contactName, activity.phoneNumber);
				break;
			case R.id.flow_rb:
				activity.pageIndex = 1;
				activity.loadBanner();
				activity.flowTab.setChecked(true);
				activity.phoneTab.setChecked(false);
				activity.viewPager.setCurrentItem(activity.pageIndex, false);
				activity.flowFragment.onPhoneChanged(activity.contactName, activity.phoneNumber);
				break;
			case R.id.text:
				MobclickAgent.onEvent(activity, "recharge_manualInput");
				// The field is made focusable in touch mode, focused and given the keyboard only
				// when it is not focusable yet.
				if (!activity.phoneEdit.isFocusable()) {
					activity.phoneEdit.clearFocus();
					activity.phoneEdit.setFocusableInTouchMode(true);
					activity.phoneEdit.requestFocus();
					activity.showKeyboard(activity.phoneEdit);
				}
				Editable etext = activity.phoneEdit.getText();
				// In either case the cursor ends up after the last character.
				Selection.setSelection(etext, etext.length());
				break;
			case R.id.contact_image:
				MobclickAgent.onEvent(activity, "recharge_contacts");
				// The picker opens only for an empty number or a full 11-character one; any other
				// length clears the field and shows the keyboard instead.
				if (activity.phoneNumber.length() == 0 || activity.phoneNumber.length() == 11) {
					String permission = Manifest.permission.READ_CONTACTS;
					String[] arrayOfPermission = new String[]{permission};
					if (PermissionHelper.hasMissingPermission(activity, arrayOfPermission))
						PermissionHelper.startPermissionActivity(activity, 10, 0, arrayOfPermission);
					else {
						try {
							intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
							// Request code 11 marks the pick result when it returns to the
							// activity.
							activity.startActivityForResult(intent, 11);
						} catch (Exception e) {
							// If no app handles the pick intent, the failure is only logged.
							Logger.info("no open contact root!");
						}
					}
				} else {
					activity.showKeyboard(activity.phoneEdit);
					activity.phoneEdit.setText("");
				}
				break;
		}
	}
}
