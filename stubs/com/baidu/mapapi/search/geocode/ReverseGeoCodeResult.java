// Stand-in for the Baidu Map SDK's ReverseGeoCodeResult (not served by any registry): the address
// of a point. getPoiList() is null when there are no places.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
	public static class AddressComponent {
		public String city;
		public String district;
	}

	LatLng m_Location;
	String m_Address;
	final AddressComponent m_AddressDetail = new AddressComponent();
	List<PoiInfo> m_PoiList;

	public LatLng getLocation() { return m_Location; }

	public String getAddress() { return m_Address; }

	public AddressComponent getAddressDetail() { return m_AddressDetail; }

	public List<PoiInfo> getPoiList() { return m_PoiList; }
}
