package com.valvitec.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valvitec.shop.RequestCallback;

/**
 * Shared test helper: the callback a request class reports to. await() runs the main looper
 * (where Volley delivers) until the request has finished or failed. A failure counts as handled,
 * so no re-login starts.
 */
public class Answer implements RequestCallback {
	public volatile Object result;
	public volatile Integer errCode;
	public volatile String errMsg;

	@Override
	public void onStartRequest(String cbTag, int transNo) {
	}

	@Override
	public boolean onRequestErr(String cbTag, int transNo, int errCode, String errMsg) {
		this.errMsg = errMsg;
		this.errCode = errCode;
		return true;
	}

	@Override
	public void onFinish(String cbTag, int transNo, Object result) {
		this.result = result;
	}

	@Override
	public void onCancelRequest() {
	}

	/** Waits (at most 20 s) for the answer and returns this. */
	public Answer await() throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (result == null && errCode == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		if (result == null && errCode == null)
			throw new AssertionError("no answer from the request");
		return this;
	}
}
