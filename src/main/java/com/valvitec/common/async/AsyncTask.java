package com.valvitec.common.async;

/**
 * 后台任务：finished 为 false 的任务由 AsyncTaskManager 在 shouldRetry 为 true 时执行
 */
public abstract class AsyncTask {
	protected boolean finished;

	public AsyncTask(boolean finished) {
		this.finished = finished;
	}

	public abstract void execute();

	protected abstract void setFinished(boolean value);

	protected abstract void initRetryTimer();

	public abstract boolean shouldRetry();
}
