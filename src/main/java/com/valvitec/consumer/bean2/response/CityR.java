/*
 * Reply carrying a citylist of CityBean on top of the BaseResponse fields; citylist is null until
 * it is filled.
 */
package com.valvitec.consumer.bean2.response;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.bean2.CityBean;

import java.util.List;

/**
 * 城市列表返回
 */
public class CityR extends BaseResponse {
	private List<CityBean> citylist;

	public List<CityBean> getCitylist() {
		return citylist;
	}
}
