// Stand-in for the Baidu Map SDK's DistanceUtil (not served by any registry): great-circle
// (haversine) distance in metres on a sphere of the Earth's mean radius.
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class DistanceUtil {
	private static final double EARTH_RADIUS = 6371008.8d;

	/** Returns -1 when either point is missing. */
	public static double getDistance(LatLng from, LatLng to) {
		if (from == null || to == null) {
			return -1;
		}
		double lat1 = Math.toRadians(from.latitude);
		double lat2 = Math.toRadians(to.latitude);
		double sinLat = Math.sin((lat2 - lat1) / 2);
		double sinLng = Math.sin(Math.toRadians(to.longitude - from.longitude) / 2);
		double a = sinLat * sinLat + Math.cos(lat1) * Math.cos(lat2) * sinLng * sinLng;
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(a)));
	}
}
