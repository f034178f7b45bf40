/*
 * Keeps a lock-guarded list of pending tasks, ordered from highest to lowest priority, and hands
 * them to a single worker thread that init starts. The worker calls getTask over and over, and
 * getTask removes the first task whose isCanRunning returns true. addTask, cancleTask and shutdown
 * change the same list under the same lock.
 */
package com.cn.valvitec.publicmodule.asynctask;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;

public class AsyncTaskMgr
{
	private Context							context						= null;
	private Object							lock						= new Object();

	private AsyncTaskRunThread				aTaskThread					= null;
	private List<BaseAsyncTask>				connectionPool				= new LinkedList<BaseAsyncTask>();

	public void init(Context tcontext)
	{
		context = tcontext;

		aTaskThread = new AsyncTaskRunThread(this);
		aTaskThread.start();
	}

	public void shutdown()
	{
		deleteTask();
		if (aTaskThread != null)
			aTaskThread.stopThread();

	}

	public void addTask(BaseAsyncTask paramMapLoader)
	{
		synchronized (lock)
		{
			int nTaskListSize = getTaskCount();
			int i = 0;
			// The loop stops at the first task with a strictly lower priority, so tasks of equal
			// priority stay first-in first-out: with [3000, 2000], adding 2000 goes to index 2 and
			// adding 2500 goes to index 1.
			for (i = 0; i < nTaskListSize; i++)
			{
				if (paramMapLoader.getTaskPriority() <= connectionPool.get(i)
						.getTaskPriority())
					continue;
				break;
			}
			connectionPool.add(i, paramMapLoader);
		}
	}

	public BaseAsyncTask getTask()
	{
		BaseAsyncTask tRTask = null;
		synchronized (lock)
		{
			int nTaskListSize = getTaskCount();
			for (int i = 0; i < nTaskListSize; i++)
			{
				// Tasks that cannot run yet keep their place, and the call returns null when no
				// task is ready.
				if (connectionPool.get(i).isCanRunning())
				{
					tRTask = connectionPool.get(i);
					connectionPool.remove(i);
					break;
				}

			}
		}
		return tRTask;
	}

	public synchronized void cancleTask(BaseAsyncTask paramMapLoader)
	{
		synchronized (lock)
		{
			connectionPool.remove(paramMapLoader);
		}
	}

	public synchronized boolean isEmptyTask()
	{
		synchronized (lock)
		{
			return getTaskCount() == 0;
		}
	}

	private void deleteTask()
	{
		synchronized (lock)
		{
			connectionPool.clear();
		}
	}

	/**
	 * This method takes no lock itself; every caller already holds lock.
	 */
	private int getTaskCount()
	{
		return connectionPool.size();
	}
}
