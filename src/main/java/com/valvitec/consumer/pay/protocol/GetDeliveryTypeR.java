/*
 * Gson-filled response listing each shop's delivery options, plus one shipping coupon that is null
 * when absent.
 */
package com.valvitec.consumer.pay.protocol;

import com.valvitec.shop.BaseResponse;
import java.util.List;

/**
 * 各商家的配送方式与可用的运费券
 */
public class GetDeliveryTypeR extends BaseResponse {
	private List<DeliveryShop> datalist;
	private GetDeliveryConpon postconpon;

	public List<DeliveryShop> getDatalist() {
		return datalist;
	}

	public GetDeliveryConpon getPostconpon() {
		return postconpon;
	}

	/**
	 * 一个商家可选的配送方式
	 */
	public static class DeliveryShop {
		public String shop_id;
		public List<DeliveryType> deliverytypes;
	}
}
