/*
 * Shows the user's coupons in three tabs (unused, used, expired), each backed by its own
 * BuySendQuanListFragment with status 0, 1 or 2. A tab click shows that tab's fragment and hides
 * the others, slides the indicator image by one third of the screen width per tab, and recolors
 * the tab labels. initView must run before setOnClickListener, because the listeners are attached
 * to the buttons it looks up. processLogic must build the fragment list before any click, because
 * onClick reads it through showFragment.
 */
package com.valvitec.consumer.my.buysendquan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.common.net.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class BuySendQuanListActivity extends BaseActivity implements OnClickListener {
	
	private Button unusedButton;
	private Button usedButton;
	private Button expiredButton;
	
	private ImageView indicatorImage;
	
	private BuySendQuanListFragment unusedFragment;
	private BuySendQuanListFragment usedFragment;
	private BuySendQuanListFragment expiredFragment;
	
	private FragmentManager fragmentManager;
	private List<Fragment> fragments;
	private List<Button> tabButtons;
	
	/**
	 * Pixel width of one tab and the indicator's step per tab index; on a 1080 px screen it is
	 * 360, so tab 2 sits at x = 720.
	 */
	private int tabWidth = 0;
	/**
	 * Index (0 to 2) of the selected tab, kept so the next animation can start from the old
	 * position.
	 */
	private int currentIndex = 0;

	@Override
	protected void initView() {
		m_TitleTxt.setText("抵价券");
		unusedButton = (Button) getViewById(R.id.my_quan_list_unused);
		usedButton = (Button) getViewById(R.id.my_quan_list_used);
		expiredButton = (Button) getViewById(R.id.my_quan_list_expired);
		
		indicatorImage = (ImageView) getViewById(R.id.iv_tab_indicator);
		
		// Integer division, so a 1081 px screen still gives 360.
		tabWidth = SystemUtils.getScreenWidth(this) / 3;
		
		// Order must match the fragment list and the indices in onClick, since setTabSelected
		// colors buttons by list position.
		tabButtons = new ArrayList<Button>();
		tabButtons.add(unusedButton);
		tabButtons.add(usedButton);
		tabButtons.add(expiredButton);
	}


	@Override
	public void onClick(View v) {
		// Captured before the switch so the indicator animates from the old tab; from tab 2 to tab
		// 0 it moves from 720 to 0 on a 1080 px screen.
		int previousIndex = currentIndex;
		switch (v.getId()) {
		case R.id.my_quan_list_unused:
			showFragment(0);
			currentIndex = 0;
			break;
		case R.id.my_quan_list_used:
			showFragment(1);
			currentIndex = 1;
			break;
		case R.id.my_quan_list_expired:
			showFragment(2);
			currentIndex = 2;
			break;
		// currentIndex stays unchanged, so the animation below runs from a position to the same
		// position.
		default:
			break;
		}
		startIndicatorAnimation(tabWidth * previousIndex, tabWidth * currentIndex);
		setTabSelected(currentIndex);
	}

	@Override
	protected void processLogic() {
		fragmentManager = getSupportFragmentManager();
		
		// List position is the index that showFragment and the tab buttons use.
		fragments = new ArrayList<Fragment>();
		unusedFragment = new BuySendQuanListFragment();
		unusedFragment.setStatus(0);
		
		usedFragment = new BuySendQuanListFragment();
		usedFragment.setStatus(1);
		
		expiredFragment = new BuySendQuanListFragment();
		expiredFragment.setStatus(2);
		
		fragments.add(unusedFragment);
		fragments.add(usedFragment);
		fragments.add(expiredFragment);
		
		// Only the first fragment is added here; the other two are added to the container the
		// first time their tab is chosen.
		showFragment(0);
	}

	@Override
	protected View setContentView(LayoutInflater mInflater, ViewGroup container,
			Bundle savedInstanceState) {
		return View.inflate(this, R.layout.activity_buy_send_quan_list, null);
	}

	@Override
	protected void setOnClickListener() {
		unusedButton.setOnClickListener(this);
		usedButton.setOnClickListener(this);
		expiredButton.setOnClickListener(this);
	}
	
	/**
	 * Adds the chosen fragment on its first use and shows it afterwards, and hides every other
	 * fragment already added; fragments never added are left alone. Everything goes into one
	 * committed transaction, so the switch is applied together.
	 */
	private void showFragment(int index){
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			if(i == index){
				// 显示选中的fragment
				if(fragment.isAdded()){
					fragmentTransaction.show(fragment);
				}else{
					fragmentTransaction.add(R.id.flyt_contenter, fragment);
				}
			}else{
				// 隐藏其他的fragment
				if(fragment.isAdded()){
					fragmentTransaction.hide(fragment);
				}
			}
		}
		fragmentTransaction.commit();
	}
	
	public void startIndicatorAnimation(float fromX, float toX){
		TranslateAnimation tAnimation = new TranslateAnimation(fromX, toX, 0, 0);
		// A TranslateAnimation does not move the view's layout position; fillAfter keeps the drawn
		// indicator at toX, which is where the next animation's fromX expects it.
		tAnimation.setFillAfter(true);
		tAnimation.setDuration(200);
		indicatorImage.startAnimation(tAnimation);
	}
	
	/**
	 * Highlights the button at index and grays all others; an index outside 0 to 2 grays every
	 * tab.
	 */
	public void setTabSelected(int index){
		for (int i = 0; i < tabButtons.size(); i++) {
			Button tabButton = tabButtons.get(i);
			if(index == i){
				tabButton.setTextColor(ContextCompat.getColor(this, R.color.orange_red_normal));
			}else{
				tabButton.setTextColor(ContextCompat.getColor(this, R.color.text_gray));
			}
		}
	}

}
