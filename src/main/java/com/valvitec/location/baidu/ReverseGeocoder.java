/*
 * Sends one coordinate pair to a geocoder that the constructor creates, and reports the answer
 * through ReverseGeocodeListener, which reads handler back from this object. Each instance owns
 * its own geocoder and listener, so the instances that LocationReceiver creates for each fix share
 * nothing.
 */
package com.valvitec.location.baidu;

import android.content.Context;
import android.os.Handler;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

public class ReverseGeocoder {
	protected Handler handler;
	protected Context context;
	
	private GeoCoder geoCoder;
	OnGetGeoCoderResultListener geoListener;
	public ReverseGeocoder(Context context,Handler handler) {
		this.geoListener = new ReverseGeocodeListener(this);
		this.context = context;
		this.handler = handler;
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this.geoListener);
	}

	public void reverseGeocode(double lat, double lng) {
		LatLng llA = new LatLng(lat, lng);

		geoCoder.reverseGeoCode(new ReverseGeoCodeOption()
				.location(llA));

	}

}
