// Stand-in for the Baidu Map SDK's SearchResult (not served by any registry): the outcome of a
// stand-in search.
package com.baidu.mapapi.search.core;

public class SearchResult {
	public enum ERRORNO { NO_ERROR, RESULT_NOT_FOUND }

	public ERRORNO error = ERRORNO.NO_ERROR;
}
