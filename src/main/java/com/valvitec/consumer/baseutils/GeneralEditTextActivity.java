/*
 * Editing screen for the user's nickname, with the title and starting text taken from the intent.
 * The save button trims the input, rejects empty text, and sends a GameUpdateNameRequest with this
 * activity as callback under request code 0. On success, onFinish writes the new name into the
 * cached WzUserInfo, stores it through UserManager, and returns it under the "result" extra.
 * Request errors are shown as toasts.
 */
package com.valvitec.consumer.baseutils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.datetime.KeyboardUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.usermgr.UserManager;
import com.valvitec.consumer.usermgr.bean.WzUserInfo;
import com.valvitec.game.protocol.GameUpdateNameR;
import com.valvitec.game.protocol.GameUpdateNameRequest;
import com.valvitec.game.protocol.GameUpdateNameRequestBean;
import com.valvitec.integration.ServiceManager;

public class GeneralEditTextActivity extends BaseActivity implements View.OnClickListener {
	private ImageView clearButton;
	private EditText inputEdit;
	/**
	 * Starts as the cached nickname and is replaced by the trimmed input on save. onFinish returns
	 * it to the caller.
	 */
	private String nickname;

    private final int mode=0;
    /**
     * Read from the "pagetype" extra. Type 0 limits input to 10 characters, and other types leave
     * the field unlimited.
     */
    private int pageType;

	@Override
	public boolean onRequestErr(String tag, int requestCode, int errrCode,
			String msg) {
		super.onRequestErr(tag, requestCode, errrCode, msg);
		// Error code -11 is not shown to the user. Every other error shows the server message as a
		// long toast.
		if (errrCode != -11)
			ToastHelper.showToast(this, msg, Toast.LENGTH_LONG);
		return false;
	}

	@Override
	public void onFinish(String tag, int requestCode, Object result) {
		super.onFinish(tag, requestCode, result);
		switch (requestCode) {
			case 0:
				GameUpdateNameR updateResult = (GameUpdateNameR) result;
                // The local user record is updated only after the server has answered this
                // request.
                userInfo.m_userInfo.setNickname(inputEdit.getText().toString());
                UserManager.getInstance().updateUserInfo(userInfo);
				ToastHelper.showToast(this, updateResult.getMsg(), Toast.LENGTH_SHORT);
				Intent data = new Intent();
				// The caller reads the saved name from the "result" extra.
				data.putExtra("result", this.nickname);
				setResult(RESULT_OK, data);
				finish();
				break;
		}
	}

	private WzUserInfo userInfo=null;

    private void loadUserInfo(){
        userInfo = UserManager.getInstance().getUserInfo();
        // nickname stays null when there is no cached user or no stored name.
        if(userInfo!=null&&userInfo.m_userInfo!=null&&!TextUtils.isEmpty(userInfo.m_userInfo.getNickname())){
            nickname = new String(userInfo.m_userInfo.getNickname());
        }
    }

	private void submitNickname(String name) {
		GameUpdateNameRequestBean bean = new GameUpdateNameRequestBean();
		bean.nickname = name;
		bean.userid = UserManager.getInstance().getUserId();
		GameUpdateNameRequest request = new GameUpdateNameRequest(ServiceManager.getInstance().getRequestQueue(), this,
                bean, "", 0);
		request.run();
	}

	private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
								  Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_commoninput, container, false);
		return view;
	}
	
	@Override
	protected void initView() {
        this.loadUserInfo();
        pageType = getIntent().getIntExtra("pagetype", 0);
		String content = getIntent().getStringExtra("content");
		String labelstring = getIntent().getStringExtra("title");

		inputEdit = (EditText) findViewById(R.id.edit_commonedittext_content);
		clearButton = (ImageView) findViewById(R.id.btn_commonedittext_clear);
		m_TitleOtherLayout.setVisibility(View.VISIBLE);
		m_TitleOptionBtn.setText(getResources().getString(R.string.save));
		m_TitleTxt.setText(labelstring);
		inputEdit.setText(content);
		KeyboardUtils.showKeyboard(this,inputEdit,200L);
         switch (pageType){
            case 0:
                InputFilter[] filters = {new InputFilter.LengthFilter(10)};//调用此方法限制输入字数为10
                inputEdit.setFilters(filters);
                break;
        }
	}

	@Override
	public void onClick(View view) {
		// The keyboard is hidden before any click is handled, including the clear button.
		hideKeyboard();

		switch (view.getId()) {
			case R.id.title_back_layout:
				MobclickAgent.onEvent(this, "my_personalData_nickName_back");
				finish();
				break;
			case R.id.title_option_layout:
				MobclickAgent.onEvent(this, "my_personalData_nickName_ensure");
				nickname = inputEdit.getText().toString().trim();
				// Empty or spaces-only input shows a hint and sends nothing.
				if ("".equals(nickname)) {
					Toast.makeText(getApplicationContext(),
								   getResources().getString(R.string.input_validate_nickname), Toast.LENGTH_SHORT).show();
					break;
				}
				this.submitNickname(nickname);
				break;
			case R.id.btn_commonedittext_clear:
				inputEdit.setText("");
				break;
		}
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void setOnClickListener() {
		// Back, save and clear all route to onClick. clearButton is found in initView, so this
		// relies on initView having run first.
		m_TitleBackLayout.setOnClickListener(this);
		m_TitleOptionLayout.setOnClickListener(this);
		clearButton.setOnClickListener(this);
	}
}
