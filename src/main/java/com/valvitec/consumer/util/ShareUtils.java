/*
 * Shares one ShareObjectModel's title, text, link and image to QQ, Qzone, WeChat chat or timeline,
 * or an SMS draft. The constructor creates the QQ and WeChat SDK handles and registers the WeChat
 * app, and every share method relies on it having run. shareQQ builds a parameter bundle and hands
 * it to the QQ SDK on the main thread, and qqShareListener turns each result into a toast.
 * wechatShare sends a web-page message, and smsShare opens the SMS app with a prefilled body.
 */
package com.valvitec.consumer.util;

import android.widget.Toast;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.game.bean.ShareObjectModel;

import java.util.ArrayList;

/**
 * 
 * 类名： ShareUtils
 * 功能：QQ、QQ空间、微信及短信分享
 */
public class ShareUtils {

	public Tencent mTencent;
	
	private IWXAPI wxApi;

	private Activity activity;
	private ShareObjectModel shareMoble;

	public ShareUtils(Activity activity, ShareObjectModel shareMoble) {
		this.activity = activity;
		this.shareMoble = shareMoble;
		
		// Both SDK handles are created here: QQ gets the application context, WeChat gets the
		// activity, and registerApp runs right after creation so it precedes any request sent by
		// wechatShare.
		if (mTencent == null) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", MyApplication.mContext);
		}
		if (wxApi == null) {
			wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
			wxApi.registerApp("YOUR_WECHAT_APP_ID");
		}
	}

	/**
	 * qq分享方法
	 */
	public void shareQQ(final int fromFlag) {
		final Bundle params = new Bundle();
		params.putString("title", shareMoble.getTitle());// 标题
		params.putString("targetUrl",shareMoble.getWebpageUrl());// 分享网页的链接地址
		params.putString("summary", shareMoble.getContent());// 内容
		params.putInt("req_type", 1);
		// fromFlag 0 means a QQ friend share with a single image URL string; any other value means
		// Qzone, which gets the same URL wrapped in a one-element list under the same key.
		if (fromFlag == 0) {
			params.putString("imageUrl", shareMoble.getImgUrl());// 图片链接地址
		} else {
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(shareMoble.getImgUrl());
			params.putStringArrayList("imageUrl", imageUrls);// 图片链接ArrayList
		}
		// Posting to the main looper makes the SDK call run on the UI thread whatever thread
		// shareQQ is called from; the bundle is final so the runnable can read it.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (mTencent != null) {
					if (fromFlag == 0) {
						mTencent.shareToQQ(activity, params, qqShareListener);
					} else {
						mTencent.shareToQzone(activity, params, qqShareListener);
					}
				}
			}
		});

	}

	/**
	 * Used by both the QQ and the Qzone share; each outcome only shows a short toast, and the
	 * response object is ignored.
	 */
	IUiListener qqShareListener = new IUiListener() {
		
		@Override
		public void onComplete(Object response) {
			MessageToast.showToast("分享成功", Toast.LENGTH_SHORT);
		}
		
		@Override
		public void onCancel() {
			MessageToast.showToast("分享取消", Toast.LENGTH_SHORT);
		}
		
		@Override
		public void onError(UiError err) {
			MessageToast.showToast("分享失败", Toast.LENGTH_SHORT);
		}
	};

	

	
	/**
	 * 微信分享方法
	 */
	public void wechatShare(int flag) {
		
		WXWebpageObject webpage = new WXWebpageObject();

		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = shareMoble.getTitle();
		msg.description = shareMoble.getContent();
		webpage.webpageUrl = shareMoble.getWebpageUrl();

		// The thumbnail always comes from a bundled drawable, not from the model's image URL that
		// the QQ share uses.
		Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.drawable.iv_wz_share_icon);
		msg.setThumbImage(thumb);

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());// transaction字段用于唯一标识一个请求

		req.message = msg;
		// flag 0 sends to a chat session; any other value posts to the timeline.
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession:SendMessageToWX.Req.WXSceneTimeline;
		
		wxApi.sendReq(req);// 发送请求
		
	}


	/**
	 * 短信分享方法
	 */
	public void smsShare() {
		// An smsto URI with no number opens a draft with the recipient left blank; the body comes
		// from getSmsContent, not from the title or link used by the other shares.
		Uri smsToUri = Uri.parse("smsto:");
		Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", shareMoble.getSmsContent());// 短信内容
		activity.startActivity(intent);
	}

	/**
	 * These expose the SDK handles built in the constructor.
	 */
	public Tencent getTencent() {
		return mTencent;
	}

	public IWXAPI getWxApi() {
		return wxApi;
	}
	
	


}
