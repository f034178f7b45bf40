/*
 * Holds the reply to the version check. Gson fills it by matching each field name to a JSON key,
 * so renaming a field, including the underscored ones, breaks parsing of that value. The request
 * reads the result code and message, which come from BaseResponse. Beside the nested version
 * details, the reply carries registration, contact, link and public-account settings, all as
 * strings.
 */
package com.valvitec.consumer.softupdate.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.softupdate.bean.SoftUpdateInfo;

import java.io.Serializable;

public class SoftUpdateR extends BaseResponse implements Serializable {
	/**
	 * Parsed by Gson as a nested JSON object into SoftUpdateInfo; stays null when the reply has no
	 * such key.
	 */
	private SoftUpdateInfo versioninfo;
	private String registermustinvited;//注册时邀请人是否必填
	private String contactphone;
	private String adv_url;
	private String copyright_url;
	private String weizhiweixin;//微信公众号
	private String weizhiweixinname;//微信公众号名称
	private String weizhiyixin;//易信公众号
	private String weizhiyixinname;//易信公众号名称
	/**
	 * Gson builds this class through its implicit no-argument constructor, so the initializer runs
	 * first; when the reply omits the key, the value stays "1".
	 */
	private String anonymouspermit = "1"; //是否允许匿名，默认"1"

	public String getAdv_url() {
		return adv_url;
	}

	public String getAnonymouspermit() {
		return anonymouspermit;
	}

	public String getContactphone() {
		return contactphone;
	}

	public String getCopyright_url() {
		return copyright_url;
	}

	public String getRegistermustinvited() {
		return registermustinvited;
	}

	public SoftUpdateInfo getVersioninfo() {
		return versioninfo;
	}

	public String getWeizhiweixin() {
		return weizhiweixin;
	}

	public String getWeizhiweixinname() {
		return weizhiweixinname;
	}

	public String getWeizhiyixin() {
		return weizhiyixin;
	}

	public String getWeizhiyixinname() {
		return weizhiyixinname;
	}

	public void setAdv_url(String adv_url) {
		this.adv_url = adv_url;
	}

	public void setAnonymouspermit(String anonymouspermit) {
		this.anonymouspermit = anonymouspermit;
	}

	public void setContactphone(String contactphone) {
		this.contactphone = contactphone;
	}

	public void setCopyright_url(String copyright_url) {
		this.copyright_url = copyright_url;
	}

	public void setRegistermustinvited(String registermustinvited) {
		this.registermustinvited = registermustinvited;
	}

	public void setVersioninfo(SoftUpdateInfo versioninfo) {
		this.versioninfo = versioninfo;
	}

	public void setWeizhiweixin(String weizhiweixin) {
		this.weizhiweixin = weizhiweixin;
	}

	public void setWeizhiweixinname(String weizhiweixinname) {
		this.weizhiweixinname = weizhiweixinname;
	}

	public void setWeizhiyixin(String weizhiyixin) {
		this.weizhiyixin = weizhiyixin;
	}

	public void setWeizhiyixinname(String weizhiyixinname) {
		this.weizhiyixinname = weizhiyixinname;
	}

	
}
