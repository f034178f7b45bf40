/*
 * Shows a web page from the "url" intent extra in a bridged WebView and links it to native
 * screens. The page receives the device location and can ask to open product or shop details.
 * After each page load, injected script reports the page's first image URL. The share icon appears
 * only on pages whose URL contains "share=true" and whose title is visible. Tapping it downloads
 * that image on a worker thread, and the main-thread handler compresses it into a file in the app
 * directory and opens the share dialog. Back navigation steps through web history before closing
 * the screen.
 */
package com.valvitec.consumer.shopping;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.valvitec.log.Logger;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.shopping.bean.JSLocation;
import com.valvitec.consumer.shopping.dialog.BestShopShareDialog;
import com.valvitec.thirdparty.jsbridge.BridgeHandler;
import com.valvitec.thirdparty.jsbridge.BridgeWebView;
import com.valvitec.thirdparty.jsbridge.BridgeWebViewClient;
import com.valvitec.thirdparty.jsbridge.CallBackFunction;
import com.valvitec.thirdparty.jsbridge.DefaultHandler;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** 微知好店 **/
public class WZBestShopsActivity extends BaseActivity {

	private final String ISWZBESTSHOP_FLAG = "share=true";

	/**
	 * Keys for setErrorLayout that pick which of the three views is visible: the web view, the
	 * no-data view or the no-network view.
	 */
	private final int NO_ERROR = 1;
	private final int RESULT_NOT_FOUND_ERROR = 2;
	private final int NO_NETWORK_ERROR = 3;

	BridgeWebView m_WebView;
	ImageView m_ShareImg;
	/** 微知好店的链接 **/
	String m_WebUrl;

	private ImageView m_WebFinshIv;

	ProgressBar progressbar;
	/** 分享 **/
	BestShopShareDialog shareDig;

	/** 分享用的临时图片文件 **/
	File mShareFile;

	/** 是否是微知好店 **/
	boolean isWzBestShop;

	private String m_ProductDir;

	/**
	 * Reset to empty at each page start and finish, and filled by the script callback, so sharing
	 * never uses the previous page's image.
	 */
	String mShareImgUrl = "";
	String mShareTitle = "";
	String mShareContent;

	/**
	 * 错误布局界面
	 * 
	 * @param key
	 */
	private void setErrorLayout(int key) {
		// In each error case the web view is hidden and the shared empty view is filled in. The
		// retry button is shown only for the no-network case.
		switch (key) {
		case NO_ERROR:// 没有错误
			setNoDataViewVisible(View.GONE);
			m_WebView.setVisibility(View.VISIBLE);
			break;
		case RESULT_NOT_FOUND_ERROR:// 暂无数据
			setNoDataViewVisible(View.VISIBLE);
			m_NonetRequetBtn.setVisibility(View.GONE);
			m_NoDataPic.setImageResource(R.drawable.bad_icon);
			m_NoDataTxt.setText("暂无数据");
			m_NoDataTxt.setTextColor(getResources().getColor(R.color.X2_1));
			m_WebView.setVisibility(View.GONE);
			break;
		case NO_NETWORK_ERROR:// 没有网络界面
			setNoDataViewVisible(View.VISIBLE);
			m_NoDataPic.setImageResource(R.drawable.nonetwork_img);
			m_NoDataTxt.setText(getResources().getString(R.string.noNetWorkTxt));
			m_NoDataTxt.setTextColor(getResources().getColor(R.color.X2_1));
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
			m_WebView.setVisibility(View.GONE);
			break;
		}
	}

	/** 分享显示效果 **/
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// Runs on the main thread. Message 0 opens the progress dialog, -1 closes it, and 1
			// carries the downloaded bitmap (possibly null) and ends by opening the share dialog.
			switch (msg.what) {

			case 0:// 加载数据
				openRequestDialog();
				break;
			case -1:// 加载完数据收起对话框等
				closeRequestDialog();
				break;
			case 1:// 获取图片
				Bitmap bmp = (Bitmap) msg.obj;
				try {
					// A null bitmap leaves mShareFile null, so the share goes out with an empty
					// image path and no file.
					compressAndGenImage(bmp, "WZBESTSHOP_SHARE_" + System.currentTimeMillis(), 200);
					String shareFilePAth = "";
					shareFilePAth = mShareFile != null && mShareFile.isFile() ? mShareFile.getAbsolutePath() : "";
					mShareContent = "使出洪荒之力，探秘京城好店";

					shareDig.setShareParma(mShareTitle, mShareContent, shareFilePAth, m_WebUrl);

					shareDig.setShareFile(mShareFile);
					shareDig.show();

				} catch (IOException e) {
					e.printStackTrace();
				}
				// The progress dialog is closed whether or not writing the file failed.
				closeRequestDialog();

				break;
			}
		}

	};

	final void getBitmapByUrl(final String url) {
		// The download runs off the main thread because Android does not allow network access on
		// the main thread. Results come back through handler messages.
		new Thread(new Runnable() {

			public void run() {
				Bitmap returnBitMap = null;
				// Posted first so the progress dialog opens before any outcome message closes it.
				handler.sendEmptyMessage(0);
				try {
					// With no image URL the worker still sends message 1 with a null bitmap, so
					// the share dialog opens without a picture.
					if (TextUtils.isEmpty(url)) {
						Message message = handler.obtainMessage();
						message.what = 1;
						message.obj = null;
						handler.sendMessage(message);
					} else {
						URL u = new URL(url);
						InputStream in = u.openStream();
						try {
							returnBitMap = BitmapFactory.decodeStream(in);
						} finally {
							in.close();
						}

						Message message = handler.obtainMessage();
						message.what = 1;
						message.obj = returnBitMap;
						handler.sendMessage(message);

						Logger.info("handle  bitmap==>" + returnBitMap);
					}

				} catch (Exception e) {
					e.printStackTrace();
					// On failure only the dialog is closed and no share dialog opens.
					handler.sendEmptyMessage(-1);
					Logger.info("根据图片url获取bitmap异常==>" + e.getMessage());
				}

			}
		}).start();
	}

	/**
	 * Lowers the JPEG quality one step at a time from 100 until the size in whole KB, rounded
	 * down, is at most maxSize. With maxSize 200, 205823 bytes gives 200 and is accepted, while
	 * 205824 gives 201 and triggers another pass.
	 */
	public void compressAndGenImage(Bitmap image, String outPutFileName, int maxSize) throws IOException {
		Logger.info("截图image==>" + image);
		if (image == null) {
			mShareFile = null;
			return;
		}
		// Named with the current time in milliseconds, so each share writes a new file.
		mShareFile = new File(m_ProductDir + File.separator + outPutFileName + ".png");
		if (!mShareFile.exists()) {
			mShareFile.createNewFile();
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int options = 100;
		image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		while (baos.toByteArray().length / 1024 > maxSize) { // 循环判断如果压缩后图片是否大于maxSize,大于继续压缩
			baos.reset();// 重置baos即清空baos
			options -= 1;
			image.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}
		FileOutputStream fos = new FileOutputStream(mShareFile);
		try {
			fos.write(baos.toByteArray());
			fos.flush();
		} finally {
			fos.close();
		}

		Logger.info("截图路径===>" + mShareFile.getAbsolutePath());
	}

	/**
	 * 供网页JS回调，获取页面第一张图片的地址用于分享
	 */
	final class InJavaScriptLocalObj {

		@JavascriptInterface
		public void showSource(String html) {
			Logger.info("====>html=" + html);
			mShareImgUrl = html;
			if (!TextUtils.isEmpty(html)) {
				// Message 3 matches no case in handler, so this call only stores the URL.
				handler.sendEmptyMessage(3);

			}
		}

		@JavascriptInterface
		public void showText(String html) {

			Logger.info("====>text=" + html);
		}

	}

	@Override
	protected void initView() {
		// Directory where share images are written.
		m_ProductDir = SystemUtils.getAppDirectory((Context) this);
		Logger.info("m_ProductDir==>" + m_ProductDir);
		m_WebUrl = getIntent().getStringExtra("url");
		m_WebFinshIv = (ImageView) getViewById(R.id.bestShops_finish);
		m_WebFinshIv.setVisibility(View.VISIBLE);
		progressbar = (ProgressBar) getViewById(R.id.pb);
		m_WebView = (BridgeWebView) getViewById(R.id.wzbestShop_WebView);
		m_ShareImg = (ImageView) getViewById(R.id.share_imgView);
		m_ShareImg.setImageResource(R.drawable.collect_share_btn);
		m_ShareImg.setVisibility(View.GONE);

		m_TitleTxt.setText("");
		m_TitleTxt.setVisibility(View.GONE);

		// JavaScript must be enabled for the injected script and the bridge handlers to run.
		m_WebView.getSettings().setJavaScriptEnabled(true);
		m_WebView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
		m_WebView.setDefaultHandler(new DefaultHandler());
		m_WebView.loadUrl(m_WebUrl);

		// Serialized to JSON holding lat and lon and sent to the page's "getlonlat" handler below.
		JSLocation location = new JSLocation();
		location.lat = ShoppingMgr.getInstance().getMyLocMgr().getLocation().getLat();
		location.lon = ShoppingMgr.getInstance().getMyLocMgr().getLocation().getLon();
		Gson gson = new Gson();
		String string = gson.toJson(location);

		// 设置WebChromeClient类
		m_WebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// The bar hides at 100 and reappears when a later load reports lower progress.
				if (newProgress == 100) {
					progressbar.setVisibility(View.GONE);

				} else {
					if (View.GONE == progressbar.getVisibility()) {
						progressbar.setVisibility(View.VISIBLE);
					}
					progressbar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {

				super.onReceivedTitle(view, title);
				m_TitleTxt.setText(title);
				mShareTitle = title;
				// The share icon in onPageFinished depends on the title being visible.
				m_TitleTxt.setVisibility(View.VISIBLE);
				Logger.info("== title==>" + title);

			}
		});

		/** 向JS传递经纬度 **/
		m_WebView.callHandler("getlonlat", string, new CallBackFunction() {

			@Override
			public void onCallBack(String data) {
				Logger.info("functionInJs data = " + data);

			}
		});
		/** 被调用 获取商品ID **/
		m_WebView.registerHandler("productdetail", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction callBack) {
				Gson gson = new Gson();
				JSLocation location = gson.fromJson(data, JSLocation.class);

				// Opens the product screen only when the page sent a non-empty productid. The
				// callback is never answered.
				if (location != null && !TextUtils.isEmpty(location.productid)) {
					ShoppingMgr.getInstance().toCommodityDetailActivity(WZBestShopsActivity.this, location.productid, 1);
				}

			}
		});

		/** 此处被调用 获取店铺ID **/
		m_WebView.registerHandler("shopdetail", new BridgeHandler() {

			@Override
			public void handler(String data, CallBackFunction callBack) {
				Logger.info("==data==>" + data);
				Gson gson = new Gson();
				JSLocation location = gson.fromJson(data, JSLocation.class);

				// Opens the shop screen with only the shop id, passing empty strings for the other
				// two arguments.
				if (location != null && !TextUtils.isEmpty(location.shopid)) {
					Logger.info("==data shopid==>" + location.shopid);
					ShoppingMgr.getInstance().toShopDetailActivity(WZBestShopsActivity.this, location.shopid, "", "");
				}

			}
		});

		// 设置WebViewClient类
		m_WebView.setWebViewClient(new BridgeWebViewClient(m_WebView) {

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				Logger.info("==>finish  url==" + url);

				// Cleared before the injected script reports the new first image.
				mShareImgUrl = "";
				// Calls showSource with the first img element's src.
				view.loadUrl("javascript:window.local_obj.showSource(document.getElementsByTagName('img')[0].src);");

				// 这里判断分享图标是否显示
				isWzBestShop = url != null && url.contains(ISWZBESTSHOP_FLAG);
				if (isWzBestShop) {

					if (View.VISIBLE == m_TitleTxt.getVisibility()) {
						m_ShareImg.setVisibility(View.VISIBLE);
					}
				}
				m_TitleTxt.setText(view.getTitle());
				mShareTitle = view.getTitle();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);

				m_ShareImg.setVisibility(View.GONE);
				mShareImgUrl = "";
				Logger.info("==>pagestart");
			}

		});

	}

	// WebView能够返回时，按下返回按钮时返回上一个页面
	@Override
	public void onBackPressed() {
		// The system back key walks back through web history first.
		if (m_WebView.canGoBack()) {
			m_WebView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void processLogic() {
		// Created here, and used in handler message 1 when a share completes.
		shareDig = new BestShopShareDialog(this);
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup arg1, Bundle arg2) {
		View contentView = View.inflate(this, R.layout.activity_wzbestshop, null);
		return contentView;
	}

	@Override
	protected void setOnClickListener() {
		m_ShareImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getBitmapByUrl(mShareImgUrl);

			}
		});
		m_WebFinshIv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		/** 用于点击头部返回按钮的监听事件。 */
		m_TitleBackBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (m_WebView.canGoBack()) {
					m_WebView.goBack();
				} else {
					finish();
				}
			}
		});

		// The header back layout gets no listener, so only m_TitleBackBtn reacts to back taps in
		// the header.
		m_TitleBackLayout.setOnClickListener(null);
	}

}
