/*
 * Response model for the category call: Gson fills datalist and face_img from JSON keys with
 * exactly these names, alongside the code and message handled by BaseResponse.
 */
package com.valvitec.consumer.searchcommodity.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.searchcommodity.bean.CategoryBean;

import java.util.List;

public class CategoryR extends BaseResponse{
	private List<CategoryBean> datalist;
	private String face_img;
	public List<CategoryBean> getDatalist() {
		return datalist;
	}

	public String getFace_img() {
		return face_img;
	}

	public void setDatalist(List<CategoryBean> datalist) {
		this.datalist = datalist;
	}

	public void setFace_img(String face_img) {
		this.face_img = face_img;
	}
	
}
