/*
 * Collects a registration application (phone, name, sex, age, ID number, workplace, email and
 * address), validates it field by field and submits it to the server. initView builds an empty
 * RegisterApplyRequest and binds the inputs. The send button runs a connectivity check, then
 * checkFormat, which copies each field into that request, and only then hands the request to
 * HttpFactory with this activity as callback. The reply arrives in onFinish, which either toasts
 * the server message or opens a confirmation dialog whose button closes the screen. Sex is the one
 * field that is not typed: the selectSex dialog writes it straight into the shared request.
 */
package com.valvitec.consumer.ui.third;

import android.widget.Toast;
import com.valvitec.common.text.KeywordFormatter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.request.RegisterApplyRequest;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.util.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterApplyActivity extends BaseActivity {
	
	private Button btnBack;
	private TextView tvTitle;

    public static final int REQUEST_CODE = 1000;	
	private LinearLayout llSelectSex;
	private EditText etPhone,etName,etAge,etId,etWork,etEmail,etAddress;
	private TextView tvSex;
	private Button btnSend;
	/**
	 * A single request object is reused for every submit. Typed fields are overwritten on each
	 * validation pass, while sex carries over between attempts because only the dialog sets it.
	 */
	RegisterApplyRequest applyRequest;
	
	/**
	 * Starts this screen for a result with request code 1, so the caller must be an Activity; the
	 * cast throws for any other Context.
	 */
	public static void actionLaunch(Context context) {
		Intent intent = new Intent(context, RegisterApplyActivity.class);
		((Activity) context).startActivityForResult(intent, 1);
	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_register_apply_view, container, false);
		return view;
	}
	@Override
	protected void onPause() {
	  super.onPause();
	  MobclickAgent.onPageEnd("注册申请");
	  MobclickAgent.onPause(this);
	}
	@Override
	protected void initView() {
		// Created here, before any click can reach checkFormat or selectSex, because both of them
		// dereference it.
		applyRequest =new RegisterApplyRequest();
		btnBack = (Button)view.findViewById(R.id.btn_back);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		btnSend = (Button)view.findViewById(R.id.btn_send);
		
		tvTitle.setText(getResources().getString(R.string.register_apply));
		
		llSelectSex = getLinearLayout(R.id.ll_select_sex);
		etPhone = getEditText(R.id.et_phone);
		etName = getEditText(R.id.et_name);
		etAge = getEditText(R.id.et_age);
		etId = getEditText(R.id.et_id);
		etWork = getEditText(R.id.et_work);
		etEmail = getEditText(R.id.et_email);
		etAddress = getEditText(R.id.et_address);
		tvSex = getTextView(R.id.tv_select_sex);
	}
	@Override
	protected void onResume() {
	  super.onResume();
	  // When the app-wide login flag reads "1" as the screen comes to the foreground, the screen
	  // closes itself. The analytics calls below still run in that pass, because finish() does not
	  // return early.
	  if(MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("1")) {
			finish();
		}
	  MobclickAgent.onPageStart("注册申请");
	  MobclickAgent.onResume(this);
	}
	@Override
	protected void setOnClickListener() {
		btnBack.setOnClickListener(this);
		btnSend.setOnClickListener(this);
		llSelectSex.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			// Connectivity is checked before validation. With no network the user sees the
			// tanchukuang prompt instead of field errors, and no request is built.
			if (!new CheckWebConnection(this).checkConnection()) {
	        	tanchukuang(this);
	        	return ;
	        }
			boolean b = checkFormat();
			if (b) {
				// Only a fully valid form reaches this call. The handle is kept in the inherited
				// request field, and this activity is passed as the callback.
				request = HttpFactory.registerApply(this, this, applyRequest, threadName, 1);
				request.setDebug(true);
			}
			break;
		case R.id.ll_select_sex:
			selectSex();
			break;
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Validates the form in display order and stops at the first problem. Each field is trimmed
	 * and copied into applyRequest just before its own check, so fields after a failing one keep
	 * what they held from the previous attempt. Returns true only when every check passes. For
	 * example, a valid phone with an empty name toasts once and returns false without reading age
	 * or any later field.
	 */
	private boolean checkFormat() {
		boolean b = false;
		applyRequest.setMobile(etPhone.getText().toString().trim()); 
		if (TextUtils.isEmpty(applyRequest.getMobile())) {
			MessageToast.showToast("请输入手机号", Toast.LENGTH_SHORT);		
		} else if(!KeywordFormatter.isMobileNumber(applyRequest.getMobile())){
			MessageToast.showToast("手机号格式错误！", Toast.LENGTH_SHORT);		
		}else{
			applyRequest.setName(etName.getText().toString().trim());
			if (TextUtils.isEmpty(applyRequest.getName())) {
				MessageToast.showToast("请输入姓名", Toast.LENGTH_SHORT);		
			} else if (TextUtils.isEmpty(applyRequest.getSex())) {
				MessageToast.showToast("请选择性别！", Toast.LENGTH_SHORT);			
			}else{
				applyRequest.setAge(etAge.getText().toString().trim());
				if (TextUtils.isEmpty(applyRequest.getAge())) {
					MessageToast.showToast("请输入年龄！", Toast.LENGTH_SHORT);			
				}else{
					applyRequest.setId_number(etId.getText().toString().trim());
					if (TextUtils.isEmpty(applyRequest.getId_number())) {
						MessageToast.showToast("请输入18位身份证号！", Toast.LENGTH_SHORT);			
					}else if(applyRequest.getId_number().length()!=18){
						MessageToast.showToast("身份证号格式错误！", Toast.LENGTH_SHORT);					
					}else{
						applyRequest.setCompany(etWork.getText().toString().trim());
						if (TextUtils.isEmpty(applyRequest.getCompany())) {
							MessageToast.showToast("请输入工作单位！", Toast.LENGTH_SHORT);			
						}else{
							applyRequest.setEmail(etEmail.getText().toString().trim());
							if (TextUtils.isEmpty(applyRequest.getEmail())) {	
								MessageToast.showToast("请输入电子邮箱！", Toast.LENGTH_SHORT);			
							} else if(!isEmail(applyRequest.getEmail())){
								MessageToast.showToast("邮箱格式错误！", Toast.LENGTH_SHORT);			
							}else{
								applyRequest.setAddress(etAddress.getText().toString().trim());
								if (TextUtils.isEmpty(applyRequest.getAddress())) {
									MessageToast.showToast("请输入收货地址！", Toast.LENGTH_SHORT);			
								}else{
									b = true;
								}
							}
						}
					}
				}		
			}
		}
		return b;
	}
	
	public boolean isEmail(String strEmail) { 
		String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$"; 
		  Pattern p = Pattern.compile(strPattern);
		  Matcher m = p.matcher(strEmail);
		  return m.matches();
		}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		// On transport failure only a generic network-error toast is shown. The form and the
		// request stay as they are, so the user can send again.
		if(!success){
			MessageToast.showToast(getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
		}else{
			try {
				JSONObject jsonObject = new JSONObject(respond);
				// optInt yields 0 and optString an empty string when a key is missing. A reply
				// without "code" is therefore treated as a rejection and toasts whatever message
				// it carries.
				int code = jsonObject.optInt("code");
				String msg = jsonObject.optString("msg");
					if(code!=1){
						MessageToast.showToast(msg, Toast.LENGTH_SHORT);						
					}else{
						// Success opens showOk with the server message as its body; that dialog's
						// button also finishes this activity.
						showOk("注册申请提交成功",msg);
					}
				
			} catch (JSONException e) {
				e.printStackTrace();
				MessageToast.showToast(getResources().getString(R.string.network_error), Toast.LENGTH_SHORT);
			}
		}
	}
	
	/**
	 * 选择性别
	 */
	private void selectSex() {
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		View view = getLayoutInflater().inflate(R.layout.dialog_selectsex,
				null);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画
		// The dialog is a bottom-anchored sheet spanning the full display width and a quarter of
		// the display height; a 1080×1920 display, for example, gives 1080×480 pixels.
		dialogWindow.setGravity(Gravity.BOTTOM);
		WindowManager windowManager = getWindowManager();
		android.view.Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth(); // 设置宽度
		lp.height = display.getHeight() / 4;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
		ImageView ivNan = (ImageView)view.findViewById(R.id.ivNan);
		ImageView ivNv = (ImageView)view.findViewById(R.id.ivNv);
		Button btn_cacle1 = (Button) view.findViewById(R.id.btn_cacle1);
		Button btnnan = (Button) view.findViewById(R.id.btnnan);
		Button btnnv = (Button) view.findViewById(R.id.btnnv);
		// The check mark reflects the stored choice. "1" marks the first option, and any other
		// value, including no choice yet, marks the second.
		if ("1".equals(applyRequest.getSex())) {
			ivNan.setVisibility(View.VISIBLE);
			ivNv.setVisibility(View.INVISIBLE);
		}else{
			ivNv.setVisibility(View.VISIBLE);
			ivNan.setVisibility(View.INVISIBLE);
		}
		btnnan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The label and the request value are set together: "1" for this button and "2"
				// for the other, which is what checkFormat and the check marks read.
				tvSex.setText("男");
				applyRequest.setSex("1");
				dialog.dismiss();
			}
		});
		btnnv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tvSex.setText("女");
				applyRequest.setSex("2");
				dialog.dismiss();
			}
		});

		// Cancel leaves both the label and the stored value unchanged.
		btn_cacle1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}
	private void showOk(String title,String content) {
		final Dialog dialog = new Dialog(this, R.style.MyDialog);
		View view = getLayoutInflater().inflate(R.layout.dialog_register_apply,
				null);
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画
		dialogWindow.setGravity(Gravity.CENTER);
		LinearLayout lLayout_bg = (LinearLayout) view
				.findViewById(R.id.lLayout_bg);
		// The panel is sized to 60% of the display width (648 px on a 1080 px display), and its
		// height follows its content.
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(width * 0.6),
				FrameLayout.LayoutParams.WRAP_CONTENT);
		lLayout_bg.setLayoutParams(params);
		dialog.show();
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) view.findViewById(R.id.tv_content);		
		Button btnOk = (Button) view.findViewById(R.id.btn_ok);
		tvTitle.setText(title);
		tvContent.setText(content);
		// Dismissing and then finishing ends the flow after a successful submission.
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				finish();
			}
		});
	}
}
