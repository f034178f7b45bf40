// Stand-in for the Baidu Map SDK's PoiSearch (not served by any registry): the app only creates
// and destroys it.
package com.baidu.mapapi.search.poi;

public class PoiSearch {
	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void destroy() {
	}
}
