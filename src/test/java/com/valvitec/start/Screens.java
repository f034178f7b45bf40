package com.valvitec.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper for the start chain: opens the launcher activity the manifest names, follows the
 * activities a screen starts, runs the main looper while the app waits for the server stand-in,
 * and reads the texts a screen shows.
 */
public final class Screens {
	private Screens() {
	}

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The intent Android sends when the user taps the app's icon. */
	public static Intent launcherIntent() {
		return app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
	}

	/** Opens the activity the intent names, through create, start and resume. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> ActivityController<T> open(Intent intent) throws Exception {
		Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(cls, intent);
		c.setup();
		idle();
		return c;
	}

	/** Grants the permissions, as the user does in the system's prompt. */
	public static void grant(String... permissions) {
		shadowOf(app()).grantPermissions(permissions);
	}

	/** The user's answer to the permission prompt the activity asked for: all granted. */
	public static void answerPermissionPrompt(Activity activity) {
		ShadowActivity.PermissionsRequest req = shadowOf(activity).getLastRequestedPermission();
		grant(req.requestedPermissions);
		int[] results = new int[req.requestedPermissions.length];
		for (int i = 0; i < results.length; i++)
			results[i] = PackageManager.PERMISSION_GRANTED;
		activity.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
		idle();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper (where Volley answers) until the condition holds, at most 20 s. */
	public static boolean await(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			idle();
			if (done.getAsBoolean())
				return true;
			Thread.sleep(20);
		}
		return false;
	}

	/**
	 * Waits until the activity starts another screen of the app and returns that intent (null if
	 * none); intents to the system (such as the permission prompt's) are skipped.
	 */
	public static Intent awaitNext(Activity from) throws InterruptedException {
		ShadowActivity s = shadowOf(from);
		Intent[] next = new Intent[1];
		await(() -> {
			while ((next[0] = s.getNextStartedActivity()) != null && next[0].getComponent() == null)
				;
			return next[0] != null;
		});
		return next[0];
	}

	/** The texts of the shown TextViews and Buttons under the view, in layout order. */
	public static List<String> texts(View root) {
		List<String> out = new ArrayList<String>();
		collect(root, out);
		return out;
	}

	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The texts of the dialog shown last, if it is showing. */
	public static List<String> dialogTexts() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : new ArrayList<String>();
	}

	/** Clicks the first shown view under root whose text is the given one. */
	public static void clickText(View root, String text) {
		if (!root.isShown())
			return;
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			root.performClick();
			idle();
			return;
		}
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
				clickText(((ViewGroup) root).getChildAt(i), text);
	}

	/** The first shown view with the id under root, or null. */
	public static View shown(View root, int id) {
		if (!root.isShown())
			return null;
		if (root.getId() == id)
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = shown(((ViewGroup) root).getChildAt(i), id);
				if (v != null)
					return v;
			}
		return null;
	}

	private static void collect(View v, List<String> out) {
		if (!v.isShown())
			return;
		if (v instanceof TextView) {
			String t = ((TextView) v).getText().toString().trim();
			if (!t.isEmpty())
				out.add(t.replace('\n', ' '));
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View child = ((ViewGroup) v).getChildAt(i);
				// a pager's other pages are attached beside the one on screen
				if (v instanceof ViewPager && (child.getLeft() >= v.getScrollX() + v.getWidth() || child.getRight() <= v.getScrollX()))
					continue;
				collect(child, out);
			}
	}
}
