package com.valvitec.consumer.my;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valvitec.shop.ApiConstants;
import com.valvitec.consumer.R;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.usermgr.UserManager;
import com.valvitec.consumer.usermgr.bean.UserInfo;
import com.valvitec.consumer.usermgr.bean.WzUserInfo;
import com.valvitec.integration.MyApplication;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Test helper for the Mine area: app start, sign-in as the seed's user u1, waiting for answers. */
public final class MineTests {
	private MineTests() {
	}

	/** Starts the app's services as the start screen does, signs in as u1 (小明, 13800000001) and puts the user at 花园路 (郑州). */
	public static void signIn() {
		((MyApplication) RuntimeEnvironment.getApplication()).initSdks();
		UserInfo info = new UserInfo();
		info.setUserid("u1");
		info.setMobile("13800000001");
		info.setNickname("小明");
		info.setToken("tk-u1");
		WzUserInfo user = new WzUserInfo();
		user.m_userName = "13800000001";
		user.m_bIsLogin = true;
		user.m_userInfo = info;
		UserManager.getInstance().saveCurrentUser(user);
		ApiConstants.token = "tk-u1";
		MyNavigator.getInstance().getMapController().setLocation(1, "34.7800", "113.6800", "410100", "郑州", "金水区", "花园路12号", "花园路");
	}

	/** Runs the main looper (where the answers arrive) until done holds, at most 60 s (the first answer of a run waits for the stand-in to start). */
	public static void await(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!done.call() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", done.call());
	}

	/** Opens the main screen and taps its 我的 tab; returns the main screen once the Mine page is shown. */
	public static MainActivity openMineTab() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
		main.findViewById(R.id.main_tab_mine).performClick();
		await(() -> minePage(main) != null);
		return main;
	}

	/** The Mine page (MineNewFragment's view) of the main screen, or null while it isn't shown. */
	public static View minePage(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof MineNewFragment && f.getView() != null)
				return f.getView();
		return null;
	}
}
