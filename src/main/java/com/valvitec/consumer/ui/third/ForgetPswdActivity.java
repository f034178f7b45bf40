/*
 * Collects a phone number for password recovery, checks connectivity and format, and asks the
 * server to send a verification code. Each click re-reads and trims the input into str_mPhoneNum.
 * The reply arrives in onFinish and is parsed into the shared del field. On code 1 a dialog offers
 * to continue to SettingForgetPswdActivity with that number. onResume closes the screen whenever
 * the global Constant.isXGMM flag equals "1".
 */
package com.valvitec.consumer.ui.third;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.request.FindPasswordRequest;
import com.valvitec.consumer.bean2.response.YuyueR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.view.MyDialog;

public class ForgetPswdActivity extends BaseActivity {
	
	private ImageView iv_back ;
	private Button btn_next ;
	
	private EditText et_phoneNumber ;
	/**
	 * Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more. "13812345678"
	 * matches; "12812345678" fails on its second digit.
	 */
	private String phoneNum = "^1[3-9]\\d{9}$";
	private YuyueR del ;
	private String  str_mPhoneNum;

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_forgetpswd, container, false);
		return view;
	}

	@Override
	protected void initView() {
		iv_back = (ImageView) view.findViewById(R.id.iv_back);
		btn_next = (Button) view.findViewById(R.id.btn_next);
		et_phoneNumber = (EditText) view.findViewById(R.id.et_phoneNumber);
	}

	@Override
	protected void setOnClickListener() {
		iv_back.setOnClickListener(this);
		btn_next.setOnClickListener(this);
		et_phoneNumber.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("忘记密码");
		MobclickAgent.onResume(this);
		// Constant.isXGMM is global state. GuideLoginAcitivity sets it to an empty string before
		// opening the forgot-password flow, so only a later "1" makes this screen close when it
		// returns to the foreground.
		if (Constant.isXGMM.equals("1")) {
			finish();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("忘记密码");
		MobclickAgent.onPause(this);
	}
	
	@Override
	public void onClick(View v) {
		// Read before the switch for every click, so the number later put into the dialog's Intent
		// is whatever was in the field at the last click.
		str_mPhoneNum = et_phoneNumber.getText().toString().trim();
		switch (v.getId()) {
		case R.id.iv_back:
			this.finish();
			break;
		case R.id.btn_next:
			// Checks run in order: no network shows the base dialog, then an empty number is
			// refused, then the pattern is tested. Only a matching number reaches the request,
			// which is sent with flag 0.
			if (!CheckWebConnection.getInstance(this).checkConnection()) {
				tanchukuang(this);
			} else if (str_mPhoneNum.equals("")) {
				alertToast("手机号码不能为空");
			} else if (str_mPhoneNum.matches(phoneNum)) {
				FindPasswordRequest findrequest = new FindPasswordRequest();
				findrequest.setMobile(str_mPhoneNum);
				request = HttpFactory.getFindVertifyCode(this, this, str_mPhoneNum, 0);
			}else{
				MessageToast.showToast("请您输入正确的手机号码", Toast.LENGTH_SHORT);
			}
			break;
		case R.id.et_phoneNumber:
			break;
		}
	}
	/**
	 * Writes its result into the del field as well as returning it, and onFinish reads the field.
	 * Any parse exception leaves del null.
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
	    public void onFinish(boolean success, String respond, String threadName, int flag)
	    {  
	        if(success)
	        {  
	        parseCookbookResponse(respond);
	        // A null del means the body could not be parsed; this path returns before the base
	        // onFinish runs.
	        if (del == null) {
	        	alertToast("服务器失败");
	    			return ;
	    		}
	    		// Code 1 means the code request was accepted. Any other code shows the server's
	    		// message and closes the base progress dialog.
	    		switch (del.getCode()) {
	    		case 1:
	    			 
	    			createDialog2();
	    			  
	    			break;
	    		default:
	    			MessageToast.showToast(del.getMsg(), Toast.LENGTH_SHORT);
	    			closeDialog();
	    		break;
    		}
	    }
	        super.onFinish(success, respond, threadName, flag);
	}
	@Override
	protected void processLogic() {
	}
	
	 /**
	  * Inflates the confirmation layout into a MyDialog that a touch outside can dismiss. Only its
	  * OK text starts the next screen, passing the number as the "phone" extra, and the dialog is
	  * dismissed after startActivity.
	  */
	 public void createDialog2(){
		 View view=LayoutInflater.from(ForgetPswdActivity.this).inflate(R.layout.dialog_password, null);
		 TextView ok=(TextView) view.findViewById(R.id.tv_ok);
		 final MyDialog dialog=new MyDialog(ForgetPswdActivity.this,0,0,view,R.style.mydialog);
		 
		    dialog.show();
		    dialog.setCanceledOnTouchOutside(true);	
	    ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(ForgetPswdActivity.this, SettingForgetPswdActivity.class);
				it.putExtra("phone", str_mPhoneNum);
				startActivity(it);
				dialog.dismiss();
			}
		});
		    
	 }
}
