/*
 * When the get-code control is clicked, sends a get-check-code request for the phone number held
 * by GetCheckCodeActivity. That activity is the request callback.
 */
package com.valvitec.consumer.usermgr;

import android.view.View;

import com.valvitec.consumer.usermgr.protocol.GetCheckCodeRequest;
import com.valvitec.consumer.usermgr.protocol.GetCheckCodeRequestBean;
import com.valvitec.integration.ServiceManager;

/**
 * 点击【获取验证码】后的事件监听器
 */
class GetCheckCodeClickListener implements View.OnClickListener{
	final GetCheckCodeActivity activity;
	GetCheckCodeClickListener(GetCheckCodeActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		GetCheckCodeRequestBean requestBean = new GetCheckCodeRequestBean();
		requestBean.mobile = activity.phoneNumber;
		// The request is built only when fillter() reports needSign; otherwise the click does
		// nothing.
		if(requestBean.fillter().needSign){
			new GetCheckCodeRequest(ServiceManager.getInstance().getRequestQueue(), activity, requestBean, "getCheckCode", 0, 0);
		}
	}
}
