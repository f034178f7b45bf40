/*
 * Collects the SMS verification code for a phone number, for sign-up or for password recovery
 * depending on fromFlag, and counts down the code's validity once per second. The send button
 * posts the typed code to the matching check request (flag 0 or 1). Once the countdown has reached
 * zero, tapping its text requests a new code (flag 2 or 3). All replies arrive in onFinish, which
 * parses them into the shared del field. A verified code opens SettingPassActivity, and an OK
 * result from that screen is passed back to this screen's caller. validityTime is shared by the
 * countdown, the resend guard and onBack.
 */
package com.valvitec.consumer.ui.third;

import android.widget.Toast;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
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
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

import java.util.Timer;

/**
 * 描述：验证码
 ********************************************
 */
public class CheckCodeActivity extends BaseActivity implements Animation.AnimationListener{
	
	private EditText etCode;
	private StyledDialogBuilder mDialog;
	private Button btn_send, btnOption;
	private Button btn_back;
	private TextView tvTitle;
	private TextView tv_time;
	private String checkCode;
    private TextView tv_iphone;
    private int fromFlag;  //1为找回密码,0为注册
    private String mPhoneNum;
	private Animation shake;
	/**
	 * Seconds left before a new code may be requested; 0 means the countdown has ended, which
	 * allows resending and lets back close the screen without asking.
	 */
	private int validityTime;
	private Timer timer;
	/**
	 * Last parsed server reply; parseCookbookResponse sets it and onFinish reads it right after
	 * the call.
	 */
	private YuyueR del;
	private String invitecode;
	
	/**
	 * Main-thread handler that runs the countdown runnable; onDestroy empties its queue so no tick
	 * touches the views after the screen is gone.
	 */
	private  android.os.Handler mHandler = new android.os.Handler(){
	};
	
	/**
	 * Starts the screen for a result with request code 0, so context must be an Activity or the
	 * cast fails; initView reads the four extras back.
	 */
	public static void actionLaunch(Context context ,String phone ,int fromFlag,int validityTime,String invitecode){				
		Intent i = new Intent(context, CheckCodeActivity.class);
		i.putExtra("validityTime", validityTime);
		i.putExtra("phone", phone);
		i.putExtra("fromFlag", fromFlag);
		i.putExtra("invitecode", invitecode);			
		((Activity)context).startActivityForResult(i, 0);		
	}	
	
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_check_code, container, false);	
		return view;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("验证码");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void initView() {
		// Missing int extras fall back to 0, so an absent fromFlag is treated as sign-up and an
		// absent validityTime starts with resending already allowed.
		fromFlag = getIntent().getIntExtra("fromFlag", 0);
	    mPhoneNum = getIntent().getStringExtra("phone");
	    validityTime = getIntent().getIntExtra("validityTime", 0);
	    invitecode = getIntent().getStringExtra("invitecode");
	    
		tvTitle = (TextView)view.findViewById(R.id.tv_title);
		btn_back = (Button) view.findViewById(R.id.btn_back);
		btnOption = (Button) view.findViewById(R.id.btn_option);
		btn_send = (Button) view.findViewById(R.id.btn_send);				
		etCode = (EditText) view.findViewById(R.id.et_code);
		tv_iphone = (TextView) view.findViewById(R.id.tv_send_phone);
	    tv_time = (TextView) view.findViewById(R.id.tv_code_time);
	    
	    tvTitle.setText(getResources().getString(R.string.check_code));
	    btnOption.setVisibility(View.INVISIBLE);
	    tv_iphone.setText(String.format(getResources().getString(R.string.send_code_phone), mPhoneNum));
	    
	    etCode.addTextChangedListener(new TextWatcher() {	       
	        @Override
	        public void onTextChanged(CharSequence s, int start, int before, int count) {
	        	// Caps the field at 6 characters; the filter is set again on every change, always
	        	// with the same limit.
	        	etCode.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});       		
	        }      
	        @Override
	        public void beforeTextChanged(CharSequence s, int start, int count, int after) {            
	        }      
	        @Override
	        public void afterTextChanged(Editable s) {
	    	   // Only a non-empty entry of at most 6 characters is kept in checkCode; emptying the
	    	   // field shows a prompt and shakes it. onClick reads the field again anyway before
	    	   // sending.
	    	   if(s.toString().length()<= 6 && !TextUtils.isEmpty(s.toString())){	    		   
	    		     checkCode = s.toString();
	    	   }
	    	   else{
	    	        alertToast("请输入验证码");	
	    	        etCode.startAnimation(shake);
	    	   }
	        }
	    });    
	    startTime();
	}
	
	  /**判断剩余时间*/
      private void startTime(){    	
		    		    	  
		        // Example: with validityTime 60, the first run happens at once and shows 59, then
		        // reposts itself every second; the run that finds 0 shows the resend prompt and
		        // stops posting, about 60 seconds later.
		        Runnable  r =new  Runnable(){		         
		        public  void  run(){		        	
		         if(validityTime == 0)
			     {
				     tv_time.setText("重新获取验证码");
		    	     
			     }else{		    		
				     validityTime --;
				     tv_time.setText(validityTime+"秒后重新获取验证码");
				     mHandler.postDelayed(this ,1000);
			     }
		        }
		      };
		      // Any runnable still pending is dropped first, so only one countdown runs at a time.
		      mHandler.removeCallbacksAndMessages(null);
		      mHandler.post(r);  	    	    	    	    	 
      }
	
	@Override
	protected void onResume() {
		super.onResume();
		// The login-success marker is written as "1" by a successful login, so this screen closes
		// itself whenever it finds that marker.
		if(MyApplication.getInstance().getStrValue(Constant.str_isLoginSuccess).equals("1")){
		    finish();  //已经登录成功，自动关闭注册页面，防止多开注册页面
		}
		
		MobclickAgent.onPageStart("验证码");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void setOnClickListener() {
		btn_back.setOnClickListener(this);
		btn_send.setOnClickListener(this);
		etCode.setOnClickListener(this);
		tv_time.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read on every click, so checkCode always matches the current text, whatever the text
		// listener stored.
		checkCode = etCode.getText().toString().trim();
	    switch (v.getId()) {
		case R.id.btn_back:
			onBack();
			break;
		case R.id.btn_send:
			CheckWebConnection cw = new CheckWebConnection(CheckCodeActivity.this);
			if (!cw.checkConnection()) {
				tanchukuang(this);
			}else {
			// fromFlag 0 checks a sign-up code with callback flag 0; any other value checks a
			// password-recovery code with flag 1.
			if(fromFlag == 0){
				SendPhoneMsgRequest lRequest = new SendPhoneMsgRequest();
				lRequest.setMobile(mPhoneNum);
				request = HttpFactory.checkRegisterCode(CheckCodeActivity.this, CheckCodeActivity.this, checkCode, lRequest, 0);
				request.setDebug(true);	
			}else{
				SendPhoneMsgRequest findrequest = new SendPhoneMsgRequest();
				findrequest.setMobile(mPhoneNum);
				request = HttpFactory.checkFindPassWordCode(CheckCodeActivity.this, CheckCodeActivity.this, checkCode, findrequest, 1);
				request.setDebug(true);					
			}	
			}	
			break;
		case R.id.tv_code_time:
			// Resending works only after the countdown reaches 0; fromFlag 1 uses flag 3 and any
			// other value uses flag 2, and a successful reply restarts the countdown in onFinish.
			if(validityTime == 0){  //如果计时结束，肯赶紧发送验证码
				if(fromFlag == 1){    //forget
					request = HttpFactory.getFindVertifyCode(CheckCodeActivity.this, CheckCodeActivity.this, mPhoneNum, 3);
					request.setDebug(true);	
				}else{
				SendPhoneMsgRequest lRequest = new SendPhoneMsgRequest();
				lRequest.setMobile(mPhoneNum);
				request = HttpFactory.getVertifyCode(this, this, mPhoneNum, lRequest, 2);
				request.setDebug(true);
				}
			}			
			break;
		case R.id.iv_clear:
			etCode.setText("");
			break;
		case R.id.tv_protocol:					
			UIHelper.showUserAgreeeFrag(this);//协议
			break;
		}	
				
	}
	 @Override    
	 public boolean onKeyDown(int keyCode, KeyEvent event) { 		  
	        // Only the back key is consumed and routed to onBack; every other key goes to the
	        // default handling.
	        boolean b = false;  
	        switch(keyCode) {  	     
	            case KeyEvent.KEYCODE_BACK:      
	            {
	            	onBack();
	            	b = true;  //取消原来系统事件操作  
	                break;  
	            }  
	        }  	  
	        if (b) {  
	            return b;  
	        } else {  
	            return super.onKeyDown(keyCode, event);  
	        }  
	    }
	 
	 private void onBack(){
         if(validityTime == 0){
        	 finish();
         }else{
			// While the countdown runs, leaving needs confirmation because a new code must be
			// requested afterwards; the cancel listener does nothing. mDialog is created in
			// processLogic.
			mDialog.build().setTitle("确定要返回吗").setMessage("返回后需要重新获取验证码")
			.setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {			
				@Override
				public void onClick(View v) {			
				}
			}).setPositiveButton("确定", new View.OnClickListener() {			
				@Override
				public void onClick(View v) {
					finish();						
				}
			}).show();	
         }	      
	 }
	 
	 /**
	  * 网络请求回调
	  */	
	@Override
	public void onFinish(boolean success, String respond, String threadName,int flag) {
		super.onFinish(success, respond, threadName, flag);
		if (success) {			
				switch (flag) {
				case 0://注册
				case 1://找回密码
					// Both check replies share this path; del is null when the body is missing or
					// not valid JSON, and server code 1 means the code was accepted.
					parseCookbookResponse(respond);
					if(del == null){
						alertToast("服务器响应失败");
				    }else{
					    alertToast(del.getMsg());
					    if(del.getCode() == 1){  // 1:验证成功  0：验证失败
					    	String captcha = etCode.getText().toString();
							// The next screen receives the typed code and the remaining
							// validityTime; it is started for a result, which onActivityResult
							// handles.
							SettingPassActivity.actionLaunch(CheckCodeActivity.this ,mPhoneNum ,fromFlag ,validityTime,captcha,invitecode);//验证成功跳转到下一个页面
					    }
				    }
					break;
				case 2://注册
				case 3://找回密码
					parseCookbookResponse(respond);
					if(del == null){
						alertToast("服务器失败");
				    }else{	
				    	MessageToast.showToast(del.getMsg(), Toast.LENGTH_SHORT);
				    	if(del.getCode() == 1){
				    		// A non-empty validity time from the server replaces the local value,
				    		// e.g. "60" restarts a 60-second countdown; without one the countdown
				    		// restarts from the current value, which is 0 on this path, so it
				    		// shows the resend prompt at once.
				    		if(!TextUtils.isEmpty(del.getValiditytime())){
				    		    validityTime = Integer.valueOf(del.getValiditytime());	
				    	    }
					        // This is safe to restart because startTime drops any runnable still
					        // pending before it posts a new one.
					        startTime();
				    	}
				   }				    
	     		break;
			default:
				break;
			}
		}
	}
	
	//解析响应
	private YuyueR parseCookbookResponse(String response) {
		// Cleared first so a failed parse leaves null rather than the previous reply; callers read
		// the field, not the return value.
		del = null;
		try {
			Gson gson = new Gson();
			del = gson.fromJson(response, YuyueR.class);			
			return del;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}		
	}
	
	@Override
	protected void processLogic() {
		//动画
	 shake = AnimationUtils.loadAnimation(CheckCodeActivity.this, R.anim.shake2);	    
	 // The listener recolors the field while the shake plays.
	 shake.setAnimationListener(this);		  
	 mDialog = new StyledDialogBuilder(this);
	}

	@Override
	public void onAnimationStart(Animation animation) {		
		// Orange while shaking; onAnimationEnd restores gray and moves focus back to the field.
		etCode.setTextColor(Color.rgb(250, 112, 44));
		etCode.setHintTextColor(Color.rgb(250, 112, 44));
	}

	@Override
	public void onAnimationEnd(Animation animation) {
			etCode.setTextColor(Color.rgb(122, 127, 129));
			etCode.setHintTextColor(Color.rgb(122, 127, 129));
			etCode.requestFocus();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {	
	}
	
	/**
	 * 记录页面处理请求结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		super.onActivityResult(requestCode, resultCode, data);
		
		// An OK result from the next screen is handed on to this screen's own caller before
		// closing, so the whole flow unwinds back.
		if(resultCode == RESULT_OK){						
			setResult(RESULT_OK);
			finish();
		}
	}	

}
