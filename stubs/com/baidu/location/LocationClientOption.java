// Stand-in for the Baidu Location SDK's LocationClientOption (not served by any registry). Only the
// scan span matters to the stand-in LocationClient; the other settings are accepted and ignored.
package com.baidu.location;

public class LocationClientOption {
	int m_ScanSpan;

	public void setOpenGps(boolean openGps) { }

	public void setCoorType(String coorType) { }

	public void setAddrType(String addrType) { }

	public void setLocationNotify(boolean notify) { }

	/** Interval in ms between fixes; below 1000 a single fix is given per start/request. */
	public void setScanSpan(int scanSpan) { m_ScanSpan = scanSpan; }
}
