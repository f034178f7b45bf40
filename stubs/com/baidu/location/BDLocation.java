// Stand-in for the Baidu Location SDK's BDLocation (not served by any registry): one position fix,
// with the getters the app calls. LocationClient builds it from the fixed position setting.
package com.baidu.location;

public class BDLocation {
	private final double m_Latitude;
	private final double m_Longitude;
	private final float m_Radius;
	private final String m_City;
	private final String m_District;
	private final String m_AddrStr;

	/** radius: accuracy in metres; city, district, addrStr may be null. */
	public BDLocation(double latitude, double longitude, float radius, String city, String district, String addrStr) {
		m_Latitude = latitude;
		m_Longitude = longitude;
		m_Radius = radius;
		m_City = city;
		m_District = district;
		m_AddrStr = addrStr;
	}

	public double getLatitude() { return m_Latitude; }

	public double getLongitude() { return m_Longitude; }

	public float getRadius() { return m_Radius; }

	/** No compass: the direction is always 0. */
	public float getDirection() { return 0f; }

	public String getCity() { return m_City; }

	public String getDistrict() { return m_District; }

	public String getAddrStr() { return m_AddrStr; }

	/** The full address, the same text as getAddrStr(). */
	public String getAddress() { return m_AddrStr; }
}
