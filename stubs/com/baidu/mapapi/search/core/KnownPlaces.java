// Part of the Baidu Map SDK stand-ins (not served by any registry): there is no place database, so
// the stand-in searches (GeoCoder, SuggestionSearch) know the places of the API stand-in's seed data
// (the file named by the system property stub.seed, else stubs/server/seed.json), read once: its
// cities (province and full name from their "address", e.g. 河南省 郑州市), the shops and the
// users' saved addresses, each with its point.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public final class KnownPlaces {
	public static final class City {
		String id;
		public String name;
		public String fullName;
		public String province;
		public LatLng location;
	}

	public static final class Place {
		public String uid;
		public String name;
		public String address;
		public String district;
		public City city;
		public LatLng location;
	}

	private static List<City> s_Cities;
	private static List<Place> s_Places;

	private KnownPlaces() {
	}

	public static synchronized List<City> cities() {
		load();
		return s_Cities;
	}

	public static synchronized List<Place> places() {
		load();
		return s_Places;
	}

	private static void load() {
		if (s_Cities != null) {
			return;
		}
		s_Cities = new ArrayList<City>();
		s_Places = new ArrayList<Place>();
		JSONObject seed;
		try {
			seed = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("stub.seed",
					"stubs/server/seed.json"))), StandardCharsets.UTF_8));
		} catch (IOException | JSONException e) {
			return;
		}
		JSONArray cities = seed.optJSONArray("cities");
		for (int i = 0; cities != null && i < cities.length(); i++) {
			JSONObject c = cities.optJSONObject(i);
			City city = new City();
			city.id = c.optString("city_id");
			city.name = c.optString("city_name");
			String address = c.optString("address");
			int at = address.indexOf(city.name);
			city.fullName = at >= 0 ? address.substring(at) : city.name;
			city.province = at > 0 ? address.substring(0, at) : "";
			city.location = point(c, "lat", "lon");
			if (city.location != null) {
				s_Cities.add(city);
			}
		}
		JSONArray shops = seed.optJSONArray("shops");
		for (int i = 0; shops != null && i < shops.length(); i++) {
			JSONObject s = shops.optJSONObject(i);
			City city = null;
			for (City c : s_Cities) {
				if (c.id.equals(s.optString("city_id"))) {
					city = c;
				}
			}
			add(s.optString("shopid"), s.optString("busshopname"), s.optString("busshopaddr"), s.optString("district"),
					city, point(s, "lat", "lon"));
		}
		JSONArray addresses = seed.optJSONArray("addresses");
		for (int i = 0; addresses != null && i < addresses.length(); i++) {
			JSONObject a = addresses.optJSONObject(i);
			City city = null;
			for (City c : s_Cities) {
				if (a.optString("city").contains(c.name)) {
					city = c;
				}
			}
			add(a.optString("id"), a.optString("address"), a.optString("address"), a.optString("county"), city,
					point(a, "lat", "lon"));
		}
	}

	private static void add(String uid, String name, String address, String district, City city, LatLng location) {
		if (city == null || location == null || name.isEmpty()) {
			return;
		}
		Place place = new Place();
		place.uid = uid;
		place.name = name;
		place.address = address;
		place.district = district;
		place.city = city;
		place.location = location;
		s_Places.add(place);
	}

	private static LatLng point(JSONObject o, String lat, String lon) {
		double latitude = o.optDouble(lat);
		double longitude = o.optDouble(lon);
		return Double.isNaN(latitude) || Double.isNaN(longitude) ? null : new LatLng(latitude, longitude);
	}
}
