/*
 * Shows the signed-in user's avatar and nickname and a QR code built from the nickname and mobile
 * number, all read from UserManager. processLogic calls refreshQrCode to fill the views found in
 * initView. onResume and onPause report the start and end of the page to MobclickAgent.
 */
package com.valvitec.consumer.usermgr;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.QrCodeUtils;

/**
 * 我的二维码
 */
public class MineQrcordActivity extends BaseActivity{

	private ImageView avatarImage;
	
	private TextView nameText;
	
	private ImageView qrCodeImage;
	
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The layout is returned in a local variable rather than stored in the inherited view
		// field, so initView looks views up with the activity's own findViewById.
		View view = inflater.inflate(R.layout.home_activity_mine_qrcode, container, false);
		return view;
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText("");
		avatarImage = (ImageView)findViewById(R.id.iv_avatar);
		nameText = (TextView)findViewById(R.id.tv_name);
		qrCodeImage = (ImageView)findViewById(R.id.iv_qrcode);
	}

	/**
	 * 刷新二维码
	 */
	private void refreshQrCode() {
		StringBuilder stringbuilder = new StringBuilder();
		// The QR payload is the nickname, two spaces, then the mobile number; for example "nick"
		// and "13800000000" give "nick  13800000000".
		stringbuilder.append(UserManager.getInstance().getNickname()+"  "+UserManager.getInstance().getMobile());
		
		if (!TextUtils.isEmpty(UserManager.getInstance().getHeadSculpture())) { // 有个人头像，显示用户头像
			ImageLoader.getInstance().displayImage(UserManager.getInstance().getHeadSculpture(), avatarImage, ImageLoaderConfig.buildCircleOptions());
		} else {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.ssdk_oks_classic_wechat_moments, avatarImage, ImageLoaderConfig.buildCircleOptions());
		}
		
		// 显示用户名
		if (!TextUtils.isEmpty(UserManager.getInstance().getNickname())) {
			// When the nickname is empty, nameText keeps the text the layout gives it.
			nameText.setText(UserManager.getInstance().getNickname());
		}
		
		// 生成二维码
		Bitmap qr_codeBitmap = QrCodeUtils.createQrCode(
				stringbuilder.toString(), 600, 600) ;
		qrCodeImage.setImageBitmap(qr_codeBitmap);
	}
	
	@Override
	protected void processLogic() {
		refreshQrCode();
	}

	@Override
	protected void setOnClickListener() {
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page is reported under an empty name in both onPageStart and onPageEnd.
		MobclickAgent.onPageStart("");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("");
		MobclickAgent.onPause(this);
	}

}
