// Stand-in for the Baidu Map SDK's MapStatus (not served by any registry): the state a map reports
// to its OnMapStatusChangeListener, here the area it covers.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLngBounds;

public class MapStatus {
	public final LatLngBounds bound;

	MapStatus(LatLngBounds bound) {
		this.bound = bound;
	}
}
