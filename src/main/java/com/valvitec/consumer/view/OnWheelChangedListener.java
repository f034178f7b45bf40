/*
 * Callback given a WheelView with its old and new values.
 */
package com.valvitec.consumer.view;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
