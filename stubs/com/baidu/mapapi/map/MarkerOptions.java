// Stand-in for the Baidu Map SDK's MarkerOptions (not served by any registry). The stand-in map
// draws no markers, so the settings are only chained.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {
	public enum MarkerAnimateType { grow }

	public MarkerOptions position(LatLng position) { return this; }

	public MarkerOptions icon(BitmapDescriptor icon) { return this; }

	public MarkerOptions zIndex(int zIndex) { return this; }

	public MarkerOptions draggable(boolean draggable) { return this; }

	public MarkerOptions perspective(boolean perspective) { return this; }

	public MarkerOptions anchor(float anchorX, float anchorY) { return this; }

	public MarkerOptions rotate(float rotate) { return this; }

	public MarkerOptions animateType(MarkerAnimateType type) { return this; }
}
