/*
 * Helpers for packet data: the UTF-8 byte count of a string, and an integer built from bytes in
 * big-endian order.
 */
package com.valvitec.im.lib.common;

import java.io.UnsupportedEncodingException;

/**
 * 数据包工具：字符串的字节长度（UTF-8），大端字节数组转整数
 */
public class DataUtil {
	public static final String CHARSET = "UTF-8";

	public static int getStringLength(String value) {
		// A null string counts as zero bytes.
		if (value == null) {
			return 0;
		}
		try {
			return value.getBytes(CHARSET).length;
		} catch (UnsupportedEncodingException e) {
			return value.length();
		}
	}

	public static int byteArrayToInteger(byte[] bytes) {
		int value = 0;
		for (byte b : bytes) {
			// The first byte is most significant, so 01 02 gives 258. With more than four bytes,
			// only the last four remain in the int.
			value = (value << 8) | (b & 0xff);
		}
		return value;
	}
}
