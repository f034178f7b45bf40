/*
 * Several entry points all forward to the parent's shareQQ or wechatShare with the platform
 * number. The four-argument share instead builds a WeChat image message from a file and sends it
 * through the parent's WeChat API object. getShareHandler and handleActivityResult expose the
 * parent's Tencent object, so activity results from QQ sharing reach its SDK.
 */
package com.valvitec.thirdparty.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.tauth.Tencent;
import com.valvitec.consumer.util.ShareUtils;
import com.valvitec.game.bean.ShareObjectModel;

/**
 * 第三方分享：0 QQ好友、1 QQ空间（ShareUtils.shareQQ），微信 0 会话、1 朋友圈（ShareUtils.wechatShare）
 */
public class ShareHelper extends ShareUtils {

	public ShareHelper(Activity activity, ShareObjectModel shareModel) {
		super(activity, shareModel);
	}

	// QQ分享 0--QQ好友 1--QQ空间
	public void share(int platform) {
		shareQQ(platform);
	}

	public void shareTo(int platform) {
		shareQQ(platform);
	}

	// 微信网页分享 0--会话 1--朋友圈，缩略图为应用图标
	public void share(int flag, Bitmap thumb) {
		wechatShare(flag);
	}

	public void shareToWeixin(int flag, Bitmap thumb) {
		wechatShare(flag);
	}

	public void shareToWeChat(int flag, Bitmap thumb) {
		wechatShare(flag);
	}

	/**
	 * 微信图片分享（截图文件），缩略图按thumbSize缩放
	 */
	public void share(int flag, String imagePath, int thumbSize, int unused) {
		WXImageObject image = new WXImageObject();
		image.setImagePath(imagePath);
		WXMediaMessage msg = new WXMediaMessage(image);
		// The whole file is decoded only to make the thumbnail; if decoding fails, the message is
		// sent without one.
		Bitmap bmp = BitmapFactory.decodeFile(imagePath);
		if (bmp != null) {
			// Scaled to a thumbSize by thumbSize square with filtering, whatever the source's
			// aspect ratio.
			msg.setThumbImage(Bitmap.createScaledBitmap(bmp, thumbSize, thumbSize, true));
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// A time-based transaction string tells this request apart from other requests.
		req.transaction = "img" + System.currentTimeMillis();
		req.message = msg;
		// Any flag other than 0 selects the timeline scene.
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		getWxApi().sendReq(req);
	}

	// QQ分享页面返回的结果交给QQ SDK处理
	public Tencent getShareHandler() {
		return getTencent();
	}

	public ShareHelper getController() {
		return this;
	}

	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are passed on only when the parent holds a Tencent object.
		if (getTencent() != null) {
			getTencent().onActivityResult(requestCode, resultCode, data);
		}
	}
}
