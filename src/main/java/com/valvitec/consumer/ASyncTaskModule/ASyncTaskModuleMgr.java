/*
 * Reports a shop click over HTTP once init has supplied a context; click does nothing before init
 * or after shutdown, and every request callback is left empty.
 */
package com.valvitec.consumer.ASyncTaskModule;

import android.content.Context;

import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.bean2.request.ClickRequest;
import com.valvitec.consumer.http.HttpCallback;
import com.valvitec.consumer.http.HttpFactory;

/**
 * 后台任务：上报商家点击统计，结果不影响界面
 */
public class ASyncTaskModuleMgr implements HttpCallback {
	private Context mContext;

	public void init(Context context) {
		mContext = context;
	}

	public void shutdown() {
		mContext = null;
	}

	/** 记录一次商家点击 */
	public void click(NearbyShopBean bean) {
		// Silently skips the report when not initialised or when there is no shop to report.
		if (mContext == null || bean == null) {
			return;
		}
		ClickRequest request = new ClickRequest();
		request.setShopid(bean.getShopid());
		HttpFactory.getClick(mContext, this, request, "click", 0);
	}

	@Override
	public void onStartRequest(String url) {
	}

	@Override
	public void onCancel(String url) {
	}

	/**
	 * Success or failure is ignored here, so a failed report is not retried.
	 */
	@Override
	public void onFinish(boolean isSuccess, String urlPath, String response, int code) {
	}

	@Override
	public void onScokedTimeOut(boolean isTimeOut) {
	}
}
