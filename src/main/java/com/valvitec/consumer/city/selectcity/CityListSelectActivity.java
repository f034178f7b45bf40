/*
 * Hosts a two-tab city picker, with a hot-city grid and an open-city list shown as fragments in
 * one container and the current city in the title. The screen opens on the open-city tab. Tapping
 * a tab swaps fragments, recolors the tab text and slides an underline image between the two
 * halves of the screen. The back key returns RESULT_OK with flag "10".
 */
package com.valvitec.consumer.city.selectcity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.style.TabHighlighter;

public class CityListSelectActivity extends BaseActivity implements View.OnClickListener {

	private String m_CityName;
	private FragmentManager m_FragmentManager;
	private Button m_HotCityBtn;
	private HotCityFragment m_HotCityFragment;
	private boolean m_IsOpenCity;
	private Button m_OpenCityBtn;
	private OpenCityFragment m_OpenCityFragment;
	private LinearLayout m_PromptTxt;
	private ImageView m_TransitionCityImg;// 底部滑条
	/**
	 * Half the screen width is the underline's x position for the open-city tab; the hot-city tab
	 * sits at 0.
	 */
	private int offset = 0;
	/**
	 * This is 0 when the hot-city tab is selected and 1 for the open-city tab, so the underline
	 * slides only when the tab actually changes.
	 */
	private int currIndex = 0;

	private void hideFragment(FragmentTransaction fragmentTransaction) {
		if (m_OpenCityFragment != null) {
			fragmentTransaction.hide(m_OpenCityFragment);
		}
		if (m_HotCityFragment != null) {
			fragmentTransaction.hide(m_HotCityFragment);
		}
	}

	/**
	 * Item 1 is the hot-city tab and 2 the open-city tab; any other value only hides both. Each
	 * fragment is created and added once, then only shown or hidden, so it keeps its state across
	 * tab switches. m_FragmentManager must already be set by processLogic.
	 */
	private void showFragment(int item) {
		FragmentTransaction fragmentTransaction = m_FragmentManager.beginTransaction();
		hideFragment(fragmentTransaction);
		switch (item) {
		case 1:
			if (m_HotCityFragment == null) {
				m_HotCityFragment = new HotCityFragment();
				fragmentTransaction.add(R.id.activity_citylist_select_containter, m_HotCityFragment);
			} else {
				fragmentTransaction.show(m_HotCityFragment);
			}

			break;
		case 2:
			if (m_OpenCityFragment == null) {
				m_OpenCityFragment = new OpenCityFragment();
				fragmentTransaction.add(R.id.activity_citylist_select_containter, m_OpenCityFragment);
			} else {
				fragmentTransaction.show(m_OpenCityFragment);
			}
			break;
		default:
			break;
		}
		fragmentTransaction.commit();
	}

	@Override
	protected void initView() {
		m_IsOpenCity = getIntent().getBooleanExtra("isOpenCity", false);
		m_CityName = getIntent().getStringExtra("city_name");
		m_TransitionCityImg = (ImageView) findViewById(R.id.activity_citylist_line);
		m_HotCityBtn = (Button) findViewById(R.id.activity_citylist_gridstyle_btn);
		m_OpenCityBtn = (Button) findViewById(R.id.activity_citylist_listtyle_btn);
		m_PromptTxt = (LinearLayout) findViewById(R.id.activity_citylist_txt);

		m_TitleTxt = (TextView) findViewById(R.id.activity_head_title_nextpage);
		// With no city_name extra, the title reads "null" after the dash.
		m_TitleTxt.setText("当前城市-" + m_CityName);

		m_TitleBackLayout.setVisibility(View.INVISIBLE);
		// isOpenCity true hides the prompt row; a missing extra reads as false.
		if (m_IsOpenCity) {
			m_PromptTxt.setVisibility(View.GONE);
		}
		offset = SystemUtils.getScreenWidth(this) / 2;
		// The start state matches processLogic showing the open-city tab: index 1, with the
		// underline slid from 0 to offset.
		currIndex = 1;
		TabHighlighter.getInstance().selectButtonArray(m_OpenCityBtn, new Button[] { m_HotCityBtn, m_OpenCityBtn });
		TabHighlighter.getInstance().slideIn(0.0F, offset, m_TransitionCityImg);
	}

	@Override
	public void onClick(View v) {
		Button[] homeTitleBtnGroup = new Button[] { m_HotCityBtn, m_OpenCityBtn };

		switch (v.getId()) {
		case R.id.activity_citylist_gridstyle_btn:
			showFragment(1); // 按网格选择城市界面
			m_OpenCityBtn.setTextColor(Color.BLACK);
			m_HotCityBtn.setTextColor(Color.parseColor("#ED7D28"));
			// Slide back from offset to 0 only when coming from the open-city tab, so repeated
			// taps don't replay the animation.
			if (currIndex == 1) {
				TabHighlighter.getInstance().slideIn(offset, 0.0F, m_TransitionCityImg);
			}
			currIndex = 0;// 1-0
			TabHighlighter.getInstance().selectButtonArray(m_HotCityBtn, homeTitleBtnGroup);
			break;
		case R.id.activity_citylist_listtyle_btn:
			showFragment(2); // 按列表选择城市界面
			m_OpenCityBtn.setTextColor(Color.parseColor("#ED7D28"));
			m_HotCityBtn.setTextColor(Color.BLACK);
			if (currIndex == 0) {
				TabHighlighter.getInstance().slideIn(0.0F, offset, m_TransitionCityImg);
			}
			currIndex = 1; // 0_1
			TabHighlighter.getInstance().selectButtonArray(m_OpenCityBtn, homeTitleBtnGroup);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of Back is handled, and the result is set before finish() so it
		// reaches the caller.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			Intent data = new Intent();
			data.putExtra("flag", "10");
			setResult(Activity.RESULT_OK, data);

			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void processLogic() {

		// The manager is fetched here and showFragment depends on it, so tab clicks need this to
		// have run first.
		m_FragmentManager = getSupportFragmentManager();
		showFragment(2);
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_cityselect, container, false);
		return view;
	}

	@Override
	protected void setOnClickListener() {
		m_HotCityBtn.setOnClickListener(this);
		m_OpenCityBtn.setOnClickListener(this);

	}
}
