/*
 * Handles a callback from the location client. A non-null fix is passed to a fresh ReverseGeocoder
 * that shares the locator's context and handler. A null fix sends what = 0 to the handler. In both
 * cases the listener unregisters and the client stops, so the client's run ends with this
 * callback.
 */
package com.valvitec.location.baidu;

import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationReceiver implements BDLocationListener {
	final BaiduLocator locator;
	

	public LocationReceiver(BaiduLocator locator) {
		this.locator = locator;
	}


	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			ReverseGeocoder geo = new ReverseGeocoder(this.locator.context,this.locator.handler);
			geo.reverseGeocode(location.getLatitude(), location.getLongitude());
			// Stopping happens after the geocode request is sent. The address answer arrives
			// later, through ReverseGeocodeListener, on the same handler.
			this.locator.locationClient.unRegisterLocationListener(this);
			this.locator.locationClient.stop();
			Log.i("wz_b", "loc lat:"+location.getLatitude()+"  lon:"+location.getLongitude());
			Log.i("wz_b", "mLocClient.stop();");
		} else {
			Message msg = this.locator.handler.obtainMessage();
			msg.what = 0;
			
			this.locator.handler.sendMessage(msg);
			this.locator.locationClient.unRegisterLocationListener(this);
			this.locator.locationClient.stop();
			Log.i("wz_b", "mLocClient.stop();");
		}
	}
}
