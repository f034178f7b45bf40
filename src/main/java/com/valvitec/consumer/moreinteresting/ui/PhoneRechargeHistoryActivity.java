/*
 * Hosts two recharge history pages, phone and flow, each a fragment in a pager that the two radio
 * buttons switch between without animation. A cursor image under the tabs slides from the last
 * tab's offset to the new one. cursorPage holds where the cursor last stopped and currentPage the
 * target, so currentPage must be set before moveCursor runs. Page start and end are reported to
 * analytics on resume and pause.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.style.TabHighlighter;
import com.valvitec.consumer.baseui.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class PhoneRechargeHistoryActivity extends BaseActivity implements View.OnClickListener{
	
	private List<Fragment> fragments;
	private CustomViewPager viewPager;
	private RechargeHistoryPagerAdapter pagerAdapter;
	private RadioButton phoneTab,flowTab;
	private ImageView cursorImage;
	
	/**
	 * Each tab is half the screen width, and the cursor's offset is tabWidth times the page index.
	 */
	private int tabWidth=0;
	private int currentPage=0;
	private int cursorPage=0;

	private RechargePhoneHistoryFrag phoneHistoryFrag;
	private RechargeFlowHistoryFrag flowHistoryFrag;

	@Override
	protected void initView() {
		m_TitleTxt.setText(getResources().getString(R.string.common_phone_recharge_history));
		viewPager=(CustomViewPager)getViewById(R.id.vpg_consumer_recharge_history);
		phoneTab=(RadioButton)getViewById(R.id.btn_phone_history);
		flowTab=(RadioButton)getViewById(R.id.btn_flow_history);
		cursorImage=(ImageView)getViewById(R.id.img_cursor_bottom);
		tabWidth=SystemUtils.getScreenWidth(this)/2;
		
		fragments=new ArrayList<Fragment>();
		phoneHistoryFrag=new RechargePhoneHistoryFrag();
		flowHistoryFrag=new RechargeFlowHistoryFrag();
		
		fragments.add(phoneHistoryFrag);
		fragments.add(flowHistoryFrag);
		
		// The order of the fragments fixes the page indexes used in onClick: 0 is phone history
		// and 1 is flow history.
		pagerAdapter=new RechargeHistoryPagerAdapter(this,getSupportFragmentManager(),fragments);
		viewPager.setAdapter(pagerAdapter);
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.act_consumer_phone_recharge_history, container, false);
	}

	@Override
	protected void processLogic() {
		
	}

	@Override
	protected void setOnClickListener() {
		phoneTab.setOnClickListener(this);
		flowTab.setOnClickListener(this);
	}

	@Override
	public void onClick(View vid) {
		switch(vid.getId()){
		case R.id.btn_phone_history:
			// Both tab buttons are set explicitly, so exactly one stays checked.
			currentPage=0;
			moveCursor();
			phoneTab.setChecked(true);
			flowTab.setChecked(false);
			viewPager.setCurrentItem(currentPage,false);
			break;
			
		case R.id.btn_flow_history:
			currentPage=1;
			moveCursor();
			flowTab.setChecked(true);
			phoneTab.setChecked(false);
			viewPager.setCurrentItem(currentPage,false);
			break;
		}
	}
	
	private void moveCursor(){
		// For example, on a 1080 px wide screen tabWidth is 540, so moving from page 0 to page 1
		// slides the cursor from 0 to 540.
		float start=tabWidth*(cursorPage);
		float end=tabWidth*currentPage;
		TabHighlighter.getInstance().slideIn((int)start, (int)end, cursorImage);
		// Records where the cursor stopped, so the next move starts there; a tap on the tab
		// already shown slides from an offset to the same offset.
		cursorPage=currentPage;
	}
	
	@Override
	public void onFinish(String action, int reqId, Object object) {
		// No request ids are handled here; replies only reach the base class.
		super.onFinish(action, reqId, object);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("\u5145\u503c\u8bb0\u5f55");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("\u5145\u503c\u8bb0\u5f55");
		MobclickAgent.onResume(this);
	}

}
