/*
 * Splits a raw result on semicolons and fills resultStatus, memo and result from parts shaped
 * key={value}; a null input leaves all three fields null.
 */
package com.pay.alipay;

/**
 * 支付宝返回结果，形如 resultStatus={9000};memo={...};result={...}
 */
public class Result {
	public String resultStatus;
	public String memo;
	public String result;

	public Result(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = getValue(part, "resultStatus");
			} else if (part.startsWith("memo")) {
				memo = getValue(part, "memo");
			} else if (part.startsWith("result")) {
				result = getValue(part, "result");
			}
		}
	}

	private String getValue(String content, String key) {
		String prefix = key + "={";
		// For resultStatus={9000} the prefix length is 14 and end is the last brace, which gives
		// 9000; a part without the prefix or without a closing brace gives null.
		int end = content.lastIndexOf("}");
		if (!content.startsWith(prefix) || end < prefix.length()) {
			return null;
		}
		return content.substring(prefix.length(), end);
	}
}
