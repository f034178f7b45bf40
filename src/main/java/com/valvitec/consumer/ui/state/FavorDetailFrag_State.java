/*
 * Static checks on a shop detail response: checkIsMember is true when its vip field equals "1",
 * and checkCoupon is true when its coupon code equals "0".
 */
package com.valvitec.consumer.ui.state;

import com.valvitec.consumer.bean2.response.ShopDetailR;

public class FavorDetailFrag_State {
	
	public static boolean checkIsMember(ShopDetailR shopinfoResult) {
		if (shopinfoResult.getVip().equals("1")) {
			return true;
		} else {
			return false;
		}
	}
	public static boolean checkCoupon(ShopDetailR shopinfoResult) {
		if (shopinfoResult.getCouponcode().equals("0")) {
			return true;
		} else {
			return false;
		}
	}
}
