/*
 * Response for the activity-info call: Gson fills datalist from the JSON, and the code and message
 * getters come from BaseResponse.
 */
package com.valvitec.consumer.shopping.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.shopping.bean.ActivityInfoBean;

import java.util.List;

public class ActivityInfoR extends BaseResponse{
	
	private List<ActivityInfoBean> datalist;

	public List<ActivityInfoBean> getDatalist() {
		return datalist;
	}

	public void setDatalist(List<ActivityInfoBean> datalist) {
		this.datalist = datalist;
	}

}
