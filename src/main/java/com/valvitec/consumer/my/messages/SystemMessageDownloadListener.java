/*
 * Passes any download started in the system message detail page to another app as an ACTION_VIEW
 * intent on the URL, started from the detail activity. The user agent, disposition, MIME type and
 * length are not used.
 */
package com.valvitec.consumer.my.messages;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * 消息详情网页里的下载链接交给浏览器打开
 */
class SystemMessageDownloadListener implements DownloadListener {
    final SystemMessageDetailActivity activity;

    SystemMessageDownloadListener(SystemMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        // Nothing is downloaded inside the app; the app that receives the intent decides how to
        // handle the URI.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
