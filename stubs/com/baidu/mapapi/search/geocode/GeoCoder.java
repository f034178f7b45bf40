// Stand-in for the Baidu Map SDK's GeoCoder (not served by any registry). There is no geocoding
// service: a reverse lookup answers, asynchronously on the main looper, with the point asked for
// and the city, district and address of the fixed position setting (see the stand-in
// com.baidu.location.LocationClient), empty when none is set. When that setting has an address,
// it is also the one place found at the point; otherwise no places are found.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;

public class GeoCoder {
	private final Handler m_Handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener m_Listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		m_Listener = listener;
	}

	public boolean reverseGeoCode(ReverseGeoCodeOption option) {
		final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
		result.m_Location = option.m_Location;
		BDLocation place = LocationClient.getFixedLocation();
		result.m_Address = place != null && place.getAddrStr() != null ? place.getAddrStr() : "";
		result.m_AddressDetail.city = place != null && place.getCity() != null ? place.getCity() : "";
		result.m_AddressDetail.district = place != null && place.getDistrict() != null ? place.getDistrict() : "";
		if (option.m_Location == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else if (!TextUtils.isEmpty(result.m_Address)) {
			PoiInfo poi = new PoiInfo();
			poi.name = result.m_Address;
			poi.address = result.m_Address;
			poi.location = option.m_Location;
			result.m_PoiList = new ArrayList<PoiInfo>();
			result.m_PoiList.add(poi);
		}
		final OnGetGeoCoderResultListener listener = m_Listener;
		if (listener != null) {
			m_Handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onGetReverseGeoCodeResult(result);
				}
			});
		}
		return true;
	}

	public void destroy() {
		m_Listener = null;
	}
}
