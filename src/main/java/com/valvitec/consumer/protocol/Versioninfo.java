/*
 * Plain holder for the version check result, with a getter and a setter per field.
 */
package com.valvitec.consumer.protocol;

/**
 * 版本信息：update_ver 为更新类型 (1 提示更新, 2 强制更新, 3 不需要更新)，description 更新说明，download 下载地址
 */
public class Versioninfo
{
	/**
	 * Nothing here checks that the value is one of the three listed codes.
	 */
	private int		update_ver;
	private String	description;
	private String	download;

	public int getUpdate_ver()
	{
		return update_ver;
	}

	public void setUpdate_ver(int update_ver)
	{
		this.update_ver = update_ver;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getDownload()
	{
		return download;
	}

	public void setDownload(String download)
	{
		this.download = download;
	}
}
