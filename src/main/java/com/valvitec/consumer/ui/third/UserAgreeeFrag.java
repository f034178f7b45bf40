/*
 * Shows the user-agreement page from a fixed layout, with the license string as its title. It
 * reports page start and end to MobclickAgent analytics on resume and pause, and closes itself
 * when the title bar's left button is tapped.
 */
package com.valvitec.consumer.ui.third;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;

// 用户协议
public class UserAgreeeFrag extends BaseActivity {
	private Button title_btn_back;
	private TextView title_tv_text;
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept in the inherited view field so that initView can find the back button inside this
		// inflated layout.
		view = inflater.inflate(R.layout.activity_useragree, container, false);
		return view;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The same page name must be passed to onPageStart here and to onPageEnd in onPause, so
		// that the two calls pair up.
		MobclickAgent.onPageStart(getResources().getString(R.string.aboutwz_license)); //统计页面
	    MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getResources().getString(R.string.aboutwz_license)); 
	    MobclickAgent.onPause(this);

	}
	
	@Override
	protected void initView() {

		// The back button is looked up through the inflated view, while the title text is looked
		// up on the activity itself.
		title_btn_back = (Button) view.findViewById(R.id.title_btn_left);
		title_tv_text = (TextView) findViewById(R.id.title_tv_text);
		title_tv_text.setText(getResources().getString(R.string.aboutwz_license));
	}

	@Override
	protected void setOnClickListener() {

		title_btn_back.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
	   // Only the back button has this listener, so every click that reaches here closes the page.
	   finish();
	}

	@Override
	protected void processLogic() {

	}

}
