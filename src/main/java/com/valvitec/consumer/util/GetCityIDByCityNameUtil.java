/*
 * Handles a city-list HTTP response: it builds CityInfo objects from the "citylist" array and
 * picks the entry whose name matches the static cityName. It stores that entry's city and province
 * ids in Constant, then passes the callback on to the Context, which must implement HttpCallback.
 */
package com.valvitec.consumer.util;

import android.content.Context;

import com.valvitec.consumer.bean.CityInfo;
import com.valvitec.consumer.http.HttpCallback;
import com.valvitec.consumer.http.HttpRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCityIDByCityNameUtil implements HttpCallback {

	/**
	 * Static, so every instance matches against the name given to the most recently constructed
	 * one.
	 */
	private static String cityName;
	HttpRequest request;
	
	CityInfo city;
	ArrayList<CityInfo> list1;
	/**
	 * These keep their last values between responses; a response with no matching name writes
	 * whatever they already hold into Constant, which is "" on a fresh instance.
	 */
	String city_id = "" ;
	String province_id = "";
	Context context;

	public GetCityIDByCityNameUtil(Context context, String cityName) {
		GetCityIDByCityNameUtil.cityName = cityName;
		this.context = context;
	}

	public void getCityByName() {
		getCitys();
	}

	private void getCitys() {
		
	}

	@Override
	public void onStartRequest(String threadName) {
		
		
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName, int flag) {
		// The forwarding call below runs whether or not success is true and even after a
		// JSONException; a Context that does not implement HttpCallback makes the cast throw
		// ClassCastException.
		if (success) {
			try {
				JSONObject jobject = new JSONObject(respond);
				JSONArray jsonObjs = jobject.getJSONArray("citylist");
				list1 = new ArrayList<CityInfo>();
				// Each entry must have all four keys; one missing key throws JSONException, and
				// Constant is left unchanged.
				for (int i = 0; i < jsonObjs.length(); i++) {
					city = new CityInfo();
					JSONObject jsonObject2 = (JSONObject) jsonObjs.opt(i);
					city.setCity_id(jsonObject2.getString("city_id"));
					city.setCity_name(jsonObject2.getString("city_name"));
					city.setProvince_id(jsonObject2.getString("province_id"));
					city.setProvince_name(jsonObject2.getString("province_name"));
					list1.add(city);
				}
				// The loop has no break, so when several entries share the name, the last one
				// wins.
				for (int i = 0; i < list1.size(); i++) {
					if (list1.get(i).getCity_name().toString().equals(cityName)) {
						city_id = list1.get(i).getCity_id().toString();
						province_id = list1.get(i).getProvince_id().toString();
					}
				}
				Constant.city_id = city_id;
				Constant.province_id = province_id;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		((HttpCallback)context).onFinish(success, respond, threadName, flag);
	}

	@Override
	public void onCancel(String threadName) {
		
	}

	@Override
	public void onScokedTimeOut(boolean result) {
		
	}
}
