// Stand-in for the Baidu Push SDK's PushManager (not served by any registry): there is no push
// service to bind to, so starting it does nothing and no push messages arrive.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {
	public static void startWork(Context context, int loginType, String apiKey) {
	}
}
