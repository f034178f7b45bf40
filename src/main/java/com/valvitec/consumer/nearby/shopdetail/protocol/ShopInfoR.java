/*
 * Gson target for the shop-detail reply: the shop, two coupon counts and coupon infos, like and
 * vip flags, and the latest broadcast. Scalar values are Strings, and any missing key leaves null.
 */
package com.valvitec.consumer.nearby.shopdetail.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.shopdetail.bean.ShopInfo;

/**
 * 店铺详情的返回：店铺、优惠券数、会员/喜欢状态、最新广播
 */
public class ShopInfoR extends BaseResponse {
	private ShopInfo shopinfo;
	/**
	 * The counts arrive as text and must be parsed before numeric comparison. Null means the key
	 * was absent.
	 */
	private String couponnum;
	private String threecouponnum;
	private String broadcast_content;
	private String broadcast_id;
	/**
	 * Both flags are Strings, so compare them as text rather than as booleans.
	 */
	private String shoplike;
	private String vip;
	/**
	 * Both coupon infos reuse NearbyShopBean and stay null when the reply omits them.
	 */
	private NearbyShopBean shopcouponinfo;
	private NearbyShopBean threecouponinfo;

	public ShopInfo getShopinfo() {
		return shopinfo;
	}

	public String getCouponnum() {
		return couponnum;
	}

	public String getThreecouponnum() {
		return threecouponnum;
	}

	public String getBroadcast_content() {
		return broadcast_content;
	}

	public String getBroadcast_id() {
		return broadcast_id;
	}

	public String getShoplike() {
		return shoplike;
	}

	public String getVip() {
		return vip;
	}

	public NearbyShopBean getShopcouponinfo() {
		return shopcouponinfo;
	}

	public NearbyShopBean getThreecouponinfo() {
		return threecouponinfo;
	}
}
