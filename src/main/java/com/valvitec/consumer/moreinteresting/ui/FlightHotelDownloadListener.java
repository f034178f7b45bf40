/*
 * Hands any download that a page starts to another app. The URL becomes an ACTION_VIEW intent
 * started from the flight and hotel activity, and the user agent, disposition, MIME type and
 * length are ignored.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 网页中的下载链接交给浏览器打开
 */
class FlightHotelDownloadListener implements DownloadListener {
	final FlightHotelActivity activity;

	FlightHotelDownloadListener(FlightHotelActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
