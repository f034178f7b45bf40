// Stand-in for the Baidu Map SDK's LatLngBounds (not served by any registry): the area a map view
// covers, given by its north-east and south-west corners.
package com.baidu.mapapi.model;

public class LatLngBounds {
	private final LatLng m_Northeast;
	private final LatLng m_Southwest;

	public LatLngBounds(LatLng northeast, LatLng southwest) {
		m_Northeast = northeast;
		m_Southwest = southwest;
	}

	public LatLng getCenter() {
		return new LatLng((m_Northeast.latitude + m_Southwest.latitude) / 2,
				(m_Northeast.longitude + m_Southwest.longitude) / 2);
	}
}
