/*
 * Hands each HTTPS hostname check to the platform's default verifier, so the server certificate
 * must match the host the task connects to.
 */
package com.valvitec.net.request.http;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class PlatformHostnameVerifier implements HostnameVerifier {
	final HttpTask task;

	PlatformHostnameVerifier(HttpTask task) {
		this.task = task;
	}

	public boolean verify(String hostname, SSLSession session) {
		// delegate to the platform's standard hostname check
		return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
