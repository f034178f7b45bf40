/*
 * Hosts two tabs, a shop sale list and a three-hour sale list, each shown in its own fragment
 * inside R.id.main_content. initView reads the starting tab from the "position" intent extra and
 * shows it, and tab taps call showFragment again. Each fragment is created and added the first
 * time its tab is chosen. After that it is only hidden or shown, so switching tabs keeps its
 * state. onResume and onPause bracket one analytics page name for the whole screen.
 */
package com.valvitec.consumer.shopping;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.specialoffer.shopdirectselling.ShopDirectSellingFragment;
import com.valvitec.consumer.specialoffer.threehourspecial.ThreehourSpecialFragment;

/**
 * 点击特卖界面
 * 
 */
public class SpecialOfferListActivity extends BaseActivity implements
		View.OnClickListener {

	/** 三小时特卖按钮 **/
	private TextView m_ThreeTxt;
	/** 店家特卖按钮 **/
	private TextView m_TuanTxt;

	/** 返回按钮 **/
	private RelativeLayout m_BackLayout;

	/** 展示主界面 **/
	private FragmentManager m_FragmentManager;

	/**
	 * Stays null until tab 1 is first chosen, and is reused after that; the null check in
	 * hideFragment depends on this.
	 */
	private ThreehourSpecialFragment m_ThreeHourSpecial = null;

	private ShopDirectSellingFragment m_ShopDirectSelling = null;

	/**
	 * 0 selects the shop tab and 1 the three-hour tab. Any other value matches no case, so it only
	 * hides fragments that already exist and leaves the content area empty.
	 */
	private int position;

	/**
	 * Hides every fragment already added, so the one shown next is the only one visible. Tabs
	 * never opened are still null and are skipped.
	 */
	private void hideFragment(FragmentTransaction transaction) {
		if (m_ShopDirectSelling != null) {
			transaction.hide(m_ShopDirectSelling);
		}
		if (m_ThreeHourSpecial != null) {
			transaction.hide(m_ThreeHourSpecial);
		}
	}

	/**
	 * For example, showFragment(1) first adds the three-hour fragment. showFragment(0) then hides
	 * it and adds the shop fragment. A later showFragment(1) only shows the existing three-hour
	 * fragment again.
	 */
	private void showFragment(int index) {
		FragmentTransaction transaction = m_FragmentManager.beginTransaction();
		hideFragment(transaction);

		// 当选择不同的选项时候展示不同的fragment
		switch (index) {
		case 0:// 店家特卖
			if (m_ShopDirectSelling == null) {
				m_ShopDirectSelling = new ShopDirectSellingFragment();
				transaction.add(R.id.main_content, m_ShopDirectSelling);
			} else {
				transaction.show(m_ShopDirectSelling);
			}
			// 特卖按钮被选上，显示红色背景白色文字
			m_TuanTxt.setBackgroundResource(R.drawable.special_clicktbg);
			m_TuanTxt.setTextColor(android.graphics.Color.parseColor("#ffffff"));
			// 三小时特卖置为白色背景和红色文字
			m_ThreeTxt
					.setBackgroundResource(R.drawable.special_threetitlebgclicked);
			m_ThreeTxt.setTextColor(android.graphics.Color.parseColor("#ff0000"));
			break;
		case 1:// 三小时特卖
			if (m_ThreeHourSpecial == null) {
				m_ThreeHourSpecial = new ThreehourSpecialFragment();
				transaction.add(R.id.main_content, m_ThreeHourSpecial);
			} else {
				transaction.show(m_ThreeHourSpecial);
			}
			// 特卖按钮置为白色背景和红色文字
			m_TuanTxt.setBackgroundResource(R.drawable.special_titletbg);
			m_TuanTxt.setTextColor(android.graphics.Color.parseColor("#ff0000"));
			// 三小时被选上，显示红色背景白色文字
			m_ThreeTxt
					.setBackgroundResource(R.drawable.special_threetitlebg_s);
			m_ThreeTxt.setTextColor(android.graphics.Color.parseColor("#ffffff"));
			break;
		}
		// The hide and the add or show are applied together in one commit, so both fragments are
		// never visible at once.
		transaction.commit();
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle savedInstanceState) {

		return inflater.inflate(R.layout.activity_specialofferslist, viewGroup,
				false);
	}

	@Override
	protected void setOnClickListener() {

		m_BackLayout.setOnClickListener(this);
		m_ThreeTxt.setOnClickListener(this);
		m_TuanTxt.setOnClickListener(this);
		m_NonetRequetBtn.setOnClickListener(this);
	}

	@Override
	protected void initView() {

		position = getIntent().getIntExtra("position", 0);
		m_ThreeTxt = (TextView) getViewById(R.id.threehours_txt);
		m_TuanTxt = (TextView) getViewById(R.id.shopdirectselling_txt);
		m_BackLayout = (RelativeLayout) getViewById(R.id.header_back_layout);

		// The manager and the two tab views must be set before showFragment, which uses all of
		// them.
		m_FragmentManager = getSupportFragmentManager();
		showFragment(position);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 店家特卖按钮
		case R.id.shopdirectselling_txt:
			// The analytics event is logged before switching, so it is recorded even when the tab
			// is already selected.
			MobclickAgent.onEvent(this,"spcialSell_shop");
			showFragment(0);
			break;
		// 三小时特卖按钮
		case R.id.threehours_txt:
			MobclickAgent.onEvent(this,"spcialSell_threeHours");
			showFragment(1);
			break;
		// 返回按钮
		case R.id.header_back_layout:
			MobclickAgent.onEvent(this,"spcialSell_back");
			finish();
			break;
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("店家特卖/三小时特卖");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("店家特卖/三小时特卖");
		MobclickAgent.onResume(this);
	}
	

}
