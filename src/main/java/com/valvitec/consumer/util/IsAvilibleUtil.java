/*
 * Passes latitude-first coordinates to GeoUtils.distance and rounds a double to a whole-number
 * string.
 */
package com.valvitec.consumer.util;

import com.valvitec.common.geo.GeoUtils;

import java.math.BigDecimal;

/**
 * 距离计算
 */
public class IsAvilibleUtil {

	/**
	 * 两点之间的距离（米），参数按纬度、经度的顺序
	 */
	public static double gps2m(double lat1, double lon1, double lat2, double lon2) {
		return GeoUtils.distance(lat1, lon1, lat2, lon2);
	}

	/**
	 * 四舍五入取整
	 */
	public static String sishewuruquzheng(double d) {
		// new BigDecimal(d) keeps the exact binary value, and HALF_UP rounds halves away from
		// zero: 2.5 gives "3" and -2.5 gives "-3".
		return new BigDecimal(d).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
