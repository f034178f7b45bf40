/*
 * Shows an opening-information text and, when a remaining-time value is given, a countdown clock,
 * plus a login button that moves on to GuideLoginAcitivity. Callers start it through actionLaunch,
 * which puts both strings into the intent. initView reads them back and sets up the clock, and
 * onClick handles the button.
 */
package com.valvitec.consumer.ui.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.view2.MyDigitalClockDay;

/**
 * 显示开放信息与倒计时的页面
 */
public class PourTimeActivity extends BaseActivity {

	private TextView tvOpenText;
	private Button btnLogin;

	private MyDigitalClockDay dcTime;
	private String openinfo;
	/**
	 * When not empty, this must be a decimal integer string, because Long.parseLong converts it
	 * for the clock; null or empty hides the clock.
	 */
	private String restseconds;

	public static void actionLaunch(Context context, String openinfo, String restseconds) {
		Intent intent = new Intent(context, PourTimeActivity.class);
		intent.putExtra("openinfo", openinfo);
		intent.putExtra("restseconds", restseconds);
		context.startActivity(intent);
	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.act_pourtime_view, null);
	}

	@Override
	protected void initView() {
		openinfo = getIntent().getStringExtra("openinfo");
		restseconds = getIntent().getStringExtra("restseconds");
		btnLogin = (Button) findViewById(R.id.btn_login);
		dcTime = (MyDigitalClockDay) findViewById(R.id.tm_clock);
		tvOpenText = (TextView) findViewById(R.id.tv_open);
		tvOpenText.setText(openinfo);
		if (!TextUtils.isEmpty(restseconds)) {
			dcTime.setVisibility(View.VISIBLE);
			// When the countdown ends the clock becomes INVISIBLE and keeps its layout space,
			// while a missing value uses GONE and frees it.
			dcTime.setClockListener(new MyDigitalClockDay.ClockListener() {// 倒计时监听
				@Override
				public void timeEnd() {
					dcTime.setVisibility(View.INVISIBLE);
				}

				@Override
				public void remainFiveMinutes() {

				}
			});
			dcTime.setEndTime(Long.parseLong(restseconds));
		} else {
			dcTime.setVisibility(View.GONE);
		}

	}

	@Override
	protected void setOnClickListener() {
		// Sends button clicks to this activity's onClick.
		btnLogin.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_login: // 登录
			// Finishing here takes this screen off the back stack, so pressing back on the login
			// screen does not return to it.
			Intent intent = new Intent(this, GuideLoginAcitivity.class);
			startActivity(intent);
			this.finish();
			break;
		default:
			break;
		}
	}

}
