/*
 * Turns a reverse-geocoding answer into a LocationInfo of type BAIDU, built from the first point
 * of interest in the result, and posts it to the owning ReverseGeocoder's handler with what = 1. A
 * null result, an error, or an empty or missing POI list posts what = 0 instead. That matches the
 * failure code used by LocationReceiver and LocatorGeoListener.
 */
package com.valvitec.location.baidu;

import android.os.Message;
import android.util.Log;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.valvitec.location.LocationInfo;

class ReverseGeocodeListener implements OnGetGeoCoderResultListener {
	final ReverseGeocoder owner;

	ReverseGeocodeListener(ReverseGeocoder owner) {
		this.owner = owner;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult arg0) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult arg0) {
		if (arg0 != null
				&& ERRORNO.NO_ERROR == arg0.error) {
			if (arg0.getPoiList() == null || arg0.getPoiList().size() == 0) {
				Message msg = owner.handler.obtainMessage();
				msg.what = 0;
				owner.handler.sendMessage(msg);
				return;
			}
			// Only the first POI is used: its name and coordinates are stored. The city, district
			// and untrimmed address come from the result as a whole.
			PoiInfo poi = arg0.getPoiList().get(0);

			LocationInfo info = new LocationInfo();
			info.setType(LocationInfo.BAIDU);
			info.setDistrict(arg0.getAddressDetail().district);
			info.setCity(arg0.getAddressDetail().city);
			info.setAddress(arg0.getAddress());
			info.setLatitude(poi.location.latitude + "");
			info.setLongitude(poi.location.longitude + "");
			info.setName(poi.name);
			Message msg = owner.handler.obtainMessage();
			msg.obj = info;
			msg.what = 1;
			owner.handler.sendMessage(msg);
			Log.i("wz_b", "get lat:"+poi.location.latitude+"  lon:"+poi.location.longitude);
		} else {
			Message msg = owner.handler.obtainMessage();
			msg.what = 0;
			owner.handler.sendMessage(msg);
		}
	}

}
