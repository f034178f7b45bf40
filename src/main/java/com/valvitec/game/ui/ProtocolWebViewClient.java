/*
 * Keeps navigation inside the protocol screen's WebView and leaves SSL errors to WebViewClient's
 * default handling.
 */
package com.valvitec.game.ui;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class ProtocolWebViewClient extends WebViewClient {

    final GameProtocolActivity activity;

    ProtocolWebViewClient(GameProtocolActivity activity) {
        this.activity = activity;
    }

    /**
     * Returning true tells the WebView the app has handled the URL; loading it into the same view
     * keeps links from opening in another app.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // 默认处理会取消加载
        super.onReceivedSslError(view, handler, error);
    }

}
