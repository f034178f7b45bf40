/*
 * Asks the server for version information and turns the reply into a single status code for the
 * callback. A request failure reports status 3 with no data. A reply maps its update type to
 * status 1, 2 or 4. Any other or missing type also reports status 3.
 */
package com.valvitec.consumer.softupdate;

import com.valvitec.shop.RequestCallback;
import com.valvitec.consumer.softupdate.bean.SoftUpdateCallBack;
import com.valvitec.consumer.softupdate.protocol.SoftUpdateR;
import com.valvitec.consumer.softupdate.protocol.SoftUpdateRequest;
import com.valvitec.consumer.softupdate.protocol.SoftUpdateRequestBean;
import com.valvitec.integration.ServiceManager;

/**
 * 版本检查: 向服务器请求最新版本, 把结果换成状态报给回调
 * (1 有新版本(非强制), 2 强制更新, 3 检查失败, 4 不需要更新)
 */
public class SoftUpdateChecker implements RequestCallback {
	private SoftUpdateCallBack m_Callback;

	public SoftUpdateChecker(SoftUpdateCallBack callback) {
		m_Callback = callback;
	}

	/**
	 * 检查版本
	 */
	public void check() {
		new SoftUpdateRequest(ServiceManager.getInstance().getRequestQueue(),
				this, new SoftUpdateRequestBean(), "softupdate", 1);
	}

	@Override
	public void onStartRequest(String cbTag, int transNo) {
	}

	@Override
	public boolean onRequestErr(String cbTag, int transNo, int errCode,
			String errMsg) {
		// A failure carries no reply object, so callers cannot read version data for status 3.
		m_Callback.SoftUpdate_StatusUpdate(3, null);
		return true;
	}

	@Override
	public void onFinish(String cbTag, int transNo, Object result) {
		SoftUpdateR update = (SoftUpdateR) result;
		// A missing versioninfo leaves type null, which falls through to the failure branch.
		String type = update.getVersioninfo() == null ? null : update
				.getVersioninfo().getUpdate_ver();
		if ("2".equals(type)) {
			// 强制更新
			m_Callback.SoftUpdate_StatusUpdate(2, update);
		} else if ("1".equals(type)) {
			// 提示更新
			m_Callback.SoftUpdate_StatusUpdate(1, update);
		} else if ("3".equals(type)) {
			// 不需要更新
			m_Callback.SoftUpdate_StatusUpdate(4, update);
		} else {
			m_Callback.SoftUpdate_StatusUpdate(3, null);
		}
	}

	@Override
	public void onCancelRequest() {
	}
}
