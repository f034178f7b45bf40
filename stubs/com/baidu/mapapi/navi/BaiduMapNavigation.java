// Stand-in for the Baidu Map SDK's BaiduMapNavigation (not served by any registry). The stand-in
// cannot hand a route to the Baidu Map app, so it always reports that no app supports navigation;
// the app then offers to get the Baidu Map app.
package com.baidu.mapapi.navi;

import android.content.Context;

public class BaiduMapNavigation {
	public static void openBaiduMapNavi(NaviParaOption option, Context context) throws BaiduMapAppNotSupportNaviException {
		throw new BaiduMapAppNotSupportNaviException("no Baidu Map app navigation in the stand-in SDK");
	}
}
