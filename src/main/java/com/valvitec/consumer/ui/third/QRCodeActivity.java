/*
 * Shows the logged-in user's QR code, built from their nickname and mobile number, along with
 * their name and head image. onResume and onPause report page timing to analytics under the same
 * page name, and the back button closes the screen.
 */
package com.valvitec.consumer.ui.third;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.bms.ui.BaseActivity;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.UserInfo;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.TwoDCode;

public class QRCodeActivity extends BaseActivity implements
		View.OnClickListener {
	
	private ImageView ivHeadimg,ivCodeIcon;
	private TextView tvUserName,tvTitle;
	private Button btnBack;
	
	@Override
	protected void onResume() {
		super.onResume();
		// The page name must be the same as the one in onPause so start and end are paired.
		MobclickAgent.onPageStart("我的二维码");
		MobclickAgent.onResume(this);  
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("我的二维码");
		MobclickAgent.onPause(this);  
	}

	@Override
	protected View setConentView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		view = LayoutInflater.from(this).inflate(R.layout.act_qrcode, container, false);
		return view;
	}
	
	@Override
	protected void initView() {
		ivHeadimg = getImageView(R.id.iv_code_headimg);
		ivCodeIcon = getImageView(R.id.iv_code_erweima);
		tvUserName = getTextView(R.id.tv_code_username);
		btnBack = getButton(R.id.title_btn_left);
		tvTitle = getTextView(R.id.title_tv_text);
		tvTitle.setText("我的二维码");
		// If Constant.userinfo is null, setData does nothing and the screen stays empty.
		setData(Constant.userinfo);
	}
	
	/**
	 * 设置UI界面
	 * @param user
	 */
	private void setData(UserInfo user) {
		StringBuilder builder = new StringBuilder();
		if(user!=null){
			tvUserName.setText(user.getNickname());
			// The encoded text is the nickname, a space and the mobile number; for example "Ann"
			// and "123" give "Ann 123".
			builder.append(user.getNickname()+" "+ user.getMobile());
			// The head image is loaded only when a URL is present; the QR code is created either
			// way.
			if(user.getHeadsulpture()!=null){
				MyApplication.getImageLoader(this).displayImage(user.getHeadsulpture(), 
						ivHeadimg, MyApplication.getOptions());
			}
			createCodeImage(builder.toString());
		}
	}

	/**
	 * 生成二维码
	 * @param data
	 */
	private void createCodeImage(String data) {
		try {
			// If encoding throws WriterException, the stack trace is printed and the code image
			// stays empty.
			Bitmap qr_bitmap = TwoDCode.create2DCode(data);
			ivCodeIcon.setImageBitmap(qr_bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void setOnClickListener() {
		btnBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		}
	}
}
