package com.valvitec.testsupport;

import android.content.Context;

import com.valvitec.api.wzjni.Nativecore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the app's native library libwz-jni (not available on the JVM), installed for every
 * test by robolectric.properties: loading the library does nothing, Init succeeds, and MD5Encrypt
 * gives the lowercase hex MD5 of its UTF-8 input.
 */
@Implements(Nativecore.class)
public class ShadowNativecore {

	@Implementation
	protected static void __staticInitializer__() {
	}

	@Implementation
	protected static boolean Init(Context cxt, String appKey) {
		return true;
	}

	@Implementation
	protected static String MD5Encrypt(String content) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, d));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
