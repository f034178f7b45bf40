/*
 * Matches the located city and district names against the open cities from MmService's query, and
 * returns the first city whose name appears in either.
 */
package com.valvitec.consumer.util;

import android.content.Context;
import android.text.TextUtils;

import com.valvitec.consumer.bean.CityInfo;
import com.valvitec.consumer.dbhelper.MmService;

import java.util.List;

/**
 * 按定位的城市名/区县名在已开通城市中查找城市
 */
public class getCityArrayForTextUtil {

	/**
	 * 已开通城市中名称被城市名或区县名包含的一个（如“北京市朝阳区”包含“北京”），没有返回null
	 */
	public static CityInfo getOneOpenCity(String strCityname, String strDirect, Context context) {
		List<CityInfo> list = MmService.getInstance(context).queryOpenCity();
		for (CityInfo city : list) {
			String name = city.getCity_name();
			// An empty name is contained in every string, so it would match any location.
			if (TextUtils.isEmpty(name)) {
				continue;
			}
			// The first match in query order wins.
			if ((strCityname != null && strCityname.contains(name))
					|| (strDirect != null && strDirect.contains(name))) {
				return city;
			}
		}
		return null;
	}

	/**
	 * 定位城市的城市ID，未开通返回空串
	 */
	public static String getCityId(String strCityname, String strDirect, Context context) {
		CityInfo city = getOneOpenCity(strCityname, strDirect, context);
		return city == null ? "" : city.getCity_id();
	}
}
