// Stand-in for the Baidu Map SDK's SuggestionSearchOption (not served by any registry).
package com.baidu.mapapi.search.sug;

public class SuggestionSearchOption {
	String m_Keyword;
	String m_City;

	public SuggestionSearchOption keyword(String keyword) {
		m_Keyword = keyword;
		return this;
	}

	public SuggestionSearchOption city(String city) {
		m_City = city;
		return this;
	}
}
