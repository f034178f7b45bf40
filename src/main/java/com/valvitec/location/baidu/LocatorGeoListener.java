/*
 * Turns a reverse-geocoding answer for coordinates into a LocationInfo of type GPS and posts it to
 * the locator's handler with what = 1. It posts what = 0 when the result is null or carries an
 * error. Forward geocoding results are ignored.
 */
package com.valvitec.location.baidu;

import android.os.Message;

import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.valvitec.location.LocationInfo;

class LocatorGeoListener implements OnGetGeoCoderResultListener {
	final BaiduLocator locator;

	LocatorGeoListener(BaiduLocator locator) {
		this.locator = locator;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
		if (arg0 != null
				&& ERRORNO.NO_ERROR == arg0.error) {
			String address = arg0.getAddress();
			String district = arg0.getAddressDetail().district;
			String city = arg0.getAddressDetail().city;

			// The coordinates stored are the ones in the geocoder's result, converted to strings,
			// not the point that was requested.
			double lat = arg0.getLocation().latitude;
			double lng = arg0.getLocation().longitude;
			// Trims the address so it starts at the city name, dropping whatever comes before it.
			// For example, with city "Hangzhou" and address "Zhejiang Hangzhou Road 1", the stored
			// address is "Hangzhou Road 1". If the city is not found, the full address is kept.
			int cityIndex = address.indexOf(city);
			String subAddress = cityIndex >= 0 ? address.substring(cityIndex) : address;

			LocationInfo info = new LocationInfo();
			info.setType(LocationInfo.GPS);
			info.setLatitude(String.valueOf(lat));
			info.setLongitude(String.valueOf(lng));
			info.setCity(city);
			info.setAddress(subAddress);
			info.setDistrict(district);
			Message msg = locator.handler.obtainMessage();
			msg.obj = info;
			msg.what = 1;
			locator.handler.sendMessage(msg);

		} else {
			Message msg = locator.handler.obtainMessage();
			msg.what = 0;
			locator.handler.sendMessage(msg);
		}

	}

}
