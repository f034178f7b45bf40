/*
 * Decides when a ShopClickTask may resend, using a list of intervals in seconds. start sets the
 * first deadline, each advance pushes the deadline back by the next interval, and canRetry checks
 * the clock against it.
 */
package com.valvitec.consumer.asynctaskmodule.shopclick;

import com.valvitec.common.net.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;

public class ClickRetryTimer {
	final ShopClickTask owner;
	private long startTime ;
	private ArrayList<Integer> intervals;
	private long deadline;

	public ClickRetryTimer(ShopClickTask owner) {
		this.owner = owner; 
	}
	public void start(ArrayList<Integer> intervals) {
		startTime = new Date().getTime();
		this.intervals = intervals;
		// The list must not be empty. Its head is removed here, so the caller's own list changes.
		int temp = this.intervals.get(0);
		temp *= 1000;
		this.intervals.remove(0);
		
		deadline = startTime + temp;
	}
	
	public boolean advance() {
		if (intervals.size() == 0) {
			return false;
		}
		else {
			int temp = intervals.get(0);
			temp *= 1000;
			intervals.remove(0);
			// Deadlines add up: for intervals 0, 120 and 180 the deadline is start+0, then
			// start+120 s, then start+300 s.
			deadline += temp;
			return true;
		}
	}
	public boolean canRetry() {
		long now = new Date().getTime();
		return NetworkUtils.isNetworkAvailable(owner.context) && now > deadline;
	}
}
