package com.valvitec.consumer.nearby;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.city.CityMgr;
import com.valvitec.consumer.config.ConsumerPrefs;
import com.valvitec.consumer.mainui.AppConfig;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.searchcommodity.SearchTests;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** Test helper for the nearby screens: the shop names a list shows, a view by its text, and a clean test end. */
public final class NearbyViews {
	private NearbyViews() {
	}

	/**
	 * Ends a test cleanly: requests still on their way are cancelled (their answers would reach the
	 * next test's looper and touch views of this test's activity there), the open-city observers the
	 * screens left in the CityMgr singleton are dropped (the next download would call them from its
	 * worker thread), and the frames already posted are drawn while the activity still lives.
	 */
	public static void settle() {
		CityMgr.getInstance().getObservable().unregisterAll();
		com.valvitec.integration.ServiceManager.getInstance().getRequestQueue().cancelAll(new com.android.volley.RequestQueue.RequestFilter() {
			@Override
			public boolean apply(com.android.volley.Request<?> request) {
				return true;
			}
		});
		org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/**
	 * Downloads the open-city list as the start screen does (AppConfig.downloadOpenCities) and waits until it is
	 * stored: OpenCitysMgr reads the table once and keeps what it read, so nothing may ask before the
	 * table is written. The download time is set (not -1), so the table is not rewritten from the
	 * bundled list at the same time.
	 */
	public static void openCities() throws Exception {
		final AtomicBoolean stored = new AtomicBoolean();
		CityMgr.getInstance().getObservable().unregisterAll();
		CityMgr.getInstance().getObservable().registerObserver(arg -> stored.set(true));
		ConsumerPrefs.getInstance().setOpenCityDownloadTime(0);
		AppConfig.getInstance().downloadOpenCities(RuntimeEnvironment.getApplication());
		SearchTests.await(stored::get);
		CityMgr.getInstance().getObservable().unregisterAll();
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
