// Stand-in for the Baidu Map SDK's PolylineOptions (not served by any registry). The stand-in map
// draws no lines, so the settings are only chained.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class PolylineOptions extends OverlayOptions {
	public PolylineOptions width(int width) { return this; }

	public PolylineOptions color(int color) { return this; }

	public PolylineOptions points(List<LatLng> points) { return this; }
}
