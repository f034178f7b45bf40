/*
 * One shop image, kept as a url string.
 */
package com.valvitec.consumer.bean2;

/**
 * 店铺环境的一张图片：图片地址
 */
public class ImgBean {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
