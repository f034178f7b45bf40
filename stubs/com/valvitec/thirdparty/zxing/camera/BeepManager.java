// Stand-in for the app's ZXing beep/vibrate helper (a device): a scan only counts the beeps.
package com.valvitec.thirdparty.zxing.camera;

import android.app.Activity;

public final class BeepManager {
	public int beeps;

	public BeepManager(Activity activity) {
	}

	public void playBeepSoundAndVibrate() {
		beeps++;
	}

	public void close() {
	}
}
