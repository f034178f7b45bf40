/*
 * Worker loop that takes at most one task from the manager on each pass and runs its execute on
 * this thread. It then sleeps one second even after a task ran, and catches exceptions so the loop
 * goes on until stopThread sets the flag.
 */
package com.cn.valvitec.publicmodule.asynctask;

public class AsyncTaskRunThread extends Thread
{
	private AsyncTaskMgr	asyncTaskMgr	= null;
	private int				sleepNullTime	= 1000;
	private boolean			stop			= false;


	public AsyncTaskRunThread(AsyncTaskMgr t)
	{
		asyncTaskMgr = t;
	}
	
	public void stopThread() {
		stop=true;
	}

	@Override
	public void run()
	{
		while (!stop)
		{
			try
			{
				BaseAsyncTask aTask = asyncTaskMgr.getTask();
				if (aTask != null)
					aTask.execute();
				sleep(sleepNullTime);
			} catch (Exception e)
			{
				int sss=0;
				sss=sss+10;
			}
		}
	}
}
