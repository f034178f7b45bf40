/*
 * Body fields are appended in call order into an in-memory stream. toByteArray then writes the
 * header in front of a copy of the body, so fields can be added until the packet is taken.
 */
package com.valvitec.im.lib.common;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * 要发送的数据包：12字节包头（总长度、命令字，小端序，4字节保留）加包体；
 * 整数按给定字节数小端序写入，字符串按给定字节数写入（UTF-8，不足补0）
 */
public class ByteBufferClient {
	private final int command;
	private final ByteArrayOutputStream body = new ByteArrayOutputStream();

	public ByteBufferClient(int command) {
		this.command = command;
	}

	public void addBodyIntegerValue(int value, int length) {
		writeInteger(body, value, length);
	}

	public void addBodyStringValue(String value, int length) {
		byte[] bytes;
		try {
			bytes = value == null ? new byte[0] : value.getBytes(DataUtil.CHARSET);
		} catch (UnsupportedEncodingException e) {
			bytes = value.getBytes();
		}
		// Exactly length bytes are written. A longer encoding is cut off after length bytes and a
		// shorter one is padded, so "ab" with length 4 gives 61 62 00 00.
		for (int i = 0; i < length; i++) {
			body.write(i < bytes.length ? bytes[i] : 0);
		}
	}

	public byte[] toByteArray() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// The length counts the header as well, so a 20-byte body gives 32.
		writeInteger(out, 12 + body.size(), 4);
		writeInteger(out, command, 4);
		writeInteger(out, 0, 4);
		byte[] b = body.toByteArray();
		out.write(b, 0, b.length);
		return out.toByteArray();
	}

	private static void writeInteger(ByteArrayOutputStream out, int value, int length) {
		for (int i = 0; i < length; i++) {
			// Writes the least significant byte first, so 258 with length 4 gives 02 01 00 00.
			out.write((value >> (8 * i)) & 0xff);
		}
	}
}
