/*
 * Stores the settings the consumer side hands to the BMS ordering module. Each setter writes
 * straight into static fields of Constant, so values set here are shared across the process and
 * the last call wins. The lazily created singleton holds no state of its own.
 */
package com.valvitec.bms;

import com.valvitec.bms.util.Constant;
import com.valvitec.consumer.bean2.UserInfo;

/**
 * bms调用消费者api的接口
 */
public class BmsToConsumer2Mgr {
	private static BmsToConsumer2Mgr mInstance = null;

	public static BmsToConsumer2Mgr getInstance() {
		if (mInstance == null) {
			mInstance = new BmsToConsumer2Mgr();
		}
		return mInstance;
	}
	/**
	 * bms点餐初始化
	 * @param strBmsVer bms版本
	 */
	public void Init(String strBmsVer) {
		Constant.strVer=strBmsVer;
	}
	/**
	 * Sets token, user info and login flag in one call, the same as calling setToken, setUserInfo
	 * and setIsLogin in turn.
	 */
	public void setConsumerUserInfo(String strToken, UserInfo pUserinfo, boolean tIsLogin) {
		Constant.token = strToken;
		Constant.userinfo = pUserinfo;
		Constant.isLogin = tIsLogin;
	}
	public void setToken(String strToken){
		Constant.token = strToken;
	}
	public void setUserInfo(UserInfo pUserinfo){
		Constant.userinfo = pUserinfo;
	}
	public void setIsLogin(boolean tIsLogin){
		Constant.isLogin = tIsLogin;
	}
	public void setBmsVer(String tstrVer){
		Constant.strVer=tstrVer;
	}
}
