// Stand-in for the Baidu Map SDK's SDKInitializer (not served by any registry): the stand-in map
// and search classes need no initialisation.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	public static void initialize(Context context) {
	}
}
