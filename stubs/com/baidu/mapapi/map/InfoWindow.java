// Stand-in for the Baidu Map SDK's InfoWindow (not served by any registry): a view shown on the map
// above a point; BaiduMap.showInfoWindow puts it in the middle of the MapView.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
	public interface OnInfoWindowClickListener {
		void onInfoWindowClick();
	}

	final View m_View;
	final BitmapDescriptor m_Bitmap;
	final int m_YOffset;
	final OnInfoWindowClickListener m_Listener;

	public InfoWindow(View view, LatLng position, int yOffset) {
		this(view, null, yOffset, null);
	}

	public InfoWindow(BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
		this(null, bitmap, yOffset, listener);
	}

	private InfoWindow(View view, BitmapDescriptor bitmap, int yOffset, OnInfoWindowClickListener listener) {
		m_View = view;
		m_Bitmap = bitmap;
		m_YOffset = yOffset;
		m_Listener = listener;
	}
}
