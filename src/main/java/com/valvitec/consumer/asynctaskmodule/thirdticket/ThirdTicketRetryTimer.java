/*
 * Holds the resend schedule for a ThirdTicketClickTask. Intervals in seconds are used up one per
 * step, each adding to a running deadline that canRetry checks along with network availability.
 */
package com.valvitec.consumer.asynctaskmodule.thirdticket;

import com.valvitec.common.net.NetworkUtils;

import java.util.ArrayList;
import java.util.Date;

public class ThirdTicketRetryTimer {
	final ThirdTicketClickTask owner;
	private long startTime ;
	private ArrayList<Integer> intervals;
	private long deadline;

	public ThirdTicketRetryTimer(ThirdTicketClickTask owner) {
		this.owner = owner; 
	}
	public void start(ArrayList<Integer> intervals) {
		startTime = new Date().getTime();
		this.intervals = intervals;
		// This throws on an empty list, and the head is removed from the caller's own list.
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
			deadline += temp;
			return true;
		}
	}
	public boolean canRetry() {
		long now = new Date().getTime();
		// The check is strictly later than the deadline, so a first interval of zero still needs
		// the clock to move past the start time.
		return NetworkUtils.isNetworkAvailable(owner.context) && now > deadline;
	}
}
