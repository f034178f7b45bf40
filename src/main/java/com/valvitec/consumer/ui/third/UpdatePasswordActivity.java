/*
 * Change-password screen: on submit it checks the connection, then validates the old, new and
 * confirm fields in a fixed order. When every check passes, it sends the user id, the old password
 * and the new password. The reply is parsed by Gson into ForgetPasswordR. The server's message is
 * always shown as a toast, and code 1 also closes the page.
 */
package com.valvitec.consumer.ui.third;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.bean2.request.ForgetPasswordRequest;
import com.valvitec.consumer.bean2.response.ForgetPasswordR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.CheckWebConnection;

/**
 * 修改登录密码
 */
public class UpdatePasswordActivity  extends BaseTitleActivity {

	private EditText et_pwd,et_newPwd,et_ConfirmPwd;

	private Button btn_submit;
	private ForgetPasswordRequest forgetpassword;
	@Override
	protected int setConentLayout() {
		return R.layout.activity_change_pwd;
	}
	
	@Override
	protected void initView() {
		title_tv_text.setText("修改密码");
		et_pwd=(EditText) findViewById(R.id.et_pwd);
		et_newPwd=(EditText) findViewById(R.id.et_Newpwd);
		et_ConfirmPwd=(EditText) findViewById(R.id.et_Confirmpwd);
		
		btn_submit=(Button) findViewById(R.id.btn_submit);
		// One request object serves every submit, and each submit overwrites its three fields
		// before sending.
		forgetpassword = new ForgetPasswordRequest();
	}

	@Override
	protected void processLogic() {
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("修改登录密码"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("修改登录密码");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void setOnClickListener() {
		btn_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The connection is checked before any validation, so an offline tap shows the
				// network prompt even when the fields are empty.
				if(!CheckWebConnection.getInstance(UpdatePasswordActivity.this).checkConnection()){
					tanchukuang(UpdatePasswordActivity.this);
				} else {
					// The first failing check wins: all three empty checks come before the length
					// checks, and those come before the match check. An old password "12345" with
					// an empty new password shows "请输入新密码", not the length message.
					if(et_pwd.getText().toString().trim().equals("")) {
						alertToast("请输入原密码");
					} else if(et_newPwd.getText().toString().trim().equals("")) { 
						alertToast("请输入新密码");
					} else if(et_ConfirmPwd.getText().toString().trim().equals("")){
						alertToast("请输入确认密码");
					} else if( et_pwd.getText().toString().trim().length() <6){
						alertToast("密码至少为6位");
					} else if( et_newPwd.getText().toString().trim().length() <6){
						alertToast("密码至少为6位");
					} else if( et_ConfirmPwd.getText().toString().trim().length() <6){
						alertToast("密码至少为6位");
					} else if(!et_ConfirmPwd.getText().toString().trim().equals(et_newPwd.getText().toString().trim())){
						// Both sides are trimmed before comparing, so "abcdef " matches "abcdef".
						// The trimmed values are what gets sent.
						Toast.makeText(UpdatePasswordActivity.this, "新密码和确认密码不一致", Toast.LENGTH_SHORT).show();
					} else {
								forgetpassword.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
								forgetpassword.setNewpassword(et_newPwd.getText().toString().trim());
								forgetpassword.setOldpassword(et_pwd.getText().toString().trim());
								// Flag 0 is passed. onFinish handles the reply without checking
								// the flag.
								request = HttpFactory.updatePwdRequest(UpdatePasswordActivity.this, UpdatePasswordActivity.this, forgetpassword, 0);
								request.setDebug(true);
					}	
				}
			}
		});
		
	}
	
	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {	
		if (success) {
			Gson gson = new Gson();
			ForgetPasswordR forget = gson.fromJson(respond, ForgetPasswordR.class);
			if (forget == null) {
				// Gson returns null for an empty reply, which shows "失败" and keeps the page open.
				alertToast("失败");
			} else {
				// Code 1 shows the server message and closes the page. Any other code shows the
				// message and stays.
				if (forget.getCode() == 1) {
						Toast.makeText(getApplicationContext(), forget.getMsg(), Toast.LENGTH_SHORT).show();
						finish();
				} else {
					Toast.makeText(getApplicationContext(), forget.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		}
		// Unlike the other screens here, super.onFinish runs only after the toast and any finish()
		// call.
		super.onFinish(success, respond, threadName, flag);
	}
	
}
