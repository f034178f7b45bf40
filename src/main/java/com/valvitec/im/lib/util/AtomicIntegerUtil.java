/*
 * Hands out ids shared across the whole process, starting at 1. incrementAndGet keeps the ids
 * distinct across threads.
 */
package com.valvitec.im.lib.util;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 进程内递增的包序号
 */
public class AtomicIntegerUtil {
	private static final AtomicInteger ID = new AtomicInteger();

	public static int getIncrementID() {
		return ID.incrementAndGet();
	}
}
