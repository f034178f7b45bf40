/*
 * Base type for queued tasks: each one gets a random id and a priority, and subclasses decide when
 * it may run and what it does. The manager orders tasks by getTaskPriority, larger first, and
 * calls isCanRunning before execute.
 */
package com.cn.valvitec.publicmodule.asynctask;

import java.util.Random;

public abstract class BaseAsyncTask
{
	public static final int	ASYNCTASK_MIN			= 0x00000000;

	/**
	 * Priority levels run in steps of 200 from 1000 to 3800, inside the 0 to 0xFFFF range; a
	 * larger value is queued ahead of smaller ones.
	 */
	public static final int	ASYNCTASK_Low0			= 0x000003E8;	//1000
	public static final int	ASYNCTASK_Low2			= 0x000004B0;	//1200
	public static final int	ASYNCTASK_Low4			= 0x00000578;	//1400
	public static final int	ASYNCTASK_Low6			= 0x00000640;	//1600
	public static final int	ASYNCTASK_Low8			= 0x00000708;	//1800
	public static final int	ASYNCTASK_GENERAL0		= 0x000007D0;	//2000
	public static final int	ASYNCTASK_GENERAL2		= 0x00000898;	//2200
	public static final int	ASYNCTASK_GENERAL4		= 0x00000960;	//2400
	public static final int	ASYNCTASK_GENERAL6		= 0x00000A28;	//2600
	public static final int	ASYNCTASK_GENERAL8		= 0x00000AF0;	//2800
	public static final int	ASYNCTASK_High0			= 0x00000BB8;	//3000
	public static final int	ASYNCTASK_High2			= 0x00000C80;	//3200
	public static final int	ASYNCTASK_High4			= 0x00000D48;	//3400
	public static final int	ASYNCTASK_High6			= 0x00000E10;	//3600
	public static final int	ASYNCTASK_High8			= 0x00000ED8;	//3800

	public static final int	ASYNCTASK_MAX			= 0x0000FFFF;
	private int				nTaskId					= 0;				//任务ID
	private int				nTaskPriority			= ASYNCTASK_GENERAL0;
	private boolean			bIsAsync				= true;
	protected boolean		bSucess					= false;
	
	public BaseAsyncTask(boolean tIsAsync){
		makeTaskId();
		bIsAsync=tIsAsync;
		nTaskPriority=ASYNCTASK_GENERAL0;
	}

	private void makeTaskId()
	{
		// nextInt excludes its bound, so ids fall in 0 to 65534; they are random rather than
		// unique, so two tasks can share an id.
		int key = new Random().nextInt(ASYNCTASK_MAX);
		nTaskId = key;
	}

	public int getTaskId()
	{
		return nTaskId;
	}

	public boolean getIsAsync()
	{
		return bIsAsync;
	}

	public int getTaskPriority()
	{
		return nTaskPriority;
	}

	/**
	 * 设置优先级
	 */
	public void setPriority(int tTaskPriority)
	{
		// The manager only orders a task when addTask inserts it, so changing the priority
		// afterwards does not move a task already queued.
		nTaskPriority = tTaskPriority;
	}

	public boolean sucess()
	{
		return bSucess;
	}
	
	public abstract void execute(); // 子类实现的方法

	/**
	 * getTask checks this on each poll; returning false leaves the task in the queue for a later
	 * pass.
	 */
	public abstract boolean isCanRunning(); // 子类实现的方法
	
	protected abstract void setSucessFlag(boolean sucess); // 子类实现的方法
	
	protected abstract void setRule();
	
}
