/*
 * Gson target for MyTotalNumRequest's reply, holding each count as a string.
 */
package com.valvitec.consumer.my.messages.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * Gson runs the no-argument constructor, so count keys missing from the JSON keep their "0"
 * default, while give_total and postconpon_num stay null.
 */
public class MyTotalNumR extends BaseResponse {

	/**
	 * 喜欢商品数量
	 */
	public String like_product_num = "0";

	/**
	 * 喜欢的品牌数量
	 */
	public String like_shop_num = "0";

	/**
	 * 精品数量
	 */
	public String wzredpaper_num = "0";

	/**
	 * 店铺优惠数量
	 */
	public String shopredpaper_num = "0";

	/**
	 * 消息数量
	 */
	public String message_num = "0";
	/**
	 * 现金券数量
	 */
	public String conpon_num = "0";
	/**
	 * 是否有可送礼金券<0,不显示送礼 1,显示红点 2，显示可送礼>
	 */
	public String give_total;
	/**
	 * 是否有可领取金券礼金券<0,不显示送礼 1,显示红点 2，显示可送券>
	 */
	public String postconpon_num;

	@Override
	public String toString() {
		return "MyTotalNumR [like_product_num=" + like_product_num
				+ ", like_shop_num=" + like_shop_num + ", wzredpaper_num="
				+ wzredpaper_num + ", shopredpaper_num=" + shopredpaper_num
				+ ", message_num=" + message_num + ", conpon_num=" + conpon_num
				+ ", give_total=" + give_total + "]";
	}

}
