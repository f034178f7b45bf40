/*
 * Drives the re-login service two ways under Robolectric, with API calls answered by the ApiStub
 * rule: started with a saved account, and called directly through its binder with a wrong
 * password. Both tests read the static Constant login state. signedOut clears that state before
 * and after each test, so one test's sign-in cannot leak into the next. Results arrive off the
 * test thread, so waitFor polls while draining the main looper.
 */
package com.valvitec.consumer.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.valvitec.consumer.bean2.UserInfo;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.LoginUtils;
import com.valvitec.testsupport.ApiStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.atomic.AtomicReference;

/** 自动重新登录: started, the service logs in again with the saved account. */
@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	@After
	public void signedOut() {
		Constant.userinfo = null;
		Constant.isLogin = false;
	}

	/**
	 * Polls up to 200 times with a 50 ms sleep each round, about 10 s in all. Each round idles the
	 * main looper so posted handler messages and stopSelf calls run. On timeout it simply returns,
	 * and the assertions that follow report the failure.
	 */
	private static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void startingReLogsInWithTheSavedAccount() throws Exception {
		LoginUtils.setLoginInfo_weizhi(RuntimeEnvironment.getApplication(), "13800000001", "123456");
		ServiceController<LoginService> c = Robolectric.buildService(LoginService.class);
		c.create().startCommand(0, 1);
		// The service stopping itself marks the end of the started login.
		waitFor(() -> shadowOf(c.get()).isStoppedBySelf());
		assertTrue(Constant.isLogin);
		assertEquals("u1", Constant.userinfo.getUserid());
		assertEquals("13800000001", LoginUtils.getLoginInfo(c.get()).get("username"));
	}

	@Test
	public void aWrongPasswordThroughTheBinderLeavesTheUserLoggedOut() throws Exception {
		ServiceController<LoginService> c = Robolectric.buildService(LoginService.class).create();
		LoginService service = ((LoginService.LoginBinder) c.get().onBind(null)).getLoginService();
		// Starts at the sentinel "none" so that a null UserInfo reply can be told apart from no
		// reply yet.
		final AtomicReference<Object> result = new AtomicReference<Object>("none");
		service.login("13800000001", "wrong", new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				result.set(msg.obj);
			}
		});
		waitFor(() -> !"none".equals(result.get()));
		assertNull((UserInfo) result.get());
		assertFalse(Constant.isLogin);
		// A login made through the binder leaves the service running, unlike the started path
		// above.
		assertFalse(shadowOf(c.get()).isStoppedBySelf());
	}
}
