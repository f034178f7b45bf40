// Stand-in for the app's ZXing camera driver (a device). There is no camera: opening and closing
// only keep state, the light switch is remembered, and the preview size is fixed at 1280x720.
// What the "camera" sees is the text of the system property stub.camera.qrcode (see
// CaptureActivityHandler).
package com.valvitec.thirdparty.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraManager {
	private static CameraManager cameraManager;
	private boolean open;
	private boolean light;

	public static void init(Context context) {
		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
	}

	public static CameraManager get() {
		return cameraManager;
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		open = true;
	}

	public void closeDriver() {
		open = false;
		light = false;
	}

	public boolean isOpen() {
		return open;
	}

	public void openLight() {
		light = open;
	}

	public void offLight() {
		light = false;
	}

	public boolean isLightOn() {
		return light;
	}

	public Point getCameraResolution() {
		return new Point(1280, 720);
	}
}
