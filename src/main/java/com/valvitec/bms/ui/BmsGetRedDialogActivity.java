/*
 * Shows a reward notice built from two intent extras: an amount string run through
 * MoneyUtils.centsToYuan into two text views, and an end timestamp formatted after the
 * bms_overtime label. The close button, the tips button and the back key all start the same
 * scale_small animation on the root view. The activity finishes only from that animation's end
 * callback, so every exit plays the animation first.
 */
package com.valvitec.bms.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.valvitec.common.text.MoneyUtils;
import com.valvitec.datetime.DateUtils2;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;

public class BmsGetRedDialogActivity extends BaseActivity implements View.OnClickListener {
	private Button m_CloseBtn,m_TipsBtn;
	private TextView m_BmsMoneyTxt,m_BmsDateTxt;
	private TextView m_TopMoneyTxt;
	private String money;
	private String endTime;
	private Animation animation;
	
	@Override
	protected void initView() {
		money = getIntent().getStringExtra("bmsmoney");
		endTime = getIntent().getStringExtra("bmsendtime");
		m_BmsMoneyTxt = getViewById(R.id.bms_money_txt);
		m_BmsDateTxt = getViewById(R.id.bms_date_txt);
		m_CloseBtn = getViewById(R.id.close_btn);
		m_TipsBtn = getViewById(R.id.tips_btn);
		m_TopMoneyTxt = getViewById(R.id.top_money_txt);
		
		m_BmsMoneyTxt.setText(MoneyUtils.centsToYuan(money));
		m_BmsDateTxt.setText(context.getResources().getString(R.string.bms_overtime) + DateUtils2.formatTimestampByStyle(endTime, 4));
		m_TopMoneyTxt.setText("恭喜，您已获得" + MoneyUtils.centsToYuan(money) + "元百秒送红包");
		
		// Loaded once and reused by every exit path; finish() sits in onAnimationEnd so the screen
		// closes only after the animation completes.
		animation = AnimationUtils.loadAnimation(this, R.anim.scale_small);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				finish();
			}
		});
	}
	
	@Override
	public void onBackPressed() {
		// super is not called, so back never closes the activity directly; the close waits for the
		// animation listener.
		view.startAnimation(animation);
	}

	@Override
	protected void processLogic() {}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = View.inflate(this, R.layout.bms_get_red_dialog, null);
		return view;
	}

	@Override
	protected void setOnClickListener() {
		m_TipsBtn.setOnClickListener(this);
		m_CloseBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tips_btn:
		case R.id.close_btn:
			// Both buttons share one exit, and neither does anything beyond closing.
			view.startAnimation(animation);
			break;

		default:
			break;
		}
	}

}
