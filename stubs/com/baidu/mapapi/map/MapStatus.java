// Stand-in for the Baidu Map SDK's MapStatus (not served by any registry): the state a map reports
// to its OnMapStatusChangeListener, here the area it covers and its centre.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public class MapStatus {
	public final LatLngBounds bound;
	public final LatLng target;

	MapStatus(LatLngBounds bound, LatLng target) {
		this.bound = bound;
		this.target = target;
	}
}
