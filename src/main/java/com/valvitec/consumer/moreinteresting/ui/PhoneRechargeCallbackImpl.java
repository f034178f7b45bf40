/*
 * Implements the empty callback type and only keeps a reference to the recharge activity.
 */
package com.valvitec.consumer.moreinteresting.ui;

class PhoneRechargeCallbackImpl implements PhoneRechargeCallback {
	final PhoneRechargeActivity activity;

	PhoneRechargeCallbackImpl(PhoneRechargeActivity activity) {
		this.activity = activity;
	}

}
