package com.valvitec.testsupport;

import org.junit.rules.ExternalResource;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

import server.ApiServer;

/**
 * Shared test helper: starts the API stand-in (stubs/server, server.ApiServer) once per JVM on
 * port stub.api.port (default 18089) and points the JVM's proxy settings at it, so every request
 * the app makes reaches it with the app's URLs unchanged. As a rule it starts the server and
 * reads the seed data again before each test:
 *
 * <pre>
 * &#64;Rule public final ApiStub api = new ApiStub();
 * </pre>
 *
 * Robolectric loads test classes once per sandbox, so "once per JVM" is checked by asking the
 * port, not by a static field.
 */
public class ApiStub extends ExternalResource {
	public static final int PORT = Integer.getInteger("stub.api.port", ApiServer.DEFAULT_PORT);

	/** The system properties as the test found them (device place, camera...), put back after it. */
	private java.util.Properties properties;

	/** The requests an earlier test left in the app's queues (one without this rule, say): no waiting finishes them. */
	private final java.util.Set<Object> earlier = new java.util.HashSet<Object>();

	@Override
	protected void before() throws Throwable {
		properties = (java.util.Properties) System.getProperties().clone();
		for (com.android.volley.RequestQueue queue : queues())
			earlier.addAll(current(queue));
		// An open-city list write cut off by the end of an earlier test (its database is closed
		// with it) leaves this flag set, and the home tab would then wait for a list forever.
		com.valvitec.consumer.city.opencitys.OpenCityDBMgr.atomicStatus.set(false);
		// The home tab's cached answer lives in one folder for the whole JVM (HomeDataStore keeps the
		// first test's), and the home shows whichever of cache and answer comes last: an earlier
		// test's place (another city's home) would then win over this test's answer.
		com.valvitec.consumer.cache.home.HomeDataStore.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).getWritableDatabase().deleteFile("homedata");
		start();
		reset();
	}

	/**
	 * Drops the requests still pending when a test ends: the app's request queues outlive the
	 * test's Application, and an answer arriving later would reach the next test's screens. The
	 * system properties the test set are dropped too.
	 */
	@Override
	protected void after() {
		System.setProperties(properties);
		try {
			for (com.android.volley.RequestQueue queue : queues())
				queue.cancelAll(r -> true);
			// Volley finishes a cancelled request only when its answer's delivery runs on the main
			// looper, which Robolectric empties when the test ends. One left unfinished stays "in
			// flight" for the whole JVM, and its queue holds every later request for the same URL
			// behind it (a later test's home tab then never gets its gethomepagedata answer).
			awaitAnswers();
		} catch (ReflectiveOperationException | RuntimeException | InterruptedException e) {
			// nothing pending
		}
	}

	/**
	 * Runs the main looper until every request the app made in this test is answered (at most 5
	 * s): what a page asks for without showing it, such as marking messages read, has then
	 * arrived, as it has long before a user moves on.
	 */
	public void awaitAnswers() throws ReflectiveOperationException, InterruptedException {
		long end = System.currentTimeMillis() + 5000;
		for (com.android.volley.RequestQueue queue : queues())
			while (!earlier.containsAll(current(queue)) && System.currentTimeMillis() < end) {
				org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
				Thread.sleep(10);
			}
	}

	/** The app's request queues: the old screens' (HttpRequest's) and ServiceManager's, where they exist. */
	private static java.util.List<com.android.volley.RequestQueue> queues() throws ReflectiveOperationException {
		java.lang.reflect.Field old = com.valvitec.consumer.http.HttpRequest.class.getDeclaredField("m_queue");
		java.lang.reflect.Field shared = com.valvitec.integration.ServiceManager.class.getDeclaredField("requestQueue");
		old.setAccessible(true);
		shared.setAccessible(true);
		java.util.List<com.android.volley.RequestQueue> queues = new java.util.ArrayList<com.android.volley.RequestQueue>();
		for (Object queue : new Object[] { old.get(null), shared.get(com.valvitec.integration.ServiceManager.getInstance()) })
			if (queue != null)
				queues.add((com.android.volley.RequestQueue) queue);
		return queues;
	}

	/** A copy of the queue's requests not finished yet. */
	private static java.util.List<Object> current(com.android.volley.RequestQueue queue) throws ReflectiveOperationException {
		java.lang.reflect.Field f = com.android.volley.RequestQueue.class.getDeclaredField("mCurrentRequests");
		f.setAccessible(true);
		java.util.Set<?> current = (java.util.Set<?>) f.get(queue);
		synchronized (current) {
			return new java.util.ArrayList<Object>(current);
		}
	}

	/** Starts the stand-in unless it answers already, and sets the proxy and trust store properties. */
	public static synchronized void start() throws Exception {
		String port = String.valueOf(PORT);
		for (String scheme : new String[] { "http", "https" }) {
			System.setProperty(scheme + ".proxyHost", "127.0.0.1");
			System.setProperty(scheme + ".proxyPort", port);
		}
		if (System.getProperty("javax.net.ssl.trustStore") == null) {
			System.setProperty("javax.net.ssl.trustStore", "target/stub-tls.p12");
			System.setProperty("javax.net.ssl.trustStorePassword", "stubpass");
		}
		if (!"ok".equals(call("__ping")))
			ApiServer.start(PORT, System.getProperty("stub.seed", "stubs/server/seed.json"));
	}

	/** Reads the seed data again, dropping the changes earlier tests made. */
	public static void reset() throws IOException {
		if (!"ok".equals(call("__reset")))
			throw new IOException("the API stand-in does not answer on port " + PORT);
	}

	private static String call(String path) {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/" + path).openConnection(Proxy.NO_PROXY);
			c.setConnectTimeout(2000);
			c.setReadTimeout(5000);
			try (InputStream in = c.getInputStream()) {
				return new String(in.readAllBytes(), "UTF-8").replace("\"", "");
			}
		} catch (IOException e) {
			return null;
		}
	}
}
