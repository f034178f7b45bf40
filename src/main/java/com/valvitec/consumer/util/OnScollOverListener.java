/*
 * Declares a callback interface with two methods that take no arguments, one for left and one for
 * right.
 */
package com.valvitec.consumer.util;

public interface OnScollOverListener {
	public void onLeftScollOver();
	public void onRightScollOver();
}
