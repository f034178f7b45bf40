/*
 * Lets a user who is logged in change their password by entering the old password, the new one and
 * a confirmation. A submit tap is logged as an analytics event, then the fields are checked
 * locally, and an updatePassword request with MD5 hashes of both passwords and the current user id
 * is sent. On success the reply message is shown, the stored password is updated to the new plain
 * text and the screen closes. onResume and onPause report the page to MobclickAgent under a fixed
 * page name.
 */
package com.valvitec.consumer.usermgr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.api.wzjni.Nativecore;
import com.valvitec.datetime.KeyboardUtils;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.usermgr.protocol.UpdatePasswordR;
import com.valvitec.consumer.usermgr.protocol.UpdatePasswordRequest;
import com.valvitec.consumer.usermgr.protocol.UpdatePasswordRequestBean;
import com.valvitec.integration.ServiceManager;

/**
 * @类描述: 修改密码页
 */
public class UpdatePasswordActivity extends BaseActivity  implements OnClickListener {
	private EditText oldPasswordEdit; //旧密码
	private EditText newPasswordEdit; //新密码
	private EditText confirmPasswordEdit; //确认密码
	private Button submitButton; //提交按钮

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.weizhi_update_password_page,container, false);
		return view;
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText("修改密码");
		oldPasswordEdit = (EditText)findViewById(R.id.old_password_edit);
		newPasswordEdit = (EditText)findViewById(R.id.new_password_edit);
		confirmPasswordEdit = (EditText)findViewById(R.id.confirm_password_edit);
		submitButton = (Button)findViewById(R.id.update_password_submit_button);
	}

	@Override
	protected void setOnClickListener() {
		m_TitleBackLayout.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View sourceId) {
		switch (sourceId.getId()) {
		case R.id.title_back_layout:
			KeyboardUtils.hideKeyboard(this);
			finish();
			break;
		case R.id.update_password_submit_button:
			// Logged before the network and field checks, so every tap is counted even when
			// nothing is sent.
			MobclickAgent.onEvent(this, "my_personalData_changePasswd_ensure");
			// Without a network the tap does nothing and shows no message.
			if(NetworkUtils.isNetworkAvailable(context)){
				// All checks use trimmed text in this order: each field non-empty, each at least 6
				// characters, then confirm equal to new. For example, new "abcdef" with confirm
				// "abcdeg" passes the length checks and fails on the match.
				if(oldPasswordEdit.getText().toString().trim().equals("")){
					Toast.makeText(getApplicationContext(), "请输入原密码", Toast.LENGTH_SHORT).show();
					return;
				}else if(newPasswordEdit.getText().toString().trim().equals("")){
					Toast.makeText(getApplicationContext(), "请输入新密码", Toast.LENGTH_SHORT).show();
					return;
				}else if(confirmPasswordEdit.getText().toString().trim().equals("")){
					Toast.makeText(getApplicationContext(), "请输入确认密码", Toast.LENGTH_SHORT).show();
					return;
				}else if(oldPasswordEdit.getText().toString().trim().length()<6){
					Toast.makeText(getApplicationContext(), "密码至少为6位", Toast.LENGTH_SHORT).show();
					return;
				}else if(newPasswordEdit.getText().toString().trim().length()<6){
					Toast.makeText(getApplicationContext(), "密码至少为6位", Toast.LENGTH_SHORT).show();
					return;
				}else if(confirmPasswordEdit.getText().toString().trim().length()<6){
					Toast.makeText(getApplicationContext(), "密码至少为6位", Toast.LENGTH_SHORT).show();
					return;
				}else if(!confirmPasswordEdit.getText().toString().trim().equals(newPasswordEdit.getText().toString().trim())){
					Toast.makeText(UpdatePasswordActivity.this,"新密码和确认密码不一致", Toast.LENGTH_SHORT).show();
						return;					
				}
				UpdatePasswordRequestBean body=new UpdatePasswordRequestBean();
				body.userid = UserManager.getInstance().getUserId();
				// Only MD5 hashes of the trimmed passwords are sent.
				body.oldpassword=Nativecore.MD5Encrypt(oldPasswordEdit.getText().toString().trim());
				body.newpassword=Nativecore.MD5Encrypt(newPasswordEdit.getText().toString().trim());
				// The request is only created when fillter() reports needSign.
				if(body.fillter().needSign){
					// The request id is 0; onFinish matches on the method name "updatePassword"
					// instead.
					new UpdatePasswordRequest(ServiceManager.getInstance().getRequestQueue(), 
							this, body, "updatePassword", 0);
				}
			}
			break;
		}
	}

	@Override
	public void onFinish(String method, int id, Object object) {
		super.onFinish(method, id, object);
		if ("updatePassword".equals(method)) {
			UpdatePasswordR body = (UpdatePasswordR)object;
			Toast.makeText(getApplicationContext(), body.getMsg(), Toast.LENGTH_SHORT).show();
			// The new password is read again from the field that is still on screen and stored as
			// trimmed plain text.
			UserManager.getInstance().updatePassword(newPasswordEdit.getText().toString().trim());
			finish();
		}
	}

	@Override
	public boolean onRequestErr(String method, int id, int errorCode,String errorMsg) {
		super.onRequestErr(method, id, errorCode, errorMsg);
		// Errors with code -11 show no toast; false is always returned.
		if (errorCode != -11) {
			ToastHelper.showToast(UpdatePasswordActivity.this, errorMsg, Toast.LENGTH_LONG);
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page start here and the page end in onPause must use the same name so the analytics
		// can pair them.
		MobclickAgent.onPageStart("修改密码");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("修改密码");
		MobclickAgent.onPause(this);
	}

}
