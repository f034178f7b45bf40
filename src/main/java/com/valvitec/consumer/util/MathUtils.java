/*
 * Formats a price string to two decimal places.
 */
package com.valvitec.consumer.util;

import java.math.BigDecimal;

/**
 * 价格格式化
 */
public class MathUtils {

	/**
	 * 价格保留两位小数（四舍五入），不是数字时原样返回
	 */
	public static String getPrice(String price) {
		if (price == null) {
			return "";
		}
		try {
			// HALF_UP works on the decimal text: "3.145" gives "3.15" and "12" gives "12.00".
			// Non-numeric input comes back untrimmed.
			return new BigDecimal(price.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
		} catch (NumberFormatException e) {
			return price;
		}
	}
}
