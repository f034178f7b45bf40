/*
 * Stand-in for the WPE push engine's message record (part of its native library, not available):
 * the text of one message the engine received.
 */
package com.wz.wpe.jni;

public class WpeMessageInfo {
	private final String message;

	public WpeMessageInfo(String message) {
		this.message = message;
	}

	public String getMessage() {
		return message;
	}
}
