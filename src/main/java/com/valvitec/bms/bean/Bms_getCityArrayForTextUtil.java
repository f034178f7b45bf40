/*
 * Reads the bundled city list as text and looks up a city id by name. The constructor reads the
 * raw cities resource through getString but only logs it; getCityId parses a citylist array of
 * city_id and city_name entries and returns the matching id, or an empty string when nothing
 * matches or parsing fails.
 */
package com.valvitec.bms.bean;

import android.content.Context;
import android.util.Log;

import com.valvitec.bms.util.Constant;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean.CityInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Bms_getCityArrayForTextUtil {
	/**
	 * Static and replaced on every getCityId call, so it holds the entries of the latest parse.
	 */
	static ArrayList<CityInfo> list1;
	static CityInfo city;
	public Bms_getCityArrayForTextUtil(Context context) {

		int resourceId = R.raw.cities;
		InputStream inputStream = context.getResources().openRawResource(resourceId);
		String cityjson = getString(inputStream);
        Log.i("TAG", "文本文档中的城市ID" + cityjson);
	}

	public static String getString(InputStream inputStream) {
		InputStreamReader inputStreamReader = null;
		try {
			inputStreamReader = new InputStreamReader(inputStream, "gbk");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		BufferedReader reader = new BufferedReader(inputStreamReader);
		StringBuffer sb = new StringBuffer("");
		String line;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
				// Every line, the last included, gets a newline, so a non-empty result always ends
				// with one.
				sb.append("\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}
	public static String getCityId(String respond,String cityname) {
		String cityid = "";
		if (cityname == null) { cityname = "北京市";}
		if (cityname.equals("")) { cityname = "北京市";}
		// Drops the last character before matching; for a four-character name only the first three
		// are compared.
		String name = cityname.substring(0, cityname.length() - 1);
		try {
			JSONObject jsonObject = new JSONObject(respond);
			JSONArray jsonObjs = jsonObject.getJSONArray("citylist");
			list1 = new ArrayList<CityInfo>();
			for (int i = 0; i < jsonObjs.length(); i++) {
				city = new CityInfo();
				JSONObject jsonObject2 = (JSONObject) jsonObjs.opt(i);
				city.setCity_id(jsonObject2.getString("city_id"));
				city.setCity_name(jsonObject2.getString("city_name"));
				list1.add(city);
			}
			// The loop does not stop at a match, so when several entries match, the last one's id
			// wins.
			for (int j = 0; j < list1.size(); j++) {
				if (list1.get(j).getCity_name() != null &&(name.contains(list1.get(j).getCity_name().toString()) ||
						Constant.quxian.contains(list1.get(j).getCity_name().toString()))) {
							cityid = list1.get(j).getCity_id().toString();
						}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cityid;
	}
}
