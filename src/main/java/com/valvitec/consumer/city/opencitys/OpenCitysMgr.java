/*
 * Front end for open-city data: decides when to refill the table from the bundled list or the
 * network, keeps an in-memory copy of all rows, and looks cities up by name. The copy is read from
 * OpenCityDBMgr on first need and then reused, so rows written later are not seen by this
 * instance.
 */
package com.valvitec.consumer.city.opencitys;

import android.content.Context;
import android.text.TextUtils;

import com.valvitec.shop.RequestCallback;
import com.valvitec.consumer.city.opencitys.Bean.OpenCityInfo;
import com.valvitec.consumer.config.ConsumerPrefs;

import java.util.List;

public class OpenCitysMgr {

	private List<OpenCityInfo> m_AllOpenCity = null;

	private Context m_Context;

	public OpenCitysMgr(Context context) {
		m_Context = context;
	}

	private void getAllOpenCity() {
		if (m_AllOpenCity == null) {
			OpenCityDBMgr openCityMgr = OpenCityDBMgr.initializeInstance(m_Context);
			openCityMgr.openDatabase();
			m_AllOpenCity = openCityMgr.queryAllOpenCity();
			openCityMgr.closeDatabase();
		}
	}

	private void loadingOpenCityRes(Context context) {
		LoadingOpenCityRes loadingOpenCityRes = new LoadingOpenCityRes(context);
		loadingOpenCityRes.loading();
	}

	public void downloadOpenCitys(Context context) {

		long openCityDownloadTime = ConsumerPrefs.getInstance()
				.getOpenCityDownloadTime();
		// Never downloaded yet: fill the database from the bundled list first
		if (openCityDownloadTime == -1) {
			loadingOpenCityRes(context);
		}
		// A stored time of -1 also passes this test, so a first run starts both the bundled load
		// and a download. Example: a last download 25 hours ago gives 90,000,000 ms, above
		// 86,400,000, so a download starts.
		if ((System.currentTimeMillis() - openCityDownloadTime) > 24 * 60 * 60 * 1000) {
			DownloadOpenCity openCity = new DownloadOpenCity(context);
			openCity.downloadOpenCitys(null, "opencity", 0);
		}

	}
	
	/**
	 * Starts a download regardless of the stored time, forwarding events to cb.
	 */
	public void downloadOpenCitys(Context context,RequestCallback cb,String module,
			int requesttype) {
			DownloadOpenCity openCity = new DownloadOpenCity(context);
			openCity.downloadOpenCitys(cb,module, requesttype);
	}

	public List<OpenCityInfo> getAllOpenCitys() {
		if (m_AllOpenCity == null) {
			OpenCityDBMgr openCityMgr = OpenCityDBMgr
					.initializeInstance(m_Context);
			openCityMgr.openDatabase();
			m_AllOpenCity = openCityMgr.queryAllOpenCity();
			openCityMgr.closeDatabase();
		}
		return m_AllOpenCity;
	}

	/**
	 * Matches by substring: an entry counts when the given name contains its city_name. The
	 * fallback name is searched after the first, and a match there replaces the first result;
	 * returns an empty string when neither matches.
	 */
	public String getCityId(String cityname,
			String rolbackCityname) {
		getAllOpenCity();

		String cityId = "";
		// An empty name is replaced by a fixed default city name, and an empty fallback by the
		// name itself.
		if (TextUtils.isEmpty(cityname))
			cityname = "北京市";
		if (TextUtils.isEmpty(rolbackCityname))
			rolbackCityname = cityname;

		List<OpenCityInfo> list = m_AllOpenCity;
		for (int i = 0; i < list.size(); i++) {
			if (cityname.contains(list.get(i).getCity_name())) {
				cityId = list.get(i).getCity_id();
				break;
			}
		}

		for (int i = 0; i < list.size(); i++) {
			if (rolbackCityname.contains(list.get(i).getCity_name())) {
				cityId = list.get(i).getCity_id();
				break;
			}

		}

		return cityId;
	}

	/**
	 * Same matching as getCityId but returns the whole entry, or null when nothing matches.
	 */
	public OpenCityInfo getOneOpenCity(String cityname,
			String rolbackCityname) {
		getAllOpenCity();

		OpenCityInfo openCityInfo = null;
		if (TextUtils.isEmpty(cityname))
			cityname = "北京市";
		if (TextUtils.isEmpty(rolbackCityname))
			rolbackCityname = cityname;

		List<OpenCityInfo> list = m_AllOpenCity;
		for (int i = 0; i < list.size(); i++) {
			if (cityname.contains(list.get(i).getCity_name())) {
				openCityInfo = list.get(i);
				break;
			}
		}

		for (int i = 0; i < list.size(); i++) {
			if (rolbackCityname.contains(list.get(i).getCity_name())) {
				openCityInfo = list.get(i);
				break;
			}

		}

		return openCityInfo;
	}

	public void skipOpenCitySelectPage() {

	}
}
