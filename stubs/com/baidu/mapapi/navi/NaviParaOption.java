// Stand-in for the Baidu Map SDK's NaviParaOption (not served by any registry): the route asked of
// BaiduMapNavigation, which the stand-in cannot hand on, so the settings are only chained.
package com.baidu.mapapi.navi;

import com.baidu.mapapi.model.LatLng;

public class NaviParaOption {
	public NaviParaOption startPoint(LatLng point) { return this; }

	public NaviParaOption endPoint(LatLng point) { return this; }

	public NaviParaOption startName(String name) { return this; }

	public NaviParaOption endName(String name) { return this; }
}
