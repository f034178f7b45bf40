/*
 * Request with mobile, password, verifycode, invitecode, deviceid and channel as set-only strings.
 * deviceid is a separate field and does not replace the device value inherited from Request, which
 * stays "2".
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：注册
 ************************/

public class ZhuceRequest extends Request {
	private String mobile;
	private String password;
	private String verifycode;
	private String invitecode;
	private String deviceid;
	private String channel;

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setVerifycode(String verifycode) {
		this.verifycode = verifycode;
	}

	public void setInvitecode(String invitecode) {
		this.invitecode = invitecode;
	}

	public void setDeviceid(String deviceid) {
		this.deviceid = deviceid;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}
}
