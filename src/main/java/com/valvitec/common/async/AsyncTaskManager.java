/*
 * Keeps a queue of AsyncTask objects that a daemon worker thread polls. It removes and executes
 * the first task whose shouldRetry is true, and otherwise sleeps for one second. init starts the
 * worker, and release clears the queue and interrupts it.
 */
package com.valvitec.common.async;

import android.content.Context;

import java.util.LinkedList;

/**
 * 后台任务队列：一个工作线程每秒检查一次队列，执行可以重试的任务
 */
public class AsyncTaskManager {
	private final LinkedList<AsyncTask> queue = new LinkedList<AsyncTask>();
	private Thread worker;

	public void init(Context context) {
		worker = new Thread("AsyncTaskManager") {
			@Override
			public void run() {
				while (!isInterrupted()) {
					AsyncTask task = null;
					synchronized (queue) {
						for (AsyncTask t : queue) {
							if (t.shouldRetry()) {
								task = t;
								break;
							}
						}
						// remove(null) changes nothing when no task qualifies; execute runs
						// outside the lock, so enqueue is never blocked by a running task.
						queue.remove(task);
					}
					if (task != null) {
						task.execute();
						continue;
					}
					try {
						// With nothing ready, the queue is polled once per second; an interrupt
						// during the sleep ends the worker.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		};
		worker.setDaemon(true);
		worker.start();
	}

	public void enqueue(AsyncTask task) {
		synchronized (queue) {
			queue.add(task);
		}
	}

	public void release() {
		synchronized (queue) {
			queue.clear();
		}
		if (worker != null) {
			worker.interrupt();
			worker = null;
		}
	}
}
