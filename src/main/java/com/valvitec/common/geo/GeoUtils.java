/*
 * Computes the great-circle distance in metres between two latitude/longitude points given in
 * degrees, and formats a metre value as text that switches to kilometres with one decimal from
 * four digits on.
 */
package com.valvitec.common.geo;

import java.math.BigDecimal;

public class GeoUtils {
	private static double earthRadius = 6378137.0;

	// 计算两点之间的距离
	public static double distance(double N1, double E1, double N2, double E2) {
		double d = Math.sin(Math.toRadians(N1)) * Math.sin(Math.toRadians(N2))
				+ Math.cos(Math.toRadians(N1)) * Math.cos(Math.toRadians(N2))
				* Math.cos(Math.toRadians(E1 - E2));
		// Rounding can push d slightly above 1, where acos returns NaN; clamping gives 0 for
		// identical points.
		double ans = earthRadius * Math.acos(Math.min(d, 1.0));

		return ans;
	}

	// 格式化距离
	public static String formatDistance(double distance) {
		String ret = "";
		if (String.valueOf(distance) != null) {
			BigDecimal bi = new BigDecimal(distance);
			ret = "" + bi.setScale(0, BigDecimal.ROUND_HALF_UP);
			// Under four characters means below 1000 after rounding, e.g. 987.4 gives "987" while
			// 1234.0 gives "1.2".
			if (ret.length() < 4) {
				ret = ret + "";
			} else {
				BigDecimal bi2 = new BigDecimal(distance / 1000d);
				ret = bi2.setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString()
						+ "";
			}
		}
		return ret;
	}

}
