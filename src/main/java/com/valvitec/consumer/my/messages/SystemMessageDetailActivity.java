/*
 * Shows one system message, taken from the url, title and content extras of the starting intent.
 * initView finds the views, reads the extras and then loads the message. A non-empty url is opened
 * in a full-screen WebView; otherwise the title and the HTML content are shown in a scrolling
 * view. Both WebViews get JavaScript, the same in-app link client and a download listener.
 */
package com.valvitec.consumer.my.messages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ScrollView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;

public class SystemMessageDetailActivity extends BaseActivity implements OnClickListener {

    private String             title;
    /**
     * Replaced by readIntentExtras, which may set it to null when the extra is absent;
     * TextUtils.isEmpty then treats null and "" alike.
     */
    private String             url     = "";
    private String             content;

    // url连接方式 webView
    private WebView            urlWebView;

    // 网页显示 webView
    private WebView            contentWebView;
    private ScrollView         scrollView;
    private TextView           titleView;

    @Override
    protected View setContentView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {

        // Kept in the inherited view field, which initView searches for the child views.
        view = inflater.inflate(R.layout.yh_my_message_systemmessage_detail,
                container, false);
        return view;
    }

    /**
     * 解析传入的数据信息
     */
    private void readIntentExtras() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
    }

    private void loadContent() {

        WebViewClient client = new SystemMessageDetailWebClient(this);
        DownloadListener listener = new SystemMessageDownloadListener(this);

        // A null or empty url selects the content mode below.
        if (!TextUtils.isEmpty(url)) {

            urlWebView.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);

            urlWebView.getSettings().setJavaScriptEnabled(true);
            urlWebView.setWebViewClient(client);
            urlWebView.setDownloadListener(listener);
            urlWebView.loadUrl(url);

        } else {

            urlWebView.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);

            titleView.setText(title);
            contentWebView.loadDataWithBaseURL(null, content,
                    "text/html", "UTF-8", null);

            contentWebView.getSettings().setJavaScriptEnabled(true);
			contentWebView.setWebViewClient(client);
			contentWebView.setDownloadListener(listener);

			// This load runs after the client and the download listener are attached, so it is the
			// one that uses them.
			contentWebView.loadDataWithBaseURL(null, content, "text/html",
					"UTF-8", null);

        }

    }

    @Override
    protected void initView() {
        m_TitleTxt.setText(getResources().getString(R.string.system_message_title));

        urlWebView = (WebView) view.findViewById(R.id.newswebview);

        contentWebView = (WebView) view.findViewById(R.id.news_vebview2);

        scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        titleView = (TextView) view.findViewById(R.id.title);

        // Extras must be read before loadContent, which branches on url and fills in the title
        // from them.
        readIntentExtras();

        loadContent();
    }

    @Override
    protected void processLogic() {
    }

    @Override
    protected void setOnClickListener() {
    }

    @Override
    public void onClick(View v) {
    }
}
