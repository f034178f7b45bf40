// Stand-in for the app's ZXing preview/decode loop. With no camera, each decode round "sees" the
// text of the system property stub.camera.qrcode: when it is set, the round hands it to the
// activity as a QR code result (handleScanResult); when it is not, nothing is found and the round
// ends. A round starts when the handler is made and on restartPreviewAndDecode.
package com.valvitec.thirdparty.zxing.decode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.valvitec.consumer.nearby.qrcord.ui.CaptureActivity;

public final class CaptureActivityHandler extends Handler {
	private static final int DECODE = 1;
	private final CaptureActivity activity;
	private boolean running = true;

	public CaptureActivityHandler(CaptureActivity activity, int decodeMode) {
		super(Looper.getMainLooper());
		this.activity = activity;
		restartPreviewAndDecode();
	}

	public void restartPreviewAndDecode() {
		if (running) {
			sendEmptyMessage(DECODE);
		}
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != DECODE || !running) {
			return;
		}
		String seen = System.getProperty("stub.camera.qrcode");
		if (seen != null && !seen.isEmpty()) {
			running = false;
			activity.handleScanResult(new Result(seen, null, null, BarcodeFormat.QR_CODE));
		}
	}

	public void quitSynchronously() {
		running = false;
		removeMessages(DECODE);
	}
}
