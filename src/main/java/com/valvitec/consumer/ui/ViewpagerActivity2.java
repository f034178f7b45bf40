/*
 * Shows a swipeable guide built from four full-screen pictures. initViewpager inflates one page
 * per strImage entry, and GuideViewpagerAdapter hands out those prebuilt views by position. The
 * start button on the last page and the back key both check a stored "isClickWelcome" value: if it
 * equals "clicked", the screen just closes. Otherwise the start button opens the main or login
 * screen depending on the anonymous-permit setting, and the back key kills the process.
 */
package com.valvitec.consumer.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.util.Constant;

import java.util.ArrayList;
import java.util.List;

public class ViewpagerActivity2 extends Activity {
	private ViewPager vPager;
	private List<View> views;
	private Button btn;
	String guide = "";
	private String anonymouspermit;

	private String clicked = "";

	/**
	 * The number of pages equals this array's length, and only the page for the last entry gets
	 * the start button.
	 */
	private int[] strImage = {R.drawable.iv_guide_one,R.drawable.iv_guide_two,R.drawable.iv_guide_three,R.drawable.iv_guide_four};
	
	private int[] strIndex = {R.drawable.iv_index_one, R.drawable.iv_index_two, R.drawable.iv_index_three,
			R.drawable.iv_index_four,R.drawable.iv_index_five,R.drawable.iv_guide_login};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_welcome_view);
		// Stays null unless the Intent carries "i1"; only while it is null does the start button
		// leave the guide.
		guide = getIntent().getStringExtra("i1");
		init();
	}

	private void init() {

		anonymouspermit = MyApplication.getInstance().getStrValue(
				Constant.str_anonymouspermit);
		vPager = (ViewPager) findViewById(R.id.start_viewpager);
		initViewpager(); // 初始化viewpager
	}

	// 初始化viewpager
	private void initViewpager() {
		views = new ArrayList<View>();
		for(int i = 0; i < strImage.length;i++) {
			 View view = LayoutInflater.from(this).inflate(R.layout.layout_guide_view, null);
			 ImageView ivBg = (ImageView) view.findViewById(R.id.iv_bg);
			 ImageView ivStart = (ImageView) view.findViewById(R.id.iv_start);
			 
			 ivBg.setImageResource(strImage[i]);
			 
			 if(i == strImage.length - 1) {
				 ivStart.setVisibility(View.VISIBLE);
				 
				 ivStart.setImageResource(R.drawable.iv_guide_login);
				 
				 // Read once while the pages are built; both the start button and onKeyDown
				 // compare against this cached value instead of reading it again.
				 clicked = MyApplication.getInstance().getStrValue("isClickWelcome");

				ivStart.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// If the guide has been finished before, the tap only closes; otherwise a
						// tap with a non-null guide extra does nothing.
						if(clicked.equals("clicked")){
							finish();
						}else{
							// An anonymouspermit of "1" opens the main screen; any other value,
							// null included, opens the login screen with argument 0.
							if (guide == null) {
								// 判断是否为匿名登陆
								if ("1".equals(anonymouspermit)) {// 匿名登陆进入主录界面
									MainActivity.actionLaunch(ViewpagerActivity2.this);
								} else {
									// 跳转到登录界面
									GuideLoginAcitivity.actionLaunch(ViewpagerActivity2.this, 0);
								}
								// Called right after starting the next activity, so the slide
								// animation applies to that switch; finish then removes the guide
								// from the back stack.
								overridePendingTransition(R.anim.translate_right_in, R.anim.translate_left_out);
								finish();
							}
						}
					}
				});
			}else {
				ivStart.setVisibility(View.INVISIBLE);
			}
			views.add(view);
		}
		vPager.setAdapter(new GuideViewpagerAdapter()); // 设置对应的适配器
		// With four pages, a limit of 5 keeps every created page attached while swiping.
		vPager.setOffscreenPageLimit(5);
	}

	private class GuideViewpagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return views.size();
		}

		// 移除对应页面
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		// 判断页面是否对应该对象
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself as the key, so an identity check is
			// enough to match a page to its view.
			return arg0 == arg1;
		}

		// 返回要滑动的view
		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}
	}

	// 初始化view
	private View createView(int index) {
		ImageView imageView = new ImageView(this);
		View view;
		switch (index) {
		case 0:
			imageView.setBackgroundResource(R.drawable.guide_bg);
			imageView.setImageResource(R.drawable.guide_1);
			view = imageView;
			break;
		case 1:
			imageView.setBackgroundResource(R.drawable.guide_bg);
			imageView.setImageResource(R.drawable.near);
			view = imageView;
			break;
		case 2:
			view = LayoutInflater.from(this).inflate(
					R.layout.activity_guide_last, null);
			btn = (Button) view.findViewById(R.id.start);
			clicked = MyApplication.getInstance().getStrValue("isClickWelcome");

			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if(clicked.equals("clicked")){
						finish();
					}else{
						if (guide == null) {
							// 判断是否为匿名登陆
							if ("1".equals(anonymouspermit)) {// 匿名登陆进入主录界面
								MainActivity.actionLaunch(ViewpagerActivity2.this);
							} else {
								// 跳转到登录界面
								GuideLoginAcitivity.actionLaunch(ViewpagerActivity2.this, 0);
							}
							overridePendingTransition(R.anim.translate_right_in, R.anim.translate_left_out);
							finish();
						}
					}
				}
			});
			break;
		default:
			view = imageView;
			break;
		}
		return view;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		/** 点击手机返回键退出程序 */
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			// Only the first, non-repeated back press acts here. The method returns false
			// whichever branch runs, so the key event is never reported as handled.
			if(clicked.equals("clicked")){
				finish();
			}else{
				Quit();
			}

		}
		return false;
	}

	private void Quit() {
		/** 杀进程 */
		android.os.Process.killProcess(android.os.Process.myPid());
		finish();
	}

	public boolean readSp() {
		return MyApplication.getInstance().getBooleanValue(
				Constant.str_spIsLoginWz);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Uses the same page name as onPageEnd in onPause, so the analytics SDK can pair the two
		// calls.
		MobclickAgent.onPageStart("引导页"); // 统计页面
		//umeng
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("引导页"); //onPageEnd 在onPause 之前调用
		MobclickAgent.onPause(this);
	}
}
