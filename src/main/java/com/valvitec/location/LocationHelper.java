/*
 * Lazily created singleton that picks a location back end by mode and forwards locating, reverse
 * geocoding and SDK setup to it. Each call builds a new BaiduLocator, so no locator state carries
 * over between calls. Results arrive as messages on the Handler the caller passes in.
 */
package com.valvitec.location;

import android.content.Context;
import android.os.Handler;

import com.baidu.mapapi.SDKInitializer;
import com.valvitec.location.baidu.BaiduLocator;

public class LocationHelper {
	private static LocationHelper instance = null;

	public static LocationHelper getInstance() {
		if (instance == null) {
			instance = new LocationHelper();
		}
		return instance;
	}

	/**
	 * Only MODE_BAIDU is defined, and mode is never reassigned here, so every switch below takes
	 * that case.
	 */
	private int mode = MODE_BAIDU;

	public static final int MODE_BAIDU = 1;

	public void locate(Context context, Handler handler) {
		BaiduLocator locator = null;
		switch (mode) {
		case MODE_BAIDU:
			locator = new BaiduLocator(context, handler);
			break;

		}
		locator.start();
	}

	public void reverseGeocode(Context context, Handler handler,
			double latitude, double longitude) {
		BaiduLocator locator = null;
		switch (mode) {
		case MODE_BAIDU:
			locator = new BaiduLocator(context, handler);
			break;

		}
		locator.reverseGeocode(latitude, longitude);
	}

	/**
	 * Returns true after calling the SDK initializer.
	 */
	public boolean initSdk(Context context) {
		switch (mode) {
		case MODE_BAIDU:
			SDKInitializer.initialize(context);
			break;

		}
		return true;
	}
}
