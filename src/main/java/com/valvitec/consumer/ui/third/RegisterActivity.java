/*
 * Collects a phone number either to register (any fromFlag except 1) or to reset a password
 * (fromFlag 1). The number is validated and a verification code is requested under tag 1 for a
 * reset, or under tag 0 after a confirmation dialog for registration. A successful reply opens
 * SettingPassActivitys with the number, flag, validity time and invite code. Invalid input plays a
 * shake animation that tints the field. The screen closes itself once the stored login flag is "1"
 * or a launched screen returns RESULT_OK.
 */
package com.valvitec.consumer.ui.third;

import android.widget.Toast;
import com.valvitec.common.text.KeywordFormatter;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.request.SendPhoneMsgRequest;
import com.valvitec.consumer.bean2.response.YuyueR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.util.Util;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

public class RegisterActivity extends BaseActivity implements Animation.AnimationListener {

	private Button btnBack, btnOption, btnSend;
	private TextView tvTitle, tvProtocol;
	private EditText et_phone;
	private YuyueR del;
	private Animation shake;
	private ImageView ivClear;
	private String mobileNum;
	private String invitecode;
	private int fromFlag;
	private LinearLayout llProtocol;
	private StyledDialogBuilder mDialog;

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_register, container, false);
		return view;
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("注册");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void initView() {
		// A missing extra defaults to 0, which selects registration mode.
		fromFlag = getIntent().getIntExtra("fromFlag", 0);
		invitecode = getIntent().getStringExtra("invitecode");
		btnBack = (Button) view.findViewById(R.id.btn_back);
		btnOption = (Button) view.findViewById(R.id.btn_option);
		btnSend = (Button) view.findViewById(R.id.btn_send);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		tvProtocol = (TextView) view.findViewById(R.id.tv_protocol);
		et_phone = (EditText) view.findViewById(R.id.et_phone);
		ivClear = (ImageView) view.findViewById(R.id.iv_clear);
		llProtocol = (LinearLayout) view
				.findViewById(R.id.ll_wz_protocol);
		btnOption.setVisibility(View.INVISIBLE);
		// Reset mode hides the protocol link and the alert text and uses the reset title and hint.
		if (fromFlag == 1) {
			llProtocol.setVisibility(View.GONE);
			tvTitle.setText(getResources().getString(
					R.string.login_forgetPassWord));
			et_phone.setHint(getResources().getString(R.string.input_register_phone));
			findViewById(R.id.tv_alert).setVisibility(View.GONE);
		} else {
			llProtocol.setVisibility(View.VISIBLE);
			tvTitle.setText(getResources()
					.getString(R.string.registration_title));
			et_phone.setHint(getResources().getString(R.string.registration_phonenumber));
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		/**
		 * 已登录成功则关闭本页
		 */
		if(MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("1")){
			finish();
		}
		MobclickAgent.onPageStart("注册");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void setOnClickListener() {
		btnBack.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		tvProtocol.setOnClickListener(this);
		ivClear.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read on every click and kept in the field, because onFinish later passes this same value
		// to SettingPassActivitys.
		mobileNum = et_phone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.btn_send:

			CheckWebConnection cw = new CheckWebConnection(this);
			if (!cw.checkConnection()) {
				tanchukuang(RegisterActivity.this);
				return;
			}
			if (TextUtils.isEmpty(mobileNum)) {
				alertToast("请输入手机号码");
				et_phone.startAnimation(shake);
				return;
			}
			// The number must be exactly 11 characters and also pass the mobile-number check.
			if (mobileNum.length() != 11 || !KeywordFormatter.isMobileNumber(mobileNum)) {
				alertToast("请输入正确的手机号码");
				et_phone.startAnimation(shake);
			} else {
				// Reset sends the code request at once; registration first asks the user to
				// confirm the number.
				if (fromFlag == 1) {
					request = HttpFactory.getFindVertifyCode(this, this,
							mobileNum, 1);
					request.setDebug(true);

				} else {
					mDialog.build()
							.setTitle(
									getResources().getString(
											R.string.confim_phone))
							.setMessage(String.format(
									getResources().getString(
											R.string.register_alert), mobileNum))
							.setNegativeButton(
									getResources()
											.getString(R.string.cancel),
									new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											// Cancel sends no request.
											return;
										}
									}).setPositiveButton("好", new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									SendPhoneMsgRequest lRequest=new SendPhoneMsgRequest();
									lRequest.setMobile(mobileNum);
									// Registration uses tag 0, which onFinish parses the same way
									// as tag 1.
									request = HttpFactory.getVertifyCode(RegisterActivity.this,
											RegisterActivity.this, mobileNum, lRequest, 0);
									request.setDebug(true);
								}
							}).show();
				}
			}
			break;
		case R.id.iv_clear:
			et_phone.setText("");
			break;
		case R.id.tv_protocol:
			UIHelper.showUserAgreeeFrag(this);
			break;
		case R.id.btn_back:
			finish();
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A RESULT_OK from a launched screen is passed up to this screen's caller and this screen
		// closes.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		if (success) {
			switch (flag) {
			case 0:
			// Both code requests share the same parsing and follow-up.
			case 1:
				parseCookbookResponse(respond);
				// del is null when parsing threw or produced no object.
				if (del == null) {
					alertToast("服务器响应失败");
					break;
				}
                if (del.getCode() != 1) {
                    MessageToast.showToast(del.getMsg(), Toast.LENGTH_SHORT);
                    break;
                }
				int validityTime = 0;
				// An empty validitytime is passed as 0; for example, "60" becomes 60.
				if (!TextUtils.isEmpty(del.getValiditytime())) {
					validityTime = Integer.valueOf(del.getValiditytime());
				}
				SettingPassActivitys.actionLaunch(this, mobileNum,
						fromFlag, validityTime, invitecode);
				break;
			}
		}
	}

	private YuyueR parseCookbookResponse(String response) {
		// Cleared first so a failed parse cannot leave the previous response in del.
		del = null;

		try {
			Gson gson = new Gson();
			del = gson.fromJson(response, YuyueR.class);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return del;
	}

	@Override
	protected void processLogic() {
		// shake and mDialog are created here; the click handlers use both.
		shake = AnimationUtils.loadAnimation(this, R.anim.shake2);
		shake.setAnimationListener(this);
		et_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (!TextUtils.isEmpty(s.toString())) {
					if (!ivClear.isShown()) {
						ivClear.setVisibility(View.VISIBLE);
					}
					// Once the first character is "1", the field is capped at 11 characters, and
					// the cap stays for later edits. A number starting with another digit gets no
					// cap.
					if (s.toString().substring(0, 1).equals("1")) {
						et_phone.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								11) });
					}
				} else {
					ivClear.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		mDialog = new StyledDialogBuilder(this);
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The field turns orange while it shakes; onAnimationEnd restores grey and gives it focus.
		et_phone.setTextColor(Color.rgb(250, 112, 44));
		et_phone.setHintTextColor(Color.rgb(250, 112, 44));
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		et_phone.setTextColor(Color.rgb(122, 127, 129));
		et_phone.setHintTextColor(Color.rgb(122, 127, 129));
		et_phone.requestFocus();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
