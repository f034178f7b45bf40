/*
 * Parses JSON into an object of a given class, using a fresh Gson for each call.
 */
package com.valvitec.consumer.util;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * JSON解析工具
 */
public class ParseJsonTools {

	/**
	 * 把JSON字符串解析成指定类型的对象，解析失败返回null
	 */
	public static <T> T getObjectFromGSON(String json, Class<T> cls) {
		try {
			return new Gson().fromJson(json, cls);
		} catch (JsonSyntaxException e) {
			// Malformed JSON, or JSON that does not fit the class, surfaces as JsonSyntaxException
			// and yields null.
			return null;
		}
	}
}
