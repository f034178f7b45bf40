/*
 * Gson fills this from the open-city reply: BaseResponse supplies code and message, and citylist
 * is matched to the JSON key of that name.
 */
package com.valvitec.consumer.city.opencitys.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.city.opencitys.Bean.OpenCityInfo;

import java.util.List;

public class OpenCityR extends BaseResponse {

	private List<OpenCityInfo> citylist;

	public List<OpenCityInfo> getCitylist() {
		return citylist;
	}

	public void setCitylist(List<OpenCityInfo> citylist) {
		this.citylist = citylist;
	}
}
