/*
 * Runnable that moves the detail activity's scroll view to the top: it jumps there, then issues a
 * smooth scroll to the same point.
 */
package com.valvitec.consumer.specialoffer;

class ScrollToTopTask implements Runnable {
    final CouponDetailActivity activity;
    
    ScrollToTopTask(CouponDetailActivity activity){
    	this.activity=activity;
    }
		public void run() {
		    this.activity.scrollView.scrollTo(0, 0);
		    this.activity.scrollView.smoothScrollTo(0, 0);
		}
}
