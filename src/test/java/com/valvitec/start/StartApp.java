package com.valvitec.start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.valvitec.consumer.R;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.mainui.start.GuideActivity;
import com.valvitec.permission.PermissionsActivity;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/**
 * The start command (README): starts the app from the launcher activity the manifest names, in
 * Robolectric, with the API server stand-in running, as a user does (answers the storage
 * permission prompt with "allow", pages through the guide and taps its button), and prints the
 * texts each screen shows until the main screen has loaded its first tab. Not a test: surefire
 * runs it only when named, mvn -B test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Rule
	public final ApiStub api = new ApiStub();

	@Test
	public void tour() throws Exception {
		// the device: its location (read by the Baidu location stand-in) and location use allowed
		System.setProperty("baidu.location", "34.7800,113.6800");
		System.setProperty("baidu.location.city", "郑州市");
		System.setProperty("baidu.location.district", "金水区");
		System.setProperty("baidu.location.addr", "河南省郑州市金水区花园路12号");
		Screens.grant(Manifest.permission.ACCESS_COARSE_LOCATION);
		System.out.println("(device: location 34.7800,113.6800 郑州市 金水区 河南省郑州市金水区花园路12号, location allowed)");
		Activity screen = Screens.open(Screens.launcherIntent()).get();
		boolean shown = false;
		for (int i = 0; i < 6 && !(screen instanceof MainActivity); i++) {
			if (!shown)
				show(screen);
			shown = false;
			Intent next = Screens.awaitNext(screen);
			if (next == null) {
				show(screen);
				System.out.println("(no further screen)");
				return;
			}
			Activity opened = Screens.open(next).get();
			if (opened instanceof PermissionsActivity) {
				show(opened);
				System.out.println("(the user allows: " + Manifest.permission.WRITE_EXTERNAL_STORAGE + ")");
				Screens.answerPermissionPrompt(opened);
				ShadowActivity s = shadowOf(opened);
				shadowOf(screen).receiveResult(next, s.getResultCode(), s.getResultIntent());
				continue;
			}
			if (opened instanceof GuideActivity) {
				ViewPager pager = (ViewPager) opened.findViewById(R.id.vp_guide);
				for (int p = 0; p < pager.getAdapter().getCount(); p++) {
					pager.setCurrentItem(p, false);
					Screens.idle();
					show(opened, "page " + (p + 1));
				}
				System.out.println("(the user taps the last page's button)");
				Screens.shown(opened.getWindow().getDecorView(), R.id.btn_go).performClick();
				Screens.idle();
				shown = true;
			}
			screen = opened;
		}
		if (screen instanceof MainActivity) {
			settle(screen);
			show(screen);
		}
	}

	/** Lets the screen load from the server until its texts stay the same for a second. */
	private static void settle(Activity a) throws InterruptedException {
		List<String> last = Screens.texts(a);
		long stable = System.currentTimeMillis(), end = stable + 15000;
		while (System.currentTimeMillis() < end && System.currentTimeMillis() - stable < 1000) {
			Screens.idle();
			Thread.sleep(50);
			List<String> now = Screens.texts(a);
			if (!now.equals(last)) {
				last = now;
				stable = System.currentTimeMillis();
			}
		}
	}

	private static void show(Activity a) {
		show(a, null);
	}

	private static void show(Activity a, String part) {
		System.out.println("== " + a.getClass().getSimpleName() + (part == null ? "" : " (" + part + ")"));
		List<String> texts = Screens.texts(a);
		for (String t : texts)
			System.out.println("   " + t);
		if (texts.isEmpty())
			System.out.println("   (no text: pictures only)");
		List<String> dialog = Screens.dialogTexts();
		if (!dialog.isEmpty())
			System.out.println("   [dialog] " + String.join(" | ", dialog));
	}
}
