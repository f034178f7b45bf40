/*
 * Holds the single group-order detail object that WZGroupOrderDetailsRequest parses from the JSON
 * key datainfo, on top of the fields of BaseResponse.
 */
package com.valvitec.consumer.my.orders.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.my.orders.bean.WZGroupOrderDetailsInfo;

public class WZGroupOrderDetailsR extends BaseResponse{
	private WZGroupOrderDetailsInfo datainfo;			//	我的拼团订单详情

	public WZGroupOrderDetailsInfo getDatainfo() {
		return datainfo;
	}

	public void setDatainfo(WZGroupOrderDetailsInfo datainfo) {
		this.datainfo = datainfo;
	}
	
	
}
