package com.valvitec.consumer.ui;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;

import com.valvitec.app.VersionInfo;
import com.valvitec.consumer.city.opencitys.Bean.OpenCityInfo;
import com.valvitec.consumer.dbhelper.MmService;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.start.Screens;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Test helper for the old screens: the device's place, the open cities the old launch stores, the old main screen. */
public final class OldUi {
	private OldUi() {
	}

	/** The device stands at 一点点奶茶 (郑州 金水区) with location allowed; 郑州 and 洛阳 are open, as the launch stored them. */
	public static void device() {
		System.setProperty("baidu.location", "34.7800,113.6800");
		System.setProperty("baidu.location.city", "郑州市");
		System.setProperty("baidu.location.district", "金水区");
		System.setProperty("baidu.location.addr", "花园路12号");
		Screens.grant(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
		VersionInfo.getInstance().loadVersion(Screens.app());
		// a fresh start: not located yet
		if (WZMainMgr.getInstance().getMyLocMgr() != null)
			WZMainMgr.getInstance().getMyLocMgr().setLoc(0, "0", "0", null, null, null, null);
		List<OpenCityInfo> cities = new ArrayList<OpenCityInfo>();
		cities.add(city("410100", "郑州", "34.7466", "113.6254"));
		cities.add(city("410300", "洛阳", "34.6197", "112.4540"));
		MmService.getInstance(Screens.app()).deleteOpenCityorinsertData();
		MmService.getInstance(Screens.app()).insertNewCity(cities);
	}

	private static OpenCityInfo city(String id, String name, String lat, String lon) {
		OpenCityInfo c = new OpenCityInfo();
		c.setCity_id(id);
		c.setCity_name(name);
		c.setLat(lat);
		c.setLon(lon);
		return c;
	}

	public static MainActivity openMain() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Screens.idle();
		return main;
	}

	/** The shown tab page of the old main screen. */
	public static Fragment shownTab(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f != null && f.isAdded() && !f.isHidden())
				return f;
		return null;
	}

	/** The words a row shows, when it is shown with a size; null when it can't be seen. */
	public static String row(View root, int id) {
		View v = root.findViewById(id);
		if (v == null || !v.isShown() || v.getWidth() == 0 || v.getHeight() == 0)
			return null;
		return String.join(" ", Screens.texts(v));
	}

	/** The data items of a list (header and footer rows left out). */
	public static List<Object> items(ListAdapter adapter) {
		List<Object> out = new ArrayList<Object>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			if (adapter.getItem(i) != null)
				out.add(adapter.getItem(i));
		return out;
	}
}
