package com.valvitec.consumer.softupdate.bean;

import com.valvitec.consumer.softupdate.protocol.SoftUpdateR;

/**
 * 版本检查结果回调
 */
public interface SoftUpdateCallBack {
	/**
	 * @param status
	 *            1 有新版本(非强制), 2 强制更新, 3 检查失败, 4 不需要更新
	 * @param update
	 *            服务器返回的版本信息, 检查失败时为null
	 */
	public void SoftUpdate_StatusUpdate(int status, SoftUpdateR update);
}
