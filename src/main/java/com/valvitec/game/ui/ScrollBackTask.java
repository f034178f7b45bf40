/*
 * Scrolls the activity's effect view back by 50 and empties the task's layout.
 */
package com.valvitec.game.ui;

class ScrollBackTask implements Runnable {

	final RemoveViewsDelayTask task;

	ScrollBackTask(RemoveViewsDelayTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.effectView.scrollBy(-50);
		task.layout.removeAllViews();
	}
}
