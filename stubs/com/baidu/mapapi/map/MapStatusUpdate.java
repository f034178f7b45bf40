// Stand-in for the Baidu Map SDK's MapStatusUpdate (not served by any registry): a new centre
// and/or zoom level for BaiduMap.animateMapStatus.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MapStatusUpdate {
	final LatLng m_Target;
	final Float m_Zoom;

	MapStatusUpdate(LatLng target, Float zoom) {
		m_Target = target;
		m_Zoom = zoom;
	}
}
