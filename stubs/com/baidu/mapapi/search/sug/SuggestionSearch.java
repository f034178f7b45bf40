// Stand-in for the Baidu Map SDK's SuggestionSearch (not served by any registry). There is no
// place-name service, so every request is answered, asynchronously on the main looper, with no
// suggestions (RESULT_NOT_FOUND).
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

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
			result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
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
