/*
 * Covers the guide and the main screen. guide() opens GuideActivity with pagetype guidepagein, and
 * lastPageButton jumps the pager to its third page, idles, and returns the btn_go shown there. The
 * guide tests check for three pages with one visible button, and that the button's target depends
 * on the AppConfig type: MainActivity by default, or LoginActivity with fromflag 1 for "0". The
 * main-screen tests check the tab bar and the fragment each tab shows, delivery of one result to
 * both listener setters, and the exit dialog on back. AppConfig is reset to "1" after each test,
 * since the singleton outlives a test.
 */
package com.valvitec.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valvitec.consumer.R;
import com.valvitec.consumer.config.ConsumerPrefs;
import com.valvitec.consumer.mainui.ActivityResultListener;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.mainui.start.GuideActivity;
import com.valvitec.consumer.mainui.AppConfig;
import com.valvitec.consumer.my.MineNewFragment;
import com.valvitec.consumer.searchcommodity.SearchCommodityFragment;
import com.valvitec.consumer.searchshops.ui.SearchShopsFragment;
import com.valvitec.consumer.shopping.fragment.ShoppingFragment;
import com.valvitec.consumer.usermgr.LoginActivity;
import com.valvitec.integration.MyApplication;
import com.valvitec.testsupport.ApiStub;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The guide's pages and button, and the main screen with its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@After
	public void anonymousUseAgain() {
		// Restores anonymous use, which a test sets to "0", so later tests see the default.
		AppConfig.getInstance().setType("1");
	}

	private GuideActivity guide() throws Exception {
		// The pagetype extra tells the guide it was opened as the first-use guide.
		Intent in = new Intent(Screens.app(), GuideActivity.class).putExtra("pagetype", "guidepagein");
		return (GuideActivity) Screens.open(in).get();
	}

	private static View lastPageButton(GuideActivity guide) {
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
		// Index 2 is the last of the three pages; false skips the smooth scroll, so no animation
		// frames are needed.
		pager.setCurrentItem(2, false);
		Screens.idle();
		// shown returns the button only if it is displayed; a null here fails at performClick.
		return Screens.shown(guide.getWindow().getDecorView(), R.id.btn_go);
	}

	@Test
	public void guideHasThreePagesAndTheButtonOnTheLastOpensTheMainScreen() throws Exception {
		((MyApplication) Screens.app()).initSdks();
		GuideActivity guide = guide();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
		assertEquals(3, pager.getAdapter().getCount());
		// Counts the visible btn_go among the pager's children; exactly one of them may show it.
		int buttons = 0;
		for (int c = 0; c < pager.getChildCount(); c++)
			if (pager.getChildAt(c).findViewById(R.id.btn_go).getVisibility() == View.VISIBLE)
				buttons++;
		assertEquals(1, buttons);
		// anonymous use is allowed (the start's default), so the button goes to the main screen
		lastPageButton(guide).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		// Tapping the button leaves the first-use flag still set.
		assertTrue(ConsumerPrefs.getInstance().isFirstUse());
		assertTrue(guide.isFinishing());
	}

	@Test
	public void withoutAnonymousUseTheGuideButtonOpensTheLogin() throws Exception {
		((MyApplication) Screens.app()).initSdks();
		// Set before the guide is built, so the click afterwards sees anonymous use disabled.
		AppConfig.getInstance().setType("0");
		GuideActivity guide = guide();
		lastPageButton(guide).performClick();
		Intent next = shadowOf(guide).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// fromflag 1 marks the login as opened from the guide.
		assertEquals(1, next.getIntExtra("fromflag", 0));
	}

	@Test
	public void mainScreenShowsTheTabBarAndTheHomeTabFromTheServer() throws Exception {
		((MyApplication) Screens.app()).initSdks();
		// a user who has not signed in, whatever earlier tests left in the app's singletons
		if (com.valvitec.consumer.usermgr.UserManager.getInstance().isLogin())
			com.valvitec.consumer.ConsumerFacade2.getInstance().logout();
		com.valvitec.shop.ApiConstants.token = "";
		// Sets a place in Zhengzhou, whose address text the home tab must later show.
		com.valvitec.consumer.searchcommodity.SearchNavigator.getInstance().getMapProvider().setLocation(1, "34.7800", "113.6800",
				"410100", "郑州", "金水区", "花园路12号", "花园路");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		List<String> texts = Screens.texts(main);
		assertTrue(texts.containsAll(List.of("首页", "分类", "附近", "我的")));
		assertTrue(main.findViewById(R.id.main_tab_shopping).isSelected());
		// the home tab has opened on the user's place (its sections then come from the stand-in,
		// as ShoppingFragmentTest and the start command show)
		assertTrue(Screens.await(() -> Screens.texts(main).contains("花园路12号")));
		assertTrue(current(main) instanceof ShoppingFragment);
		main.findViewById(R.id.main_tab_category).performClick();
		// Idling lets the tab's fragment transaction run before the visible fragment is checked.
		Screens.idle();
		assertTrue(current(main) instanceof SearchCommodityFragment);
		main.findViewById(R.id.main_tab_nearby).performClick();
		Screens.idle();
		assertTrue(current(main) instanceof SearchShopsFragment);
		main.findViewById(R.id.main_tab_mine).performClick();
		Screens.idle();
		assertTrue(current(main) instanceof MineNewFragment);
	}

	@Test
	public void resultsReachEveryListenerTheTabsSet() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// One slot per listener: a writes seen[0], b writes seen[1].
		int[] seen = new int[2];
		ActivityResultListener a = (req, res, data) -> seen[0] = req;
		ActivityResultListener b = (req, res, data) -> seen[1] = req;
		main.setResultListener(a);
		main.setActivityResultListener(b);
		Intent ask = new Intent(main, Activity.class);
		// Request code 5 must reach both listeners, so each slot ends as 5.
		main.startActivityForResult(ask, 5);
		// The result is matched to the request by the same intent, and null data is allowed.
		shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
		assertEquals(5, seen[0]);
		assertEquals(5, seen[1]);
	}

	@Test
	public void backAsksBeforeLeavingAndCancelStays() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// onKeyDown is called directly with a back key press instead of going through the window.
		main.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
				android.view.KeyEvent.KEYCODE_BACK));
		assertTrue(Screens.dialogTexts().contains("确定要退出吗？"));
		android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
		// Clicks the view whose text is 取消 inside the dialog.
		Screens.clickText(dialog.getWindow().getDecorView(), "取消");
		// Cancel dismisses the dialog and leaves the main screen running.
		assertTrue(!dialog.isShowing() && !main.isFinishing());
	}

	private static Fragment current(MainActivity main) {
		// getFragments also returns hidden tab fragments; the first one that is visible is taken
		// as the current tab.
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f.isVisible())
				return f;
		// Null when no fragment is visible, which fails the instanceof checks.
		return null;
	}
}
