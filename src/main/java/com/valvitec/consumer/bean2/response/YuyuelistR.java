/*
 * Reply with a YuyueBean list and totalpage. The page field is named totalpage here, not
 * total_page as in CommonResponse.
 */
package com.valvitec.consumer.bean2.response;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.bean2.YuyueBean;

import java.util.List;

/**
 * 用户预约列表返回：预约列表和总页数
 */
public class YuyuelistR extends BaseResponse {
	private List<YuyueBean> datalist;
	private String totalpage;

	public List<YuyueBean> getDatalist() {
		return datalist;
	}

	public String getTotalpage() {
		return totalpage;
	}
}
