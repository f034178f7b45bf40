/*
 * Shows one message in one of two modes, chosen by the intent extras. A non-empty "url" loads that
 * page into the main WebView. Otherwise a scroll view shows "title" as text and "content" as HTML
 * in a second WebView. Both WebViews share one client that keeps link taps inside the view, and
 * each gets a download listener that hands download URLs to another app via ACTION_VIEW. The back
 * button finishes the activity.
 */
package com.valvitec.consumer.ui.third;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;

/**
 * 消息详情页面
 * 
 * 
 */
public class MsgDetailActivity extends BaseActivity {
	
	private WebView mWebView,mWebViewtxt;
	private Button btnBack;
	private TextView tvTitle,tvContentTitle;
	private String url, mTitle, mContent;
	private ScrollView scrollview;
	
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_webview_view, container, false);
		return view;
	}

	@Override
	protected void initView() {
		url = getIntent().getStringExtra("url");
		mTitle = getIntent().getStringExtra("title");
		mContent = getIntent().getStringExtra("content");
		tvTitle = getTextView(R.id.tv_title);
		btnBack = getButton(R.id.btn_back);
		tvTitle.setText("消息详情");
		mWebView = getWebView(R.id.webview);
		//内容
		scrollview =  (ScrollView) findViewById(R.id.scrollview);
		mWebViewtxt = getWebView(R.id.webview_txt);
		tvContentTitle = (TextView) findViewById(R.id.tv_content_title);
		
		WebViewClient mWebViewClient = new WebViewClient() {
			// 链接在当前WebView中打开
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps navigation in this WebView instead
				// of handing links to an external browser.
				view.loadUrl(url);
				return true;
			}
		};
		// TextUtils.isEmpty treats null and "" alike, so a missing "url" extra selects the content
		// mode.
		if (!TextUtils.isEmpty(url)) {
			mWebView.setVisibility(View.VISIBLE);
			scrollview.setVisibility(View.GONE);
			mWebView.getSettings().setJavaScriptEnabled(true);
			mWebView.setWebViewClient(mWebViewClient);
			mWebView.setDownloadListener(new MyWebViewDownLoadListener());
			mWebView.loadUrl(url);
		} else {
			scrollview.setVisibility(View.VISIBLE);
			mWebView.setVisibility(View.GONE);
			tvContentTitle.setText(mTitle);
			//内容
			mWebViewtxt.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
			mWebViewtxt.getSettings().setJavaScriptEnabled(true);
			mWebViewtxt.setWebViewClient(mWebViewClient);
			mWebViewtxt.setDownloadListener(new MyWebViewDownLoadListener());
			// The null base URL and null history URL mean the HTML is loaded as standalone
			// text/html decoded as UTF-8.
			mWebViewtxt.loadDataWithBaseURL(null, mContent,
					"text/html", "UTF-8", null);
		}
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setOnClickListener() {
		// Only the back button is wired, and onClick handles only its id.
		btnBack.setOnClickListener(this);
	}
	private class MyWebViewDownLoadListener implements DownloadListener {  
        @Override  
        public void onDownloadStart(String url, String userAgent,  
                String contentDisposition, String mimetype, long contentLength) {  
            // Every download start, whatever its MIME type or size, is turned into an ACTION_VIEW
            // intent on the download URL.
            Uri uri = Uri.parse(url);  
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);  
            startActivity(intent);  
        }  
    }  

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		}
	}

}
