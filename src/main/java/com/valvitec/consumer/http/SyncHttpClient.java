/*
 * Performs a blocking form POST on the calling thread with HttpURLConnection and returns the body
 * as a UTF-8 string, or null for any status other than 200; on Android it must run off the main
 * thread.
 */
package com.valvitec.consumer.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 同步请求：在调用线程上以表单形式 POST，返回响应内容；非 200 时返回 null。
 */
public class SyncHttpClient {

	public static String doPost(String url, List<NameValuePair> params) throws IOException {
		StringBuilder body = new StringBuilder();
		for (NameValuePair p : params) {
			if (body.length() > 0) {
				body.append('&');
			}
			// Both name and value are URL-encoded and a null value becomes empty, so the pairs (a
			// b, null) and (x, 1) give a+b=&x=1.
			body.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
		}
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		try {
			con.setRequestMethod("POST");
			con.setConnectTimeout(20000);
			con.setReadTimeout(60000);
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = con.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any other code, including 201 or 204, returns null without reading the body.
			if (con.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = con.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] chunk = new byte[1024];
			// read returns -1 at end of stream, which ends the loop.
			for (int n; (n = in.read(chunk)) > 0;) {
				buf.write(chunk, 0, n);
			}
			in.close();
			return buf.toString("UTF-8");
		} finally {
			// Runs on every exit, including the null return and a thrown IOException.
			con.disconnect();
		}
	}
}
