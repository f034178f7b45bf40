/*
 * Reads the device id through SystemUtils.getDeviceId2, using the application instance as the
 * context.
 */
package com.valvitec.consumer.util;

import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.MyApplication;

/**
 * 设备信息
 */
public class DeviceUtil {

	/**
	 * 设备号（IMEI），取不到时为Wi-Fi MAC地址
	 */
	public static String getImei() {
		return SystemUtils.getDeviceId2(MyApplication.getInstance());
	}
}
