/*
 * Holds one image address string for a horizontal image list.
 */
package com.valvitec.consumer.bean2;

/**
 * 横向图片列表的一张图片：图片地址
 */
public class GetShopImgBean {
	private String image;

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}
}
