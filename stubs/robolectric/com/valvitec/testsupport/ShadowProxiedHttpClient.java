package com.valvitec.testsupport;

import java.net.ProxySelector;

import org.apache.http.conn.routing.HttpRoutePlanner;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stand-in for the host's network route (Robolectric shadow, test scope): Apache httpclient's
 * AbstractHttpClient (DefaultHttpClient, as http.FileUpload_publish and FileUpload_portrait use it)
 * plans its routes through the JVM's proxy setting, which ApiStub points at the API stand-in; its own
 * planner ignores that setting. Registered for every run in robolectric.properties
 * (shadows, instrumentedPackages org.apache.http.impl.client).
 */
@Implements(AbstractHttpClient.class)
public class ShadowProxiedHttpClient {
	@RealObject
	private AbstractHttpClient m_client;

	@Implementation
	protected HttpRoutePlanner createHttpRoutePlanner() {
		return new ProxySelectorRoutePlanner(m_client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault());
	}
}
