/*
 * Checks mobile numbers against a precompiled pattern and tidies display text: normalize swaps
 * some full-width punctuation for ASCII and strips corner brackets, while format maps every
 * full-width character to half-width. Both text methods return "" for null.
 */
package com.valvitec.common.text;

import java.util.regex.Pattern;

/**
 * 手机号校验，以及在TextView中显示关键字文字前的整理
 */
public class KeywordFormatter {

	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

	/**
	 * 11位、以1开头、第二位为3到9的手机号
	 */
	public static boolean isMobileNumber(String number) {
		return number != null && MOBILE.matcher(number).matches();
	}

	/**
	 * 把中文括号换成英文括号，去掉其余特殊符号
	 */
	public static String normalize(String text) {
		if (text == null) {
			return "";
		}
		text = text.replace("【", "[").replace("】", "]").replace("！", "!").replace("：", ":");
		return text.replaceAll("[『』]", "").trim();
	}

	/**
	 * 全角字符转为半角，全角空格转为半角空格，使TextView中的文字折行整齐
	 */
	public static String format(String text) {
		if (text == null) {
			return "";
		}
		char[] c = text.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				c[i] = (char) (c[i] - 0xFEE0);
			}
		}
		return new String(c);
	}
}
