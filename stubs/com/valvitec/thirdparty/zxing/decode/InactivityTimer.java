// Stand-in for the app's ZXing inactivity timer: it closes the scanner after five idle minutes,
// counted from the last onActivity while resumed.
package com.valvitec.thirdparty.zxing.decode;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public final class InactivityTimer {
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;
	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finisher = new Runnable() {
		@Override
		public void run() {
			activity.finish();
		}
	};

	public InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	public void onActivity() {
		handler.removeCallbacks(finisher);
		handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
	}

	public void onPause() {
		handler.removeCallbacks(finisher);
	}

	public void onResume() {
		onActivity();
	}

	public void shutdown() {
		handler.removeCallbacks(finisher);
	}
}
