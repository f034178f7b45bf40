/*
 * Builds the coupon claim parameters: user, optional order, city, money and time, added to the
 * base map before a signature over the whole map is put in last.
 */
package com.valvitec.bms.protocol.getbmsquan;

import com.valvitec.shop.ParamEncoder;

import java.util.HashMap;

/**
 * 领取点播券
 */
public class GetBmsQuanRequestBean extends ParamEncoder {
	public String userid;
	public String order_id;
	public String city_id;
	public String money;
	public String get_time;
	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		params.put("userid", userid);
		// 从红包弹框领取时没有订单号
		if (order_id != null) {
			params.put("order_id", order_id);
		}
		params.put("city_id", city_id);
		params.put("money", money);
		params.put("get_time", get_time);
		// Signing must stay the last put, or any value added afterwards would not be covered by
		// the signature.
		params.put("signature", computeSigInfo(params).getSignature());
		return params;
	}
}
