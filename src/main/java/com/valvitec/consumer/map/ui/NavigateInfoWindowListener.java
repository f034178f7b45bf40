/*
 * Info-window click handler that starts in-app navigation between the two points captured at
 * construction, then records an analytics event for the tap.
 */
package com.valvitec.consumer.map.ui;

import com.umeng.analytics.MobclickAgent;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.model.LatLng;

/**
 * 开启项目内导航的气泡监听
 *
 */
class NavigateInfoWindowListener implements OnInfoWindowClickListener {
	final ShopPositionMapActivity activity;
	final LatLng startPt;
	final LatLng endPt;
	
	NavigateInfoWindowListener (ShopPositionMapActivity activity, LatLng startPt, LatLng endPt) {
		this.activity = activity;
		this.startPt = startPt;
		this.endPt = endPt;
	}
	
	@Override
	public void onInfoWindowClick() {
		// The points are fixed when the listener is built, so new endpoints need a new listener.
		activity.startNavigation(startPt, endPt);
		
		MobclickAgent.onEvent(activity.context, "shopDetail_navigation_go");
	}
	
}
