package com.valvitec.testsupport;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Starts the API stand-in before the first test (surefire's "listener" property in the pom), so
 * that its TLS key file exists before anything in the JVM opens an https connection, and sets up
 * the JDK's TLS classes before Robolectric puts its own security provider (Conscrypt) first: the
 * JDK's named EC groups fail to initialise under Conscrypt, and a class that failed to initialise
 * stays broken for the whole JVM (every https request and the stand-in's TLS front then fail).
 */
public class StubStarter extends RunListener {
	@Override
	public void testRunStarted(Description description) throws Exception {
		ApiStub.start();
		javax.net.ssl.SSLContext.getDefault().createSSLEngine();
	}
}
