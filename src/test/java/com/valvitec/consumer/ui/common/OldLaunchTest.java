/*
 * Covers the old launch path. launch() builds GuideActivity and advances the main looper past the
 * delayed network check, and the version answer from the ApiStub rule then decides the next
 * screen. A first run goes to the guide pages and stores settings from the answer. A run with
 * str_spIsLoginWz already saved goes to MainActivity, and a too-old version name gets a dialog
 * instead. Two further tests check the open-city fetch after a failure and the last guide page's
 * start button.
 */
package com.valvitec.consumer.ui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.ui.MainActivity;
import com.valvitec.consumer.ui.ViewpagerActivity2;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.OpenCitysMgr;
import com.valvitec.start.Screens;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** 旧版启动页: version check against the stand-in, then the guide pages (first run) or the old main screen. */
@RunWith(RobolectricTestRunner.class)
public class OldLaunchTest {
	@Rule
	public final ApiStub api = new ApiStub();

	private static GuideActivity launch() {
		GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
		// the network check runs 200 ms after start
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		return guide;
	}

	@Test
	public void firstRunChecksTheVersionAndShowsTheGuidePages() throws Exception {
		GuideActivity guide = launch();
		Intent next = Screens.awaitNext(guide);
		assertEquals(ViewpagerActivity2.class.getName(), next.getComponent().getClassName());
		assertTrue(guide.isFinishing());
		// the answer's settings are kept: anonymous use allowed
		assertEquals("1", MyApplication.getInstance().getStrValue(Constant.str_anonymouspermit));
		// This saved flag is what sends the next launch to MainActivity, as
		// laterRunsOpenTheOldMainScreen shows.
		assertTrue(MyApplication.getInstance().getBooleanValue(Constant.str_spIsLoginWz));
	}

	@Test
	public void laterRunsOpenTheOldMainScreen() throws Exception {
		// Saved before launch, this flag makes the launch skip the guide pages.
		MyApplication.getInstance().saveValue(Constant.str_spIsLoginWz, true);
		Intent next = Screens.awaitNext(launch());
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void tooOldAVersionMustUpdateOrQuit() throws Exception {
		// Rewrites versionName in Robolectric's package manager, so the version check sees 2.9.0.
		shadowOf(Screens.app().getPackageManager()).getInternalMutablePackageInfo(Screens.app().getPackageName()).versionName = "2.9.0";
		GuideActivity guide = launch();
		assertTrue(Screens.await(() -> Screens.dialogTexts().contains("退出使用")));
		assertTrue(Screens.dialogTexts().contains("立即升级"));
		// While the update dialog waits, no screen is started.
		assertEquals(null, shadowOf(guide).getNextStartedActivity());
	}

	/** The open-city list can't be fetched on a first start: no day's timestamp is kept, so the next start asks again. */
	@Test
	public void aFailedOpenCityListIsAskedForAgain() throws Exception {
		OpenCitysMgr.getInstance().setContext(Screens.app());
		System.setProperty("http.proxyPort", "1"); // nothing answers there
		OpenCitysMgr.getInstance().getOpenCityListOfServer(Robolectric.setupActivity(android.app.Activity.class), true);
		api.awaitAnswers();
		// readTime() of 0 means no timestamp was written after the failure.
		assertEquals(0L, (long) OpenCitysMgr.getInstance().readTime());
	}

	@Test
	public void guidePagesEndWithTheStartButton() throws Exception {
		MyApplication.getInstance().saveValue(Constant.str_anonymouspermit, "1");
		ViewpagerActivity2 pages = Robolectric.buildActivity(ViewpagerActivity2.class).setup().get();
		ViewPager pager = (ViewPager) pages.findViewById(R.id.start_viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		// Index 3 is the last of the four pages; false jumps there without a scroll animation.
		pager.setCurrentItem(3, false);
		Screens.idle();
		assertNotNull(Screens.shown(pager, R.id.iv_start));
		Screens.shown(pager, R.id.iv_start).performClick();
		// The start button on the last page opens MainActivity and finishes the guide pages.
		assertEquals(MainActivity.class.getName(), shadowOf(pages).getNextStartedActivity().getComponent().getClassName());
		assertTrue(pages.isFinishing());
	}
}
