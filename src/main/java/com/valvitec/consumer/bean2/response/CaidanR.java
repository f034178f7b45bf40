/*
 * Reply holding a CaidanBean list plus totalmoney and average as strings. The class only exposes
 * the values filled in and does not compute either figure from the list.
 */
package com.valvitec.consumer.bean2.response;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.bean2.CaidanBean;

import java.util.List;

/**
 * 菜单详情返回：菜品列表、总金额、人均
 */
public class CaidanR extends BaseResponse {
	private List<CaidanBean> datalist;
	private String totalmoney;
	private String average;

	public List<CaidanBean> getDatalist() {
		return datalist;
	}

	public String getTotalmoney() {
		return totalmoney;
	}

	public String getAverage() {
		return average;
	}
}
