package com.valvitec.consumer.searchcommodity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valvitec.shop.ApiConstants;
import com.valvitec.consumer.usermgr.UserManager;
import com.valvitec.consumer.usermgr.bean.UserInfo;
import com.valvitec.consumer.usermgr.bean.WzUserInfo;
import com.valvitec.integration.MyApplication;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Test helper for the categories tab, search and cart tests: app start, sign-in, location, waiting. */
public final class SearchTests {
	private SearchTests() {
	}

	/** Starts the app's services as the start screen does, and puts the user at 一点点奶茶 (郑州 金水区). */
	public static void start() {
		((MyApplication) RuntimeEnvironment.getApplication()).initSdks();
		SearchNavigator.getInstance().getMapProvider().setLocation(1, "34.7800", "113.6800", "410100", "郑州", "金水区", "花园路12号", "花园路");
	}

	/** Signs in as the seed's user u1 (password 123456, so a login timeout logs in again). */
	public static void signIn() {
		UserInfo info = new UserInfo();
		info.setUserid("u1");
		info.setMobile("13800000001");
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
		assertTrue("timed out", done.call());
	}
}
