package com.valvitec.consumer.ui.booking;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.bean2.UserInfo;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.util.Constant;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Test helper for the old order / booking screens: u1's sign-in state as the old login leaves it, and waiting for answers. */
public final class BookingUi {
	private BookingUi() {
	}

	/** Signs in as u1 (小明) with myuserid, token and userinfo; the consignee manager starts with no address. */
	public static void signIn() {
		MyApplication.getInstance().saveValue("myuserid", "u1");
		MyApplication.getInstance().saveValue(Constant.str_isLoginSuccess, "1");
		Constant.token = "tk-u1";
		Constant.userinfo = new Gson().fromJson("{\"userid\":\"u1\",\"nickname\":\"小明\",\"mobile\":\"13800000001\",\"token\":\"tk-u1\"}",
				UserInfo.class);
		WZMainMgr.getInstance().getBuyerAddrsMgr().init(RuntimeEnvironment.getApplication());
	}

	/** Runs the main looper (where the answers arrive) until done holds, at most 30 s. */
	public static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		boolean ok;
		while (!(ok = done.call()) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue("timed out", ok);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The next screen the activity started (waits for it). */
	public static Intent next(Activity a) throws Exception {
		Intent[] next = new Intent[1];
		await(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}
}
