/*
 * Stand-in for the WPE push engine's native platform adapter (its JNI library is not available):
 * only the member the project calls, the external storage path.
 */
package com.wz.wpe.jni;

import android.os.Environment;

public class PlatformAdapter {
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getPath();
	}
}
