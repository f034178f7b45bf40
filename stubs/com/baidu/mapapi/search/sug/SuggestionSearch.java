// Stand-in for the Baidu Map SDK's SuggestionSearch (not served by any registry). There is no
// place-name service: a request is answered, asynchronously on the main looper, with the places the
// stand-in knows (KnownPlaces, the API stand-in's seed data: shops and saved addresses) whose name or
// address holds the keyword, in the city asked for (any city when none is given); none found gives
// RESULT_NOT_FOUND.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.mapapi.search.core.KnownPlaces;
import com.baidu.mapapi.search.core.SearchResult;

public class SuggestionSearch {
	private final Handler m_Handler = new Handler(Looper.getMainLooper());
	private OnGetSuggestionResultListener m_Listener;

	private SuggestionSearch() {
	}

	public static SuggestionSearch newInstance() {
		return new SuggestionSearch();
	}

	public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
		m_Listener = listener;
	}

	public boolean requestSuggestion(SuggestionSearchOption option) {
		final OnGetSuggestionResultListener listener = m_Listener;
		if (listener != null) {
			final SuggestionResult result = new SuggestionResult();
			String keyword = option.m_Keyword == null ? "" : option.m_Keyword.trim();
			for (KnownPlaces.Place place : KnownPlaces.places()) {
				if (!keyword.isEmpty() && (place.name.contains(keyword) || place.address.contains(keyword))
						&& (TextUtils.isEmpty(option.m_City) || option.m_City.contains(place.city.name))) {
					SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
					info.key = place.name;
					info.city = place.city.fullName;
					info.district = place.district;
					info.uid = place.uid;
					info.pt = place.location;
					result.m_Suggestions.add(info);
				}
			}
			if (result.m_Suggestions.isEmpty()) {
				result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
			}
			m_Handler.post(new Runnable() {
				@Override
				public void run() {
					listener.onGetSuggestionResult(result);
				}
			});
		}
		return true;
	}

	public void destroy() {
		m_Listener = null;
	}
}
