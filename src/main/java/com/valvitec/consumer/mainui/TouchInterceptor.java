package com.valvitec.consumer.mainui;

import android.view.MotionEvent;

/**
 * 分发主界面滑动事件接口
 * 
 *
 */
public interface TouchInterceptor
{
	/**
	 * 事件分发处理
	 * 
	 * @param event
	 *            触摸事件
	 * @return 是否处理了该事件
	 */
	public boolean onInterceptTouch(MotionEvent event);
}
