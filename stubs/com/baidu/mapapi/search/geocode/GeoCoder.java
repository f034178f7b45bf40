// Stand-in for the Baidu Map SDK's GeoCoder (not served by any registry). There is no geocoding
// service: a reverse lookup answers, asynchronously on the main looper, from the places the stand-in
// knows (KnownPlaces, the API stand-in's seed data): the city is the known city nearest to the point
// asked for (none farther than 100 km: RESULT_NOT_FOUND), the places are that city's known places,
// nearest first (at most 10; the city itself when it has none), and the address is the province,
// city, district and street of the nearest place, as Baidu writes it (河南省郑州市金水区花园路12号).
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.KnownPlaces;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {
	private static final double MAX_CITY_DISTANCE = 100000;
	private static final int MAX_POIS = 10;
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
		result.m_Address = "";
		result.m_AddressDetail.city = "";
		result.m_AddressDetail.district = "";
		KnownPlaces.City city = null;
		double nearest = MAX_CITY_DISTANCE;
		for (KnownPlaces.City c : KnownPlaces.cities()) {
			double distance = DistanceUtil.getDistance(option.m_Location, c.location);
			if (distance >= 0 && distance <= nearest) {
				city = c;
				nearest = distance;
			}
		}
		if (city == null) {
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
		} else {
			final LatLng point = option.m_Location;
			List<KnownPlaces.Place> near = new ArrayList<KnownPlaces.Place>();
			for (KnownPlaces.Place place : KnownPlaces.places()) {
				if (place.city == city) {
					near.add(place);
				}
			}
			Collections.sort(near, new Comparator<KnownPlaces.Place>() {
				@Override
				public int compare(KnownPlaces.Place a, KnownPlaces.Place b) {
					return Double.compare(DistanceUtil.getDistance(point, a.location), DistanceUtil.getDistance(point, b.location));
				}
			});
			result.m_PoiList = new ArrayList<PoiInfo>();
			for (KnownPlaces.Place place : near.subList(0, Math.min(MAX_POIS, near.size()))) {
				PoiInfo poi = new PoiInfo();
				poi.name = place.name;
				poi.address = place.address;
				poi.location = place.location;
				result.m_PoiList.add(poi);
			}
			result.m_AddressDetail.city = city.fullName;
			if (near.isEmpty()) {
				PoiInfo poi = new PoiInfo();
				poi.name = city.fullName;
				poi.address = city.province + city.fullName;
				poi.location = city.location;
				result.m_PoiList.add(poi);
				result.m_Address = poi.address;
			} else {
				result.m_AddressDetail.district = near.get(0).district;
				result.m_Address = city.province + city.fullName + near.get(0).district + near.get(0).address;
			}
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
