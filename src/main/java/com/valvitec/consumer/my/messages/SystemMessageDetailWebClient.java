/*
 * Keeps link navigation inside the WebView: each requested URL is loaded into the same view, and
 * returning true tells WebView that the app handled it.
 */
package com.valvitec.consumer.my.messages;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class SystemMessageDetailWebClient extends  WebViewClient{
    final SystemMessageDetailActivity activity;

    SystemMessageDetailWebClient(SystemMessageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
