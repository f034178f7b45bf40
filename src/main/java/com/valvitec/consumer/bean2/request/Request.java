/*
 * Base of every request class here. Its field initializers run once per construction, so mtime
 * comes from Constant.getCurrentTime() and token, key and interfaceid are copied from Constant
 * when the object is created. A request built before the token changes keeps the older token, so
 * build a new request instead of reusing an old one.
 */
package com.valvitec.consumer.bean2.request;

import com.valvitec.app.VersionInfo;
import com.valvitec.consumer.util.Constant;

/**
 * 请求的公共参数：接口id、时间、密钥、版本、令牌和设备类型（2为安卓）
 */
public class Request {
	private String interfaceid = Constant.interfaceid;
	private String mtime = Constant.getCurrentTime();
	private String key = Constant.key;
	private String ver = VersionInfo.getInstance().getVersionName();
	private String token = Constant.token;
	private String device = "2";

	public String getInterfaceid() {
		return interfaceid;
	}

	public String getMtime() {
		return mtime;
	}

	public String getKey() {
		return key;
	}

	public String getVer() {
		return ver;
	}

	public String getToken() {
		return token;
	}

	public String getDevice() {
		return device;
	}
}
