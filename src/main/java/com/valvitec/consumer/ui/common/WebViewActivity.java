/*
 * Opens a fixed page in a WebView with JavaScript on, and shows a progress dialog until loading
 * reaches 100. The chrome client's progress callback signals the handler, and the handler closes
 * the dialog. The back key first walks back through the WebView's own history before it leaves the
 * activity.
 */
package com.valvitec.consumer.ui.common;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseTitleActivity;

public class WebViewActivity extends BaseTitleActivity {


    private WebView         webView;
    private ProgressDialog  mDialog;
    private String          URL = "http://www.baidu.com";
    /**
     * Created while the activity is constructed, so handleMessage runs on that thread. Every
     * message, whatever its content, dismisses the dialog created in initView.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mDialog.dismiss();
        }
    };
    @Override
    protected int showTitleButton() {
        return 1;
    }

    @Override
    protected int setConentLayout()   {
        return R.layout.activity_webview;
    }

    @Override
    protected void initView()
    {
        webView = (WebView) findViewById(R.id.webview);

        // The dialog must exist before loading starts, because the handler dismisses it without a
        // null check.
        mDialog = new ProgressDialog(WebViewActivity.this);
        mDialog.setMessage("稍等........");
        mDialog.show();

        webView.loadUrl(URL);

        // 支持JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // Only a full 100 closes the dialog; lower progress values leave it showing.
                if (newProgress == 100)
                {
                    // 网页加载完毕,关闭ProgressDialog
                    handler.sendEmptyMessage(0);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // Sets the client that leaves key events to the page, while the chrome client above
        // reports progress.
        webView.setWebViewClient(new myWebViewClient());
    }

    @Override
    protected void processLogic()
    {

    }
    @Override
    protected void setOnClickListener()
    {

    }

    // webview捕获返回键,返回上一个webview
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
        {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // Web视图
    private class myWebViewClient extends WebViewClient
    {
        /**
         * Key events are left to the WebView, so typed input and navigation stay on the page.
         */
        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event)
        {
            return false;
        }

    }
}
