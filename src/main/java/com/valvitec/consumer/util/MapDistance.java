/*
 * A lazily created shared instance that measures distances from longitude-first arguments and
 * formats them with a metre or kilometre unit.
 */
package com.valvitec.consumer.util;

import com.valvitec.common.geo.GeoUtils;

/**
 * 两点距离的计算和显示
 */
public class MapDistance {
	private static MapDistance instance;

	public static synchronized MapDistance getInstance() {
		if (instance == null) {
			instance = new MapDistance();
		}
		return instance;
	}

	/**
	 * 两点之间的距离（米），参数按经度、纬度的顺序
	 */
	public double getShortDistance(double lon1, double lat1, double lon2, double lat2) {
		// The arguments are reordered here because callers pass longitude first and
		// GeoUtils.distance takes latitude first, the reverse of IsAvilibleUtil.gps2m.
		return GeoUtils.distance(lat1, lon1, lat2, lon2);
	}

	/**
	 * 格式化距离：不足1000米显示米，否则显示千米（保留一位小数）；withUnit为true时带单位
	 */
	public String formartDistance(double distance, boolean withUnit) {
		String ret = GeoUtils.formatDistance(distance);
		if (!withUnit) {
			return ret;
		}
		// The unit follows the rounded distance, so 999.6 rounds to 1000 and takes "km".
		return Math.round(distance) < 1000 ? ret + "m" : ret + "km";
	}
}
