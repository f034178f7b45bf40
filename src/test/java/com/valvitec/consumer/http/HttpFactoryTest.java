/*
 * Checks that HttpFactory.CheckVersion delivers the server's answer to its callback: the success
 * flag, the tag and code passed in, and a JSON body whose update type is read. The app version is
 * loaded into VersionInfo before the call.
 */
package com.valvitec.consumer.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valvitec.app.VersionInfo;
import com.valvitec.consumer.bean2.request.CheckVersionRequest;
import com.valvitec.start.Screens;
import com.valvitec.testsupport.ApiStub;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** An old screen's server call through HttpFactory reaches the stand-in and hands its answer back. */
@RunWith(RobolectricTestRunner.class)
public class HttpFactoryTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/**
	 * Only onFinish records anything; success stays null until it runs, which is what the test
	 * polls on, and the other hooks do nothing.
	 */
	static class Callback implements HttpCallback {
		Boolean success;
		String response, tag;
		int code;

		public void onStartRequest(String url) {
		}

		public void onCancel(String url) {
		}

		public void onFinish(boolean isSuccess, String response, String tag, int code) {
			this.success = isSuccess;
			this.response = response;
			this.tag = tag;
			this.code = code;
		}

		public void onScokedTimeOut(boolean isTimeOut) {
		}
	}

	@Test
	public void versionCheckOfTheOldStartScreen() throws Exception {
		VersionInfo.getInstance().loadVersion(RuntimeEnvironment.getApplication());
		Callback cb = new Callback();
		HttpFactory.CheckVersion(RuntimeEnvironment.getApplication(), cb, new CheckVersionRequest(), "version", 1);
		// A false return from Screens.await fails the test here instead of going on with empty
		// fields.
		assertTrue(Screens.await(() -> cb.success != null));
		assertTrue(cb.success);
		// The tag and code are echoed back exactly as passed to CheckVersion.
		assertEquals("version", cb.tag);
		assertEquals(1, cb.code);
		// the app's own version (3.2.0) is the newest: update type 3
		assertEquals("3", new JSONObject(cb.response).getJSONObject("versioninfo").getString("update_ver"));
	}
}
