// Stand-in for the Baidu Map SDK's SuggestionResult (not served by any registry): place names
// suggested for a keyword.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionResult extends SearchResult {
	public static class SuggestionInfo {
		public String key;
		public String city;
		public String district;
		public String uid;
		public LatLng pt;
	}

	final List<SuggestionInfo> m_Suggestions = new ArrayList<SuggestionInfo>();

	public List<SuggestionInfo> getAllSuggestions() {
		return m_Suggestions;
	}
}
