/*
 * Shows a web page from the "url" intent extra in a BridgeWebView, with a progress bar and a
 * header title taken from the "title" extra or, when that is empty, from the page itself. After
 * the load is started, the device latitude and longitude are sent as JSON to the page's
 * "getlonlat" handler. A "productdetail" handler lets the page open a commodity detail screen.
 * File inputs on the page go through pickFile, and onActivityResult answers them through the
 * shared mUploadMessage. Both the header back button and the system back key step back through web
 * history before the screen closes.
 */
package com.valvitec.consumer.shopping;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.valvitec.log.Logger;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.shopping.bean.JSLocation;
import com.valvitec.thirdparty.jsbridge.BridgeHandler;
import com.valvitec.thirdparty.jsbridge.BridgeWebView;
import com.valvitec.thirdparty.jsbridge.CallBackFunction;
import com.valvitec.thirdparty.jsbridge.DefaultHandler;

public class AdvDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Pending answer for a file request from the page. openFileChooser stores it, and
     * onActivityResult consumes it and clears it, so only the latest request is kept.
     */
    ValueCallback<Uri> mUploadMessage;
    ProgressBar progressbar;

    /**
     * Request code for the image picker; onActivityResult only handles results that carry this
     * code.
     */
    public final int RESULT_CODE = 0;

    private BridgeWebView m_WebView;
    /**
     * Caller-supplied title; while it is empty, page titles fill the header instead.
     */
    String mTitle;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        return View.inflate(this, R.layout.adv_detail_activity, null);
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void setOnClickListener() {
        m_TitleBackLayout.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        mTitle = getIntent().getStringExtra("title");
        m_TitleTxt.setText(mTitle);
        String m_Url = getIntent().getStringExtra("url");

        m_WebView = (BridgeWebView) getViewById(R.id.lay_adv_webview);
        m_WebView.setDefaultHandler(new DefaultHandler());

        progressbar = (ProgressBar) getViewById(R.id.lay_adv_webview_progress);

        m_WebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows it again if it was hidden, so a
                // later navigation shows progress too. For example, 40 makes the bar visible at
                // 40, and 100 hides it.
                if (newProgress == 100) {
                    progressbar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == progressbar
                            .getVisibility()) {
                        progressbar.setVisibility(View.VISIBLE);
                    }
                    progressbar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The page title is used only when the intent gave none, so a caller's title is
                // never overwritten.
                if (TextUtils.isEmpty(mTitle)) {
                    m_TitleTxt.setText(title);
                }
            }

            // None of the three overloads carries @Override. The two- and three-argument forms
            // ignore their extra arguments and fall through to this one, which stores the callback
            // and opens the picker.
            public void openFileChooser(
                    ValueCallback<Uri> uploadMsg) {

                mUploadMessage = uploadMsg;
                pickFile();

            }

            public void openFileChooser(
                    ValueCallback<Uri> uploadMsg,
                    String acceptType) {
                openFileChooser(uploadMsg);
            }

            public void openFileChooser(
                    ValueCallback<Uri> uploadMsg,
                    String acceptType, String capture) {
                openFileChooser(uploadMsg);
            }
        });

        m_WebView.loadUrl(m_Url);
        // The coordinates are read from the shopping manager's current location and turned into a
        // JSON object by Gson for the page.
        JSLocation jsLocation = new JSLocation();
        jsLocation.lat = ShoppingMgr.getInstance().getMyLocMgr().getLocation().getLat();
        jsLocation.lon = ShoppingMgr.getInstance().getMyLocMgr().getLocation().getLon();

        Gson gson = new Gson();
        String loc = gson.toJson(jsLocation);

        Logger.info("lat==>" + jsLocation.lat);
        Logger.info("lon==>" + jsLocation.lon);
        Logger.info("loc==>" + loc);

        // The reply from the page's "getlonlat" handler is only logged.
        m_WebView.callHandler("getlonlat", loc,
                new CallBackFunction() {

                    @Override
                    public void onCallBack(String data) {

                        Logger.info("functionInJs data = " + data);
                    }

                });

        // Page data is parsed into JSLocation and only its productid is used. Nothing happens when
        // parsing yields null or the id is empty, and jsCallback is never answered.
        m_WebView.registerHandler("productdetail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction jsCallback) {
                Gson gson = new Gson();
                JSLocation jsLocation = gson.fromJson(data, JSLocation.class);
                if (jsLocation != null && !TextUtils.isEmpty(jsLocation.productid)) {
                    ShoppingMgr.getInstance().toCommodityDetailActivity(
                            AdvDetailActivity.this, jsLocation.productid,
                            1);
                }

            }

        });
    }

    @Override
    public void onClick(View v) {
        // The header back button acts like the system back key: it steps back in web history and
        // finishes only when there is no history left.
        switch (v.getId()) {
            case R.id.title_back_layout:
                if (m_WebView.canGoBack()) {
                    m_WebView.goBack();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any app that can return an image may answer; its result comes back through onActivityResult
     * with RESULT_CODE.
     */
    public void pickFile() {
        Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT);
        chooserIntent.setType("image/*");
        startActivityForResult(chooserIntent, RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent intent) {
        if (requestCode == RESULT_CODE) {
            if (null == mUploadMessage)
                return;
            // A cancelled pick or a missing intent still answers the page, with null. The callback
            // is cleared afterwards so it is never answered twice.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        }

    }

    @Override
    public void onBackPressed() {
        // When web history is empty, the default back handling closes the screen.
        if (m_WebView.canGoBack()) {
            m_WebView.goBack();
        } else super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
