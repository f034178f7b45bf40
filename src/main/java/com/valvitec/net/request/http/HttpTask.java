/*
 * Runs one blocking HTTP request on whichever thread calls run, and reports each stage as a
 * message code that ResultHandler relays to the HttpCallback and ProgressListener. GET parameters
 * are appended to the URL, while POST writes them as the body in the configured charset. A 200
 * response is buffered in memory from 128-byte reads, and its Set-Cookie header becomes the cookie
 * sent next time. A timeout sends only code 105; otherwise one success, failure or cancel message
 * ends the run.
 */
package com.valvitec.net.request.http;

import android.os.Message;

import com.valvitec.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.SecureRandom;
import java.text.DecimalFormat;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpTask implements Runnable {
	String tag;
	int requestId;
	private String method;
	private ResultHandler handler = null;
	/**
	 * Set from the Content-Length of a 200 response and -1 when unknown, which suppresses progress
	 * messages.
	 */
	long contentLength = -1;
	private String url = null;
	private String params = null;
	private boolean post = true;
	/**
	 * ResultHandler clears this after a finish or timeout, so later messages for the task reach no
	 * callback.
	 */
	HttpCallback listener = null;
	ProgressListener progressListener = null;
	private String charset = "UTF-8";
	private boolean cancelled = false;
	private boolean useCookie = false;
	private String cookie = null;
	private boolean running = false;
	/**
	 * Once set by a timeout, run sends no result or cancel message.
	 */
	boolean timedOut = false;
	private final HostnameVerifier hostnameVerifier = new PlatformHostnameVerifier(
			this);

	public HttpTask(String url, int requestId, String params) {
		this.url = url;
		this.params = params;
		tag = "lalala";
		this.requestId = requestId;
		// The Handler binds to the constructing thread's Looper, so the task must be created on a
		// thread that has one, and all callbacks run there.
		initHandler();
	}

	public HttpTask(String tag, int requestId, String url, String params) {
		this.tag = tag;
		this.url = url;
		this.requestId = requestId;
		this.params = params;
		initHandler();
	}

	/**
	 * Rounds current/total to a whole percent via DecimalFormat, e.g. 300 of 1200 bytes gives 25;
	 * a zero in either value gives 0.
	 */
	final int calculatePercent(long current, long total) {
		if (current != 0 && total != 0) {
			String percent = (new DecimalFormat("0"))
					.format(((double) current / total) * 100);
			return Integer.parseInt(percent);
		}

		return 0;
	}

	private void initHandler() {
		this.handler = new ResultHandler(this);
	}

	/**
	 * Installs a fresh TLS context as the process-wide default socket factory for every
	 * HttpsURLConnection; on failure the exception is only printed and the earlier default stays.
	 */
	private void initSslContext() {
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// no custom trust managers: the platform's certificate checks apply
			sslContext.init(null, null, new SecureRandom());
			HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Parameters are used exactly as given, so callers must pass text already in the form the
	 * server expects.
	 */
	private String prepareParams(String params) {
		return params;
	}

	public String getCookie() {
		return this.cookie;
	}

	public void setListener(HttpCallback callback) {
		this.listener = callback;
	}

	public void setMethod(String method) {
		this.method = method;
	}

	public void setUseCookie(boolean useCookie) {
		this.useCookie = useCookie;
	}

	public void setCookie(String cookie) {
		this.cookie = cookie;
	}

	public void setPost(boolean post) {
		this.post = post;
	}

	public void setCharset(String charset) {
		this.charset = charset;
	}

	public void run() {
		InputStream inputStream = null;
		this.running = true;
		if (this.params == null)
			throw new RuntimeException("the paramsMap is null !");
		// Code 100 becomes onStart on the handler's thread before any network work starts.
		this.handler.sendEmptyMessage(100);
		StringBuffer result = new StringBuffer();

		ByteArrayOutputStream outputBuffer = null;
		HttpURLConnection connection = null;

		boolean success;
		try {
			// GET requests carry the parameters in the query string
			if (!this.post) {
				if (!this.url.endsWith("?") && !"".equals(this.params)) {
					this.url = this.url + "?";
				}

				this.url = this.url + this.prepareParams(this.params);
			}
			// HTTPS connections get the freshly installed default factory and the platform
			// hostname check.
			if (this.url.startsWith("https")) {
				this.initSslContext();
				HttpsURLConnection httpsConnection = (HttpsURLConnection) (new URL(this.url))
						.openConnection();
				httpsConnection.setHostnameVerifier(this.hostnameVerifier);
				connection = httpsConnection;
			} else {
				connection = (HttpURLConnection) (new URL(this.url))
						.openConnection();
			}

			// An invalid verb makes setRequestMethod throw ProtocolException, an IOException,
			// which ends as a failure result.
			connection.setRequestMethod(this.method);
			connection.setRequestProperty("User-Agent", "Android");
			connection.setRequestProperty("Connection", "Keep-Alive");
			// Allows 20 s to connect and 60 s for each read; exceeding either raises
			// SocketTimeoutException.
			connection.setConnectTimeout(20000);
			connection.setReadTimeout(60000);
			connection.setInstanceFollowRedirects(true);
			connection.setRequestProperty("Content-Type",
					"application/json;charset=utf-8");
			// The stored cookie is sent as the JSESSIONID value.
			connection.setRequestProperty("Cookie",
					new StringBuilder("JSESSIONID=").append(this.getCookie())
							.toString());
			// Only POST opens a request body to write to.
			connection.setDoOutput(this.post);
			connection.setDoInput(true);
			connection.connect();
			if (this.cancelled) {
				success = false;
			} else {
				if (this.post) {
					OutputStream requestStream = connection.getOutputStream();
					requestStream.write(this.prepareParams(this.params).getBytes(this.charset));
					requestStream.flush();
					requestStream.close();
				}

				int responseCode = connection.getResponseCode();
				// A 302 restarts the whole request recursively against the Location header, so the
				// nested run sends a second start message and the final result; the finally block
				// still disconnects this connection.
				if (responseCode == 302) {
					this.url = connection.getHeaderField("location");
					this.run();
					return;
				}

				if (responseCode == 200) {
					// The whole Set-Cookie header becomes the next JSESSIONID value, or null when
					// the response has none.
					this.setCookie(connection.getHeaderField("Set-Cookie"));
					this.contentLength = (long) connection.getContentLength();
					inputStream = connection.getInputStream();
					outputBuffer = new ByteArrayOutputStream();
					byte[] chunk = new byte[128];
					long transferred = 0;

					// Reads until end of stream or cancellation; with a known length and a
					// progress listener, each chunk sends the running byte total as code 104.
					while (!this.cancelled) {
						int read = inputStream.read(chunk);
						if (read <= 0) {
							break;
						}

						outputBuffer.write(chunk, 0, read);
						if (this.progressListener != null
								&& this.contentLength > 0) {
							transferred += (long) read;
							Message progressMessage = new Message();
							progressMessage.obj = Long.valueOf(transferred);
							progressMessage.what = 104;
							this.handler.sendMessage(progressMessage);
						}
					}

					result.append(outputBuffer.toString(this.charset));
					// A cancel during the read still marks the result as failed.
					success = !this.cancelled;
				} else {
					// Any status other than 200 or 302 is logged and reported as a failure with an
					// empty body.
					Logger.info(new StringBuilder().append("").append(responseCode)
							.toString());
					success = false;
				}
			}
		} catch (SocketTimeoutException e) {
			success = false;
			result.append(e.toString());
			this.timedOut = true;
			Message timeoutMessage = new Message();
			timeoutMessage.what = 105;
			this.handler.sendMessage(timeoutMessage);
		} catch (MalformedURLException e) {
			success = false;
			result.append(e.toString());
		} catch (UnsupportedEncodingException e) {
			success = false;
			result.append(e.toString());
		} catch (IOException e) {
			success = false;
			result.append(e.toString());
		} finally {
			// Close errors are appended to the result text, after any body already read.
			try {
				if (outputBuffer != null) {
					outputBuffer.flush();
					outputBuffer.close();
				}

				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				result.append(e.toString());
			}

			if (connection != null) {
				connection.disconnect();
			}

		}

		// One of 101 (success), 102 (failure) or 103 (cancel) is sent unless the request timed
		// out.
		if (!this.timedOut) {
			if (!this.cancelled) {
				String body = result.toString();
				Message resultMessage = new Message();
				resultMessage.obj = body;
				int what;
				if (success) {
					what = 101;
				} else {
					what = 102;
				}

				resultMessage.what = what;
				this.handler.sendMessage(resultMessage);
			} else {
				this.handler.sendEmptyMessage(103);
			}
		}

		this.running = false;
	}
}
