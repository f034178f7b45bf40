/*
 * Reads fields from a received packet at offsets the caller gives. Each offset and length must lie
 * within the array, or indexing throws ArrayIndexOutOfBoundsException.
 */
package com.valvitec.im.lib.common;

import java.io.UnsupportedEncodingException;

/**
 * 收到的数据包：按偏移和长度读取整数（小端序）和字符串（UTF-8，去掉末尾的0）
 */
public class ByteData {
	private final byte[] data;

	public ByteData(byte[] data) {
		this.data = data;
	}

	public int getInteger(int offset, int length) {
		int value = 0;
		// Walks from the last byte down so the first byte ends up lowest; bytes 02 01 00 00 read
		// back as 258.
		for (int i = length - 1; i >= 0; i--) {
			value = (value << 8) | (data[offset + i] & 0xff);
		}
		return value;
	}

	public String getString(int offset, int length) {
		int end = offset + length;
		// Only trailing zero bytes are trimmed, and the loop stops at offset, so a field made only
		// of zeros decodes no characters.
		while (end > offset && data[end - 1] == 0) {
			end--;
		}
		try {
			return new String(data, offset, end - offset, DataUtil.CHARSET);
		} catch (UnsupportedEncodingException e) {
			return new String(data, offset, end - offset);
		}
	}
}
