package com.valvitec.consumer.baseutils;

import android.os.Build;

public class DeviceUtils {

	/**
	 * 6.0 以下系统安装时即授予定位权限，可直接定位
	 */
	public static boolean canLocateDirectly() {
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
	}
}
