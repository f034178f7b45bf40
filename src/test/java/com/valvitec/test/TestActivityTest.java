package com.valvitec.test;

import static org.junit.Assert.assertEquals;

import com.valvitec.consumer.R;
import com.valvitec.consumer.usermgr.UserTests;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The developer test login: its fixed test account is posted to login (the stand-in, through the proxy settings). */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Test
	public void testLoginShowsTheServersAnswer() throws Exception {
		UserTests.start();
		TestActivity screen = Robolectric.setupActivity(TestActivity.class);
		screen.findViewById(R.id.login_btn).performClick();
		// the fixed test number is not registered with the stand-in: its answer is shown, not a crash
		assertEquals("该手机号未注册", UserTests.awaitToast());
	}
}
