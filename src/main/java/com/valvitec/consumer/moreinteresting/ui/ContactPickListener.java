/*
 * Callback through which a contact list reports the position of the entry the user picked.
 */
package com.valvitec.consumer.moreinteresting.ui;

/**
 * 通讯录点击回调
 */
public interface ContactPickListener {

	void onContactPicked(int position);
}
