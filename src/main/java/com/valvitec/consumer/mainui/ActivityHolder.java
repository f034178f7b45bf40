/*
 * Implements the empty ActivityListener interface and only keeps a MainActivity reference; it has
 * no behaviour of its own.
 */
package com.valvitec.consumer.mainui;

/**
 * 补空处理类
 * 
 *
 */
class ActivityHolder implements ActivityListener
{
	/** 引用Activity */
	final MainActivity activity;

	/**
	 * 构造补空类
	 * 
	 * @param activity
	 */
	ActivityHolder(MainActivity activity)
	{
		this.activity = activity;
	}
}
