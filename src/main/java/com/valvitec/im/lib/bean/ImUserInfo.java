/*
 * Plain record of one bound user, filled by ImUserMgr.addUser and stored through MyDBUtils; isBind
 * is "1" when bound and delUser sets it to "0".
 */
package com.valvitec.im.lib.bean;

public class ImUserInfo {
	public int mPushVersion = 0;// PUSH版本号
	public int mImVersion = 0;
	public long lastUpate = 0;// 心跳包时间
	public int mProductType;// 产品类型 0 消费者版 1 商家版
	public String mUserId;// 帐号
	public String nikename;
	public String mUuid;
	public String isBind;
	public int pid; // 进程id

	@Override
	public String toString() {
		return "[PV" + mPushVersion + ",MV" + mImVersion + ",userId" + mUserId + "]";
	}

	/**
	 * 发送心跳包序列号
	 */
	public static int mSeq = 0;
}
