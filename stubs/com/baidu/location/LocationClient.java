// Stand-in for the Baidu Location SDK's LocationClient (not served by any registry). There is no
// positioning service: the position is the one fixed by setFixedLocation(...) or, when none is set,
// by the system properties baidu.location ("lat,lng"), baidu.location.city, baidu.location.district
// and baidu.location.addr. With neither, listeners receive null (no fix). Like the SDK, fixes are
// delivered asynchronously on the main looper: one after start() and each requestLocation(), then
// every scan span (when it is at least 1000 ms) while started.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private static BDLocation s_FixedLocation;

	private final Handler m_Handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> m_Listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption m_Option = new LocationClientOption();
	private boolean m_Started;

	private final Runnable m_Deliver = new Runnable() {
		@Override
		public void run() {
			if (!m_Started) {
				return;
			}
			BDLocation location = getFixedLocation();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(m_Listeners)) {
				listener.onReceiveLocation(location);
			}
			if (m_Started && m_Option.m_ScanSpan >= 1000) {
				m_Handler.removeCallbacks(this);
				m_Handler.postDelayed(this, m_Option.m_ScanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	/** Sets the position every client reports; null falls back to the system properties. */
	public static void setFixedLocation(BDLocation location) {
		s_FixedLocation = location;
	}

	/** The position set by setFixedLocation or the system properties, or null if there is none. */
	public static BDLocation getFixedLocation() {
		if (s_FixedLocation != null) {
			return s_FixedLocation;
		}
		String latLng = System.getProperty("baidu.location");
		if (latLng == null || latLng.indexOf(',') < 0) {
			return null;
		}
		String[] parts = latLng.split(",");
		try {
			return new BDLocation(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()), 0f,
					System.getProperty("baidu.location.city"), System.getProperty("baidu.location.district"),
					System.getProperty("baidu.location.addr"));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !m_Listeners.contains(listener)) {
			m_Listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		m_Listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		m_Option = option != null ? option : new LocationClientOption();
	}

	public void start() {
		if (!m_Started) {
			m_Started = true;
			m_Handler.post(m_Deliver);
		}
	}

	public void stop() {
		m_Started = false;
		m_Handler.removeCallbacks(m_Deliver);
	}

	public boolean isStarted() {
		return m_Started;
	}

	/** Asks for a fix now; only a started client answers. */
	public void requestLocation() {
		if (m_Started) {
			m_Handler.removeCallbacks(m_Deliver);
			m_Handler.post(m_Deliver);
		}
	}
}
