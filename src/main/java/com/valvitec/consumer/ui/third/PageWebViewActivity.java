/*
 * Shows a web page in a WebView whose title depends on fromFlag, with an agree/decline bar only on
 * the agreement page (flag 1). A loading dialog is opened before the first load and again on each
 * followed link, and closed when a page finishes loading. Agreeing checks the connection, sends an
 * agreement request and saves a local flag when a user is logged in, then requests the red-packet
 * and coupon count under tag 88. onFinish hands that response to parseCountInfo, which either
 * shows a message or opens the next screen and closes this one.
 */
package com.valvitec.consumer.ui.third;

import android.widget.Toast;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.GameDetailBean;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.ui.game.bean.AgreementRequest;
import com.valvitec.consumer.ui.game.ui.GameActivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MyLogUtil;

public class PageWebViewActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = PageWebViewActivity.class.getSimpleName();
    private Button btnBack;
    private TextView tvTitle;
    private WebView mWebView;
    private String mUrl;
    private RelativeLayout rlAgreement;
    private TextView tvNoAgree, tvAgree;
    /**
     * Read from the intent with a default of 0, so a launch without the extra behaves as the rules
     * page.
     */
    private int fromFlag;

    /**
     * @param context    上下文
     * @param fromFlag   0=规则页面，1=协议页面，其他=了解更多
     * @param url        跳转的URL
     */
    public static void actionLaunch(Context context, int fromFlag, String url) {
        // These extra keys must match the ones read back in onGetIntent.
        Intent intent = new Intent(context, PageWebViewActivity.class);
        intent.putExtra("fromFlag", fromFlag);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return LayoutInflater.from(this).inflate(R.layout.act_webview_activity, null);
    }

    @Override
    protected void initView() {
        //异步显示进度条
        openDialog();
        // Must run before the title branch below, because it sets fromFlag and mUrl.
        onGetIntent(getIntent());
        tvTitle = (TextView) findViewById(R.id.tv_title);
        btnBack = (Button) findViewById(R.id.btn_back);
        mWebView = (WebView) findViewById(R.id.webview);
        rlAgreement = (RelativeLayout) findViewById(R.id.rl_agreement);
        tvNoAgree = (TextView) findViewById(R.id.tv_no_agree);
        tvAgree = (TextView) findViewById(R.id.tv_agree);
        //规则页面
        if (fromFlag == 0) {
            tvTitle.setText("游戏规则");
            //协议页面
        } else if (fromFlag == 1) {
            tvTitle.setText("游戏协议");
            // Only the agreement page makes the bar holding tvNoAgree and tvAgree visible; the
            // other flags leave it as the layout declares it.
            rlAgreement.setVisibility(View.VISIBLE);
        } else {
            //了解更多
            tvTitle.setText("了解更多");
        }
        // Settings are applied before setWebViewOption because that method starts loading mUrl.
        setWebSettings();
        setWebViewOption();
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setOnClickListener() {
        btnBack.setOnClickListener(this);
        tvNoAgree.setOnClickListener(this);
        tvAgree.setOnClickListener(this);
    }

    private void onGetIntent(Intent intent) {
        super.onNewIntent(intent);
        mUrl = intent.getStringExtra("url");
        fromFlag = intent.getIntExtra("fromFlag", 0);
    }

    private void setWebSettings() {
        WebSettings settings = mWebView.getSettings();
        // JavaScript is on so the loaded page's scripts run, and form entries are not saved.
        settings.setJavaScriptEnabled(true);
        settings.setSaveFormData(false);

        mWebView.setScrollbarFadingEnabled(true);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
    }

    private void setWebViewOption() {
        mWebView.setWebViewClient(mWebViewClient);
        mWebView.setWebChromeClient(mWebChromeClient);
        // Loads the url from the intent; the dialog opened in initView stays up until
        // onPageFinished.
        mWebView.loadUrl(mUrl);
    }

    private WebViewClient mWebViewClient = new WebViewClient() {

        // Loads every clicked link inside this same WebView and returns true so no other app
        // handles it. It reopens the dialog, which the next onPageFinished closes.
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            openDialog();
            MyLogUtil.i("url===" + url);
            view.loadUrl(url);
            return true;
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Closes the dialog opened either in initView or in shouldOverrideUrlLoading.
            closeDialog();
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    };

    /**
     * Each override only delegates to the default WebChromeClient behaviour.
     */
    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_no_agree:
                finish();
                break;
            case R.id.tv_agree:
                // When offline, tanchukuang is shown and nothing is sent or saved.
                if (!CheckWebConnection.getInstance(this).checkConnection()) {
                    tanchukuang(this);
                    return;
                }
                // With no logged-in user the agreement request and the saved flag are skipped, but
                // the count request below still runs.
                if (Constant.userinfo != null) {
                    // Sent under tag 0, which onFinish ignores on success, so only a failure of
                    // this request is noticed (as a toast).
                    request = HttpFactory.userAgreeGame(this, this, Constant.userinfo.getUserid(), threadName, 0);
                    request.setDebug(true);
                    /**
                     * 记录已同意游戏协议
                     */
                    MyApplication.getInstance().saveValue(Constant.str_isAgreeGame, "1");
                }
                // The next screen is chosen only after the count response arrives, not after the
                // agreement response.
                getRedCount();
                break;
        }
    }

    public void writeSp() {
        // Stores true under str_spIsLoginGame.
        MyApplication.getInstance().saveValue(Constant.str_spIsLoginGame, true);
    }

    /**
     * 优惠券、红包统计接口
     */
    private void getRedCount() {
        // The connection is checked again here so the method also guards itself when called on its
        // own.
        if (!CheckWebConnection.getInstance(this).checkConnection()) {
            tanchukuang(this);
        } else {
            AgreementRequest mAgree = new AgreementRequest();
            // The user id comes from the stored "myuserid" value, not from Constant.userinfo.
            mAgree.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
            mAgree.setCity_id(MyApplication.cityid);
            // Tag 88 is what onFinish matches to route this response to parseCountInfo.
            request = HttpFactory.getRedCount(this, this, mAgree, threadName, 88);
            request.setDebug(true);
        }
    }

    @Override
    public void onFinish(boolean success, String respond, String threadName, int flag) {
        super.onFinish(success, respond, threadName, flag);
        if (success) {
            switch (flag) {
                case 88:
                    parseCountInfo(respond);
                    break;
            }
        } else {
            // Any failed request, whichever tag it had, shows this same toast.
            MessageToast.showToast("请求失败", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 转化为统计bean
     *
     * @param respond
     */
    private void parseCountInfo(String respond) {
        Gson gson = new Gson();
        GameDetailBean bean = gson.fromJson(respond, GameDetailBean.class);
        if (bean == null) {
            MessageToast.showToast("请求失败", Toast.LENGTH_SHORT);
        } else if (!"1".equals(bean.code)) {
            MessageToast.showToast(bean.msg, Toast.LENGTH_SHORT);
        } else {
            //总数of红包、优惠券
            if (Integer.parseInt(bean.usedcount) >= 72) {
                MessageToast.showToast(getResources().getString(R.string.wallet_number), Toast.LENGTH_SHORT);
            } else {
                // A user with no head image is sent to the user screen first, otherwise straight
                // to GameActivity. The page finishes in both cases.
                if (TextUtils.isEmpty(Constant.userinfo.getHeadsulpture())) {
                    UIHelper.showUserActivity(this, bean);
                } else {
                    GameActivity.actionLaunch(this, bean);
                }
                finish();
            }
        }
    }
}
