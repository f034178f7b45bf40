package com.valvitec.consumer.nearby;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.nearby.bean.NearbyShopBean;

import java.util.ArrayList;
import java.util.List;

/** Test helper for the nearby screens: the shop names a list shows, a view by its text, and a clean test end. */
public final class NearbyViews {
	private NearbyViews() {
	}

	/**
	 * Ends a test cleanly: requests still on their way are cancelled (their answers would reach the
	 * next test's looper) and the frames already posted are drawn while the activity still lives.
	 */
	public static void settle() {
		com.valvitec.integration.ServiceManager.getInstance().getRequestQueue().cancelAll(new com.android.volley.RequestQueue.RequestFilter() {
			@Override
			public boolean apply(com.android.volley.Request<?> request) {
				return true;
			}
		});
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	public static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		if (list.getAdapter() != null)
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				out.add(((NearbyShopBean) list.getAdapter().getItem(i)).getBusshopname());
		return out;
	}

	public static View withText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()))
			return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = withText(((ViewGroup) v).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}
}
