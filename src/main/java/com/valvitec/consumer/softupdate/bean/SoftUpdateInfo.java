/*
 * Version information from the update reply: the update type code, a description text and a
 * download address, all kept as strings.
 */
package com.valvitec.consumer.softupdate.bean;

import java.io.Serializable;

/**
 * 版本信息: update_ver 为更新类型 (1 提示更新, 2 强制更新, 3 不需要更新)
 */
public class SoftUpdateInfo implements Serializable {
	private String update_ver;
	private String description;
	private String download;

	public String getUpdate_ver() {
		return update_ver;
	}

	public String getDescription() {
		return description;
	}

	public String getDownload() {
		return download;
	}
}
