/*
 * Screen where a newly registered user enters a code under a banner image, with the prompt text
 * and image URL supplied by the caller. Each click first reads the trimmed input. Submitting
 * requires a network and a non-empty code, and sends the user id with the code. A reply with code
 * 1, like the back button, closes every activity and opens MainActivity.
 */
package com.valvitec.consumer.usermgr;

import android.widget.Toast;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.activity.AppManager;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.usermgr.protocol.RegistedGetWzMoneyRequest;
import com.valvitec.consumer.usermgr.protocol.RegistedGetWzMoneyRequestBean;
import com.valvitec.integration.ServiceManager;

/**
 * 新用户注册获得外之币界面
 * 
 */

public class RegistedGetWzMoneyActivity extends BaseActivity implements View.OnClickListener{

	ImageView clearButton;
	private ImageView mGetWzMoneyBg;
	private Button mCommitInviteInfo;
	private EditText mInputPinKey;
	private Animation shakeAnimation;
	/**
	 * Refreshed from the input field at the start of every onClick, and read by submitInviteCode.
	 */
	private String inviteCode;
	private String invite_img;
	/**
	 * Used as the input hint and in the empty-input toast; if the extra is missing, string joining
	 * turns it into the text "null".
	 */
	private String inputPrompt;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle b) {
		return View.inflate(this, R.layout.activity_productexchangecoderefisterwzm, null);
	}

	@Override
	protected void initView() {
		invite_img = getIntent().getStringExtra("invite_img");
		inputPrompt = getIntent().getStringExtra("input_prompt");
        mCommitInviteInfo = (Button) findViewById(R.id.mCommitInviteInfo);
        mInputPinKey = (EditText) findViewById(R.id.mInputPinKey);
        clearButton = (ImageView) findViewById(R.id.BtnClearImageCode);
        mGetWzMoneyBg = (ImageView) findViewById(R.id.mGetWzMoneyBg);
        shakeAnimation= AnimationUtils.loadAnimation(RegistedGetWzMoneyActivity.this , R.anim.invite_shake_x);

		m_TitleTxt.setText("提交注册申请");
		mInputPinKey.setHint(""+inputPrompt);
		// The banner takes the full screen width, and its height is that width divided by 2.76, so
		// 1080 gives 391.
		LinearLayout.LayoutParams pa= new LinearLayout.LayoutParams(SystemUtils.getScreenWidth((Activity) context),(int) (SystemUtils.getScreenWidth((Activity) context)/2.76));
		mGetWzMoneyBg.setLayoutParams(pa);
		ImageLoader.getInstance().displayImage(invite_img,mGetWzMoneyBg,ImageLoaderConfig.buildSquareOptions(R.drawable.good_item_default));
	}

	@Override
	protected void setOnClickListener() {
		m_TitleBackBtn.setOnClickListener(this);
		mCommitInviteInfo.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		mInputPinKey.addTextChangedListener(new InviteCodeWatcher(this));
	}

	/**
	 * Nothing is requested when the screen opens; the only request comes from the submit button.
	 */
	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View v) {
		inviteCode = mInputPinKey.getText().toString().trim();
		switch (v.getId()) {
		case R.id.BtnClearImageCode:
			mInputPinKey.setText("");
			break;

		case R.id.title_back_img:
			// Closes the whole activity stack before starting MainActivity, so back navigation
			// cannot return to the registration flow.
			AppManager.getInstance().finishAllActivities();
			Intent gotHome1 = new Intent(RegistedGetWzMoneyActivity.this,MainActivity.class);
			startActivity(gotHome1);
			finish();
			break;

		case R.id.mCommitInviteInfo:
			// Without a network the click does nothing and shows no message.
			if (NetworkUtils.isNetworkAvailable(context)) {
				if (TextUtils.isEmpty(inviteCode)) {
					ToastHelper.showToast(RegistedGetWzMoneyActivity.this , "请输入"+inputPrompt, Toast.LENGTH_SHORT);
					// An empty code is caught here, so the server never receives one.
					mInputPinKey.startAnimation(shakeAnimation);
				} else {
					submitInviteCode();
				}
			}
			break;

		default:
			break;
		}
	}

	private void submitInviteCode() {

		RegistedGetWzMoneyRequestBean beanReq = new RegistedGetWzMoneyRequestBean();
        beanReq.userid = UserManager.getInstance().getUserId();
		beanReq.invitecode = inviteCode;

		// The request is only built when the bean's fillter result sets needSign; otherwise
		// nothing is sent.
		if (beanReq.fillter().needSign) {
			new RegistedGetWzMoneyRequest(ServiceManager.getInstance().getRequestQueue() , RegistedGetWzMoneyActivity.this , beanReq , "getCheckCode" , 0);
		}

	}

	@Override
	public void onFinish(String burl, int cmd, Object iResponse) {
		super.onFinish(burl, cmd, iResponse);
		switch (cmd) {
		// Matches the command value 0 passed when the request was constructed.
		case 0:
			BaseResponse response = (BaseResponse) iResponse;
			// The server's message is shown whether the submission succeeded or not; on any code
			// other than 1 the user stays here to retry.
			ToastHelper.showToast(RegistedGetWzMoneyActivity.this, response.getMsg(), Toast.LENGTH_SHORT);
			if (response.getCode() == 1) {// 注册或者领取外之币成功
				AppManager.getInstance().finishAllActivities();
				Intent gotHome = new Intent(RegistedGetWzMoneyActivity.this,MainActivity.class);
				startActivity(gotHome);
				finish();
			}
			break;
		}
	}

	@Override
	public boolean onRequestErr(String burl, int iType, int bCode, String errMsg) {
		super.onRequestErr(burl, iType, bCode, errMsg);
		// Error code -11 is handled without a toast; every other error shows its message for the
		// long duration.
		if (bCode != -11) {
			ToastHelper.showToast(RegistedGetWzMoneyActivity.this, errMsg, Toast.LENGTH_LONG);
		}
		// Returns false whatever the base handler returned.
		return false;
	}



}
