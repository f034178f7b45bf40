/*
 * Shows toasts through one shared Toast built on the application context, updating its text and
 * duration on each later call.
 */
package com.valvitec.consumer.baseutils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast辅助类
 * 
 */
public class ToastHelper
{

	private static Toast	toast	= null;

	public static void showToast(Context context, String content, int duration)
	{
		if(toast == null)
		{
			toast = Toast.makeText(context.getApplicationContext(),
					content,
					duration);
		}
		else
		{
			toast.setText(content);
			toast.setDuration(duration);
		}
		toast.show();
	}
}
