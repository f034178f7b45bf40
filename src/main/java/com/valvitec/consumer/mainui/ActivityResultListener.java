package com.valvitec.consumer.mainui;

import android.content.Intent;

/**
 * Activity返回值监听器
 * 
 *
 */
public interface ActivityResultListener
{
	/**
	 * 返回结果处理
	 * 
	 * @param requestCode
	 *            请求码
	 * @param resultCode
	 *            结果码
	 * @param intent
	 *            意图
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent intent);
}
