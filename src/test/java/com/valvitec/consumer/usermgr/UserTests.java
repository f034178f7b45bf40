package com.valvitec.consumer.usermgr;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.valvitec.shop.ApiConstants;
import com.valvitec.consumer.R;
import com.valvitec.consumer.usermgr.bean.UserInfo;
import com.valvitec.consumer.usermgr.bean.WzUserInfo;
import com.valvitec.integration.MyApplication;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test helper for the account, settings and utility screens: app start, sign-in/out, waiting, toasts, dialogs. */
public final class UserTests {
	private UserTests() {
	}

	/** Starts the app's services as the start screen does, with nobody signed in. */
	public static void start() {
		((MyApplication) RuntimeEnvironment.getApplication()).initSdks();
		if (UserManager.getInstance().getUserInfo() != null)
			UserManager.getInstance().clearLoginState();
	}

	/** Signs in as the seed's user u1 (password 123456). */
	public static void signIn() {
		UserInfo info = new UserInfo();
		info.setUserid("u1");
		info.setMobile("13800000001");
		info.setNickname("小明");
		info.setToken("tk-u1");
		WzUserInfo user = new WzUserInfo();
		user.m_userName = "13800000001";
		user.m_password = "123456";
		user.m_bIsLogin = true;
		user.m_bIsAutoLogin = true;
		user.m_userInfo = info;
		UserManager.getInstance().saveCurrentUser(user);
		ApiConstants.token = "tk-u1";
	}

	/** Runs the main looper (where the answers arrive) until done holds, at most 20 s. */
	public static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done.call());
	}

	/** Waits for a toast and returns its text. */
	public static String awaitToast() throws Exception {
		await(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	/** The check code the stand-in's SMS message shows. */
	public static String codeIn(String message) {
		Matcher m = Pattern.compile("(\\d{6})").matcher(message);
		assertTrue(message, m.find());
		return m.group(1);
	}

	/** The view with this id in a dialog now showing, or null. */
	public static View shownView(int id) {
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d.findViewById(id) != null)
				return d.findViewById(id);
		return null;
	}

	/** Clicks the positive button of the latest styled dialog. */
	public static void confirmDialog() {
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btn_pos).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
