/*
 * Hashes a byte array with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or
 * null if the digest cannot be computed.
 */
package com.pay.wechatpay;

import java.security.MessageDigest;

/**
 * 微信支付签名用的MD5
 */
public class MD5 {
	private MD5() {
	}

	public static String getMessageDigest(byte[] buffer) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(buffer);
			byte[] md = mdTemp.digest();
			char str[] = new char[md.length * 2];
			int k = 0;
			for (byte b : md) {
				// High nibble first, so byte 0xA5 becomes a then 5.
				str[k++] = hexDigits[b >>> 4 & 0xf];
				str[k++] = hexDigits[b & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			return null;
		}
	}
}
