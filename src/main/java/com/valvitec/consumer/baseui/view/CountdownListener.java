/*
 * Callback contract with two notifications, timeEnd and remainFiveMinutes, for code that runs a
 * countdown.
 */
package com.valvitec.consumer.baseui.view;

public interface CountdownListener {
	public void timeEnd();
	
	public void remainFiveMinutes();
}
