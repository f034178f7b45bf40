/*
 * Logs the stored user in again after a session timeout and reports the result to a
 * LoginTimeoutListener. autoLogin reads the cached WzUserInfo from UserManager, empties the global
 * token and sends a LoginRequest with this object as its callback. The request framework then
 * calls onFinish, onRequestErr or onCancelRequest. On success, a new WzUserInfo takes the server's
 * user info and token, keeps the old name and password, and replaces the cached record. Each
 * outcome ends in one onLoginTimeoutFinish call, with true or false.
 */
package com.valvitec.consumer.usermgr;

import android.text.TextUtils;

import com.valvitec.api.wzjni.Nativecore;
import com.valvitec.shop.ApiConstants;
import com.valvitec.shop.RequestCallback;
import com.valvitec.consumer.usermgr.bean.WzUserInfo;
import com.valvitec.consumer.usermgr.protocol.LoginR;
import com.valvitec.consumer.usermgr.protocol.LoginRequest;
import com.valvitec.consumer.usermgr.protocol.LoginRequestBean;
import com.valvitec.integration.ServiceManager;
import com.valvitec.integration.login.LoginTimeoutListener;

/**
 * 自动登陆
 */
public class AutoLoginHandler implements RequestCallback{

	/**
	 * May be null, so every call site checks it before calling.
	 */
	private LoginTimeoutListener callback = null;
	
	/**
	 * Request type 0 is passed to LoginRequest and is also reported on the failure paths that have
	 * no request type of their own.
	 */
	private final int loginType = 0;
	
	public AutoLoginHandler(LoginTimeoutListener callback){
		this.callback = callback;
	}
	
	/**
	 * Logs in again with the stored name and password only when the cached record has auto-login
	 * set and both are non-empty. Without auto-login, the callback gets failure at once. With
	 * auto-login but a missing credential, nothing is sent and the callback gets failure at once.
	 */
	public void autoLogin(){
		WzUserInfo wzUserInfo = UserManager.getInstance().getUserInfo();
		if (wzUserInfo != null && wzUserInfo.m_bIsAutoLogin) {
			if (!TextUtils.isEmpty(wzUserInfo.m_userName)
					&& !TextUtils.isEmpty(wzUserInfo.m_password)) {
				// The global token is emptied before the request is sent; onFinish sets it again
				// from the response.
				ApiConstants.token = "";
				LoginRequestBean requestBean = new LoginRequestBean();
				requestBean.username = UserManager.getInstance().getUserInfo().m_userName;
				// Only the MD5Encrypt result goes into the request. The cached record keeps the
				// stored value, which onFinish copies forward.
				requestBean.password = Nativecore.MD5Encrypt(UserManager.getInstance().getUserInfo().m_password);
				new LoginRequest(ServiceManager.getInstance()
						.getRequestQueue(), this, requestBean, "logintimeout",
						loginType);
			} else if (callback != null) {
				callback.onLoginTimeoutFinish("logintimeout", loginType, false);
			}
		}
		else{
			if(callback != null){
				callback.onLoginTimeoutFinish("logintimeout", loginType, false);
			}
		}
	}
	@Override
	public void onStartRequest(String url, int type) {
	}

	@Override
	public void onFinish(String url, int type, Object object) {
		// 读取原有的用户登录信息
		WzUserInfo pOldUserInfo = UserManager.getInstance().getUserInfo();
		// Assumes the login request hands back a LoginR here.
		LoginR loginR = (LoginR) object;
		// 写入本地
		WzUserInfo pUserInfo = new WzUserInfo();
		pUserInfo.m_userInfo = loginR.getUserinfo();
		pUserInfo.m_bIsLogin = true;
		pUserInfo.m_bIsAutoLogin = true;
		// Name and password come from the record read before the login, so the next autoLogin can
		// reuse them.
		pUserInfo.m_userName = new String(pOldUserInfo.m_userName);
		pUserInfo.m_password = new String(pOldUserInfo.m_password);
		ApiConstants.token = new String(pUserInfo.m_userInfo.getToken());

		UserManager.getInstance().updateUserInfo(pUserInfo);
		if(callback != null){
			callback.onLoginTimeoutFinish(url, type, true);
		}
	}
	@Override
	public boolean onRequestErr(String url, int type, int reson, String strReason) {
		if(callback != null){
			callback.onLoginTimeoutFinish(url, type, false);
		}
		// Returns false in every case, after the listener has been told of the failure.
		return false;
	}

	@Override
	public void onCancelRequest() {
		if(callback != null){
			callback.onLoginTimeoutFinish("logintimeout", loginType, false);
		}
	}

}
