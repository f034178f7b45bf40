/*
 * Asks for an invitation code before registration and checks it with the server. The send button
 * checks connectivity and refuses empty input, then calls HttpFactory.checkInviteCode with flag 0.
 * onFinish parses the YuyueR reply into the shared del field and, on code 1, opens registration
 * with the entered code. A text watcher toggles the clear icon and may cap the input length. The
 * shake animation tints the field, and RESULT_OK from later screens is passed back to the caller.
 */
package com.valvitec.consumer.ui.third;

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
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.response.YuyueR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MessageToast;

/**
 * 邀请码
 */
public class InvitationCodeActivity extends BaseActivity implements
		Animation.AnimationListener {
	private Button btnBack, btnOption, btnSend;
	private TextView tvTitle;

	private EditText et_phone;

	private Animation shake;

	private ImageView ivClear;

	private TextView tvProtocol;
	private LinearLayout llProtocol ; 

	private String mobileNum;
	private YuyueR del;

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_invitation_code, container,false);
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
		btnBack = (Button) view.findViewById(R.id.btn_back);
		btnOption = (Button) view.findViewById(R.id.btn_option);
		btnSend = (Button) view.findViewById(R.id.btn_send);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		tvProtocol = (TextView) view.findViewById(R.id.tv_protocol);
		et_phone = (EditText) view.findViewById(R.id.et_phone);
		ivClear = (ImageView) view.findViewById(R.id.iv_clear);
		llProtocol = (LinearLayout) view.findViewById(R.id.ll_wz_protocol);
		tvTitle.setText(getResources().getString(R.string.invitation_code));
		btnOption.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 已登录成功则关闭页面
		if (MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess)
				.equals("1")) {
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
		// Read and trimmed on every click, whichever view was tapped.
		mobileNum = et_phone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.btn_send:
			CheckWebConnection cw = new CheckWebConnection(this);
			if (!cw.checkConnection()) {
				tanchukuang(this);
			} else {
				if (TextUtils.isEmpty(mobileNum)) {
					alertToast("请输入邀请吗");
					// shake is loaded in processLogic, and its listener tints the field while it
					// runs.
					et_phone.startAnimation(shake);
				} else {
					// 网络请求
					request = HttpFactory.checkInviteCode(this, this,
							mobileNum, 0);
					request.setDebug(true);
				}
			}

			break;
		case R.id.iv_clear:
			et_phone.setText("");
			break;
		case R.id.tv_protocol :
			UIHelper.showUserAgreeeFrag(this);
			break ;
		case R.id.btn_back:
			finish();
			break;
		default:

			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Passes RESULT_OK back to GuideLoginAcitivity, which forwards it in turn and
			// finishes.
			this.setResult(RESULT_OK);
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
				// Fills the del field read on the next line. A null value means the body could not
				// be parsed.
				parseCookbookResponse(respond);
				if (del == null) {
					alertToast("服务器响应失败");
				} else {
					switch (del.getCode()) {
					case 1:
						// Passes the field's raw text, not the trimmed mobileNum, to registration
						// in mode 0.
						UIHelper.showRegisterFrage(this, 0, et_phone.getText().toString());
						
						break;
					default:
						MessageToast.showToast(del.getMsg(), Toast.LENGTH_SHORT);
						break;
					}

				}
				break;
			}

		}
	}

	/**
	 * Sets del and returns it, as in ForgetPswdActivity. Any exception leaves del null.
	 */
	private YuyueR parseCookbookResponse(String response) {
		del = null;
		try {
			Gson gson = new Gson();
			del = gson.fromJson(response, YuyueR.class);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return del;
	}

	@Override
	protected void processLogic() {
		shake = AnimationUtils.loadAnimation(this, R.anim.shake2);
		shake.setAnimationListener(this);
		et_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The clear icon is shown while there is text and hidden when the field becomes
				// empty.
				if (!TextUtils.isEmpty(s.toString())) {
					if (!ivClear.isShown()) {
						ivClear.setVisibility(View.VISIBLE);
					}
					// Once the text starts with 1, the input is capped at 11 characters.
					// setFilters replaces any earlier filters, and nothing here removes the cap,
					// so it stays even if the first character later changes. For example, typing
					// "1" and then more digits stops at 11 characters.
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

	}

	@Override
	public void onAnimationStart(Animation animation) {
		// The text and hint stay orange while the shake runs.
		et_phone.setTextColor(Color.rgb(250, 112, 44));
		et_phone.setHintTextColor(Color.rgb(250, 112, 44));
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Restores the grey colour and returns focus to the field.
		et_phone.setTextColor(Color.rgb(122, 127, 129));
		et_phone.setHintTextColor(Color.rgb(122, 127, 129));
		et_phone.requestFocus();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
