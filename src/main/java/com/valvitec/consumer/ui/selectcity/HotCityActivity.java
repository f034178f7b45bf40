/*
 * Shows hot cities and open cities as two fragment pages in a CustomViewPager. Two tab buttons
 * switch pages, recolour the tabs and slide an indicator image between the two halves of the
 * screen. The screen opens on page 1, the open-city page: initView places the indicator and sets
 * currIndex to 1, and processLogic moves the pager there. When the pager selects a page, the
 * matching fragment's static instance, if present, is called through fuwuqixiangingshiabai. The
 * title row shows the current city from the intent and is hidden when isOpenCity is true, and the
 * back key returns flag "10".
 */
package com.valvitec.consumer.ui.selectcity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.ui.TabAdapter;
import com.valvitec.consumer.util.AnimationTools;
import com.valvitec.consumer.baseui.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门城市
 *
 */
public class HotCityActivity extends BaseActivity{
	private LinearLayout ll_title;
	private TextView title_tv_text;
	private TextView tv_cancel;// 取消
	private Button btn_hotcity;
	private Button btn_opencity;
	private CustomViewPager viewPager;
	private TabAdapter adapter;
	private List<Fragment> fragmentListView;
	private HotCityFragment mHotCityFragment;
	private OpenCityFragment mOpenCityFragment;
	private ImageView iv_orangeLine;
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private String city_name;//当前城市名
	private boolean ifOpenCity;
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
								 Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_hotcity, container, false);
		return view;
	}

	@Override
	protected void initView() {
		iv_orangeLine = getImageView(R.id.iv_Image);
		viewPager = (CustomViewPager) findViewById(R.id.city_viewpager);
		ifOpenCity = getIntent().getBooleanExtra("isOpenCity", false);
		city_name = getIntent().getStringExtra("city_name");
		mHotCityFragment = new HotCityFragment();
		mOpenCityFragment = new OpenCityFragment();

		fragmentListView = new ArrayList<Fragment>();
		fragmentListView.add(mHotCityFragment);
		fragmentListView.add(mOpenCityFragment);

		adapter = new TabAdapter(getSupportFragmentManager(),
				fragmentListView, this);
		viewPager.setOffscreenPageLimit(0);
		viewPager.setAdapter(adapter);

		btn_hotcity = getButton(R.id.btn_hotcity);
		btn_opencity = getButton(R.id.btn_opencity);

		ll_title=getLinearLayout(R.id.ll_title);
		title_tv_text = getTextView(R.id.tv_cityType);
		// When the city_name extra is absent, string concatenation makes the title end in "null".
		title_tv_text.setText("当前城市-" + city_name);
		tv_cancel = getTextView(R.id.tv_cancel);
		if (ifOpenCity){
			ll_title.setVisibility(View.GONE);
		}
		getData();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Each tab takes half the width, so the indicator moves between x 0 and x offset; on a
		// 1080 px wide screen, offset is 540.
		offset = screenW / 2;
		// Starts on the open-city tab to match processLogic: that button is highlighted and the
		// indicator slides from 0 to offset.
		currIndex = 1;
		AnimationTools.getInstance(this).ChangeButtonColor(btn_opencity, new Button[] { btn_hotcity,
				btn_opencity });
		AnimationTools.getInstance(this).ChangeArrowAnimation(0f, offset, iv_orangeLine);

	}
	@Override
	protected void setOnClickListener() {
		btn_hotcity.setOnClickListener(this);
		btn_opencity.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// false jumps to the page without the scroll animation.
		viewPager.setCurrentItem(1, false);
	}
	@Override
	public void onClick(View v) {
		Button[] button2 = { btn_hotcity, btn_opencity };
		switch (v.getId()) {
		case R.id.tv_cancel:
			finish();
			break;
		// 热门开通动画、导航栏颜色变化
		case R.id.btn_hotcity:
			viewPager.setCurrentItem(0, false);
			btn_opencity.setTextColor(Color.BLACK);
			btn_hotcity.setTextColor(Color.parseColor("#ED7D28"));
			// The indicator moves only when the other tab was current, so tapping the selected tab
			// leaves it still; from tab 1 on a 1080 px screen it slides from 540 to 0.
			if (currIndex == 1){
				AnimationTools.getInstance(this).ChangeArrowAnimation(offset, 0f, iv_orangeLine);
			}
			currIndex = 0;
			AnimationTools.getInstance(this).ChangeButtonColor(btn_hotcity, button2);
			break;
		case R.id.btn_opencity:
			viewPager.setCurrentItem(1, false);
			btn_opencity.setTextColor(Color.parseColor("#ED7D28"));
			btn_hotcity.setTextColor(Color.BLACK);
			if (currIndex == 0){
				AnimationTools.getInstance(this).ChangeArrowAnimation(0f, offset, iv_orangeLine);
			}
			currIndex = 1;
			AnimationTools.getInstance(this).ChangeButtonColor(btn_opencity, button2);
			break;
		}
	}
	public void getData() {

		// Page changes notify the fragment for the new page, and each fragment's static instance
		// is null-checked before the call.
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageScrollStateChanged(int index) {

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageSelected(int index) {

					switch (index) {
					case 0:
						if(HotCityFragment.getInstance()!=null)
							HotCityFragment.getInstance().fuwuqixiangingshiabai();
						break;
					case 1:
                        if(OpenCityFragment.getInstance()!=null)
                            OpenCityFragment.getInstance().fuwuqixiangingshiabai();
                        break;
					}
				}
			});

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is intercepted so the caller gets RESULT_OK with flag "10" (a string, unlike the
		// int flag CitySelectionActivity returns) instead of the cancelled result a plain back
		// press would give.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Intent data = new Intent();
			data.putExtra("flag", "10");
			setResult(RESULT_OK, data);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
