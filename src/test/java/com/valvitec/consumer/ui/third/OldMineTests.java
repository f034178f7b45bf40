package com.valvitec.consumer.ui.third;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.gson.Gson;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.bean2.UserInfo;
import com.valvitec.consumer.util.Constant;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Test helper for the old "mine" screens: app start, the old screens' sign-in as the seed's user u1, waiting, typing. */
public final class OldMineTests {
	private OldMineTests() {
	}

	/** Starts the app's services with nobody signed in (the old screens keep the login in Constant and the preferences). */
	public static void start() {
		((com.valvitec.integration.MyApplication) RuntimeEnvironment.getApplication()).initSdks();
		Constant.isLogin = false;
		Constant.userinfo = null;
		Constant.token = "";
		Constant.fromFlag = 0;
		Constant.isXGMM = "";
		Constant.WALLET_FROM = 0;
		MyApplication.getInstance().saveValue(Constant.str_registermustinvited, "0");
	}

	/** Signs in as u1 (小明, 13800000001, token tk-u1) the way the old login screen leaves it. */
	public static void signIn() {
		start();
		Constant.userinfo = new Gson().fromJson("{userid:'u1',mobile:'13800000001',nickname:'小明',sex:'1',email:'xm@mail.example',token:'tk-u1'}",
				UserInfo.class);
		Constant.isLogin = true;
		Constant.token = "tk-u1";
		MyApplication.getInstance().saveValue("myuserid", "u1");
		MyApplication.getInstance().saveValue(Constant.str_isLoginSuccess, "1");
	}

	/** Runs the main looper (where the answers arrive) until done holds, at most 30 s. */
	public static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 30000;
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), done.call());
	}

	/** Waits for a toast with the text. */
	public static void awaitToast(String text) throws Exception {
		await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits for the activity to start the next screen and returns its intent. */
	public static Intent awaitStarted(Activity a) throws Exception {
		await(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Presses the positive button of the last StyledDialogBuilder dialog. */
	public static void confirm() {
		ShadowDialog.getLatestDialog().findViewById(com.valvitec.consumer.R.id.btn_pos).performClick();
	}

	/** The check code the stand-in's SMS message shows. */
	public static String codeIn(String message) {
		Matcher m = Pattern.compile("(\\d{6})").matcher(String.valueOf(message));
		assertTrue(message, m.find());
		return m.group(1);
	}

	/** Signs in on the old login screen the intent opens (typed mobile and password) and waits for it to close. */
	public static GuideLoginAcitivity logIn(Intent open, String mobile, String password) throws Exception {
		GuideLoginAcitivity login = org.robolectric.Robolectric.buildActivity(GuideLoginAcitivity.class, open).setup().get();
		type(login, com.valvitec.consumer.R.id.et_login_userName, mobile);
		type(login, com.valvitec.consumer.R.id.et_login_password, password);
		login.findViewById(com.valvitec.consumer.R.id.btn_login_ok).performClick();
		await(login::isFinishing);
		return login;
	}
}
