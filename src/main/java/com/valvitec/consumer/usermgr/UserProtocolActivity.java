/*
 * Shows a static disclaimer screen. It inflates the user protocol layout and sets the title
 * "免责声明". The click, logic and listener hooks are empty, so the screen reacts to nothing beyond
 * what BaseActivity provides.
 */
package com.valvitec.consumer.usermgr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;

/**
 * 用户协议界面
 */
public class UserProtocolActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.usermgr_userprotocol, container, false);
		return view;
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText("免责声明");
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void setOnClickListener() {

	}

	@Override
	public void onClick(View v) {

	}

}
