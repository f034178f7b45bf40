/*
 * A banner that pages through advert images in a CustomViewPager. It shows a row of indicator dots
 * and switches pages on its own through a Handler. setData builds one page view per advert and has
 * the adapter reload. It then calls updateIndicators, which rebuilds the dots, sets the swiping
 * and the page-change and touch listeners, and schedules the AutoPlayTask 4 s ahead when there is
 * more than one page. stopAutoPlay and startAutoPlay cancel and schedule that task from outside.
 */
package com.valvitec.consumer.baseui.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.log.Logger;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.shopping.bean.ShoppingAdvertBean;

import java.util.ArrayList;
import java.util.List;

public class SlideShowView extends FrameLayout {

	private FrameLayout pagerContainer;
	CustomViewPager viewPager;
	private TextView titleView;
	LinearLayout indicatorLayout;
	private SlideShowPagerAdapter pagerAdapter;
	public int layoutMode;
	public AdvClickListener  clickListener;
	float touchOffset;
	List<View> pageViews = new ArrayList<View>();
	/**
	 * Every auto-play step is posted on this handler, so clearing its callbacks stops the play.
	 */
	Handler handler = new Handler();
	private Runnable autoPlayTask;
	boolean isPaused;
	boolean isTouched;

	Context context;
	
	public SlideShowView(Context context) {
		this(context, null);
	}

	public SlideShowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The context must be an Activity, because initView casts it to get the screen width.
	 */
	public SlideShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initView(context);
	}

	private void initView(Context context) {

		LayoutInflater.from(context).inflate(R.layout.layout_slideshowview, this, true);
		pagerContainer = (FrameLayout) findViewById(R.id.pager_container);
		viewPager = (CustomViewPager) findViewById(R.id.viewPager);
		titleView = (TextView) findViewById(R.id.title);
	
		indicatorLayout = (LinearLayout) findViewById(R.id.indicator_containner);

		pagerAdapter = new SlideShowPagerAdapter(this);

		viewPager.setAdapter(pagerAdapter);

		viewPager.setScrollable(true);
		
		int width = SystemUtils.getScreenWidth((Activity)context);
		// The pager area is as wide as the screen and half as tall; for example, a width of 1080
		// gives a height of 540.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (width* 0.5));
		pagerContainer.setLayoutParams(params);

		autoPlayTask = new AutoPlayTask(this);
	}

	/**
	 * With 0 or 1 pages, it cancels pending posts, turns off swiping and hides the dots. With more
	 * pages, it schedules the next auto step and turns swiping on.
	 */
	private void updateIndicators() {
		if (pageViews.size() <= 1) {
			handler.removeCallbacksAndMessages(null);
			viewPager.setScrollable(false);

			if (indicatorLayout != null) {
				indicatorLayout.setVisibility(View.GONE);
			}
		} else {
			handler.postDelayed(autoPlayTask, 4000);
			viewPager.setScrollable(true);
			if (indicatorLayout != null) {
				indicatorLayout.setVisibility(View.VISIBLE);
			}
		}
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		viewPager.setOnTouchListener(new PagerTouchListener(this));
		indicatorLayout.removeAllViews();
		// One dot per page. Only the first is enabled, and each later dot is disabled with a 16 px
		// left margin, so the first page is marked as current.
		for (int i = 0; i < pageViews.size(); i++) {
			ImageView view = new ImageView(context);
			view.setImageResource(R.drawable.indicator_curr);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

			if (i > 0) {
				params.leftMargin = 16;
				view.setEnabled(false);
			}
			view.setLayoutParams(params);
			indicatorLayout.addView(view);
		}
	}

	public void startAutoPlay() {
		// A single page or none never auto-plays.
		if (pageViews.size() > 1) {
			Logger.info("currentItem==>滑动"+"==start");
			handler.postDelayed(autoPlayTask, 4000);
		}
	}

	// mode 1 centers the indicators and shows the page titles
	public void setData(List<ShoppingAdvertBean> advertInfos,int mode) {
		layoutMode = mode;
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		if (mode == 1){
		    params.gravity = Gravity.CENTER_HORIZONTAL;
		}else{
		    params.gravity = Gravity.RIGHT;
		}
		indicatorLayout.setLayoutParams(params);
		
		pageViews.clear();
		// advertInfos must not be null. Each advert's image loads through ImageLoader, with
		// default_100 as its placeholder.
		for (int i = 0; i < advertInfos.size(); i++) {
			View view = LayoutInflater.from(context).inflate(R.layout.layout_adv_page_view_item, null);
			ImageView imageView = (ImageView) view.findViewById(R.id.img);
			TextView titleView = (TextView) view.findViewById(R.id.title);
			titleView.setText(advertInfos.get(i).getTitle());
			
			if (mode == 1){
			    titleView.setVisibility(View.VISIBLE);
			}
			else{
			    titleView.setVisibility(View.GONE);
			}
			ImageLoader.getInstance().displayImage(advertInfos.get(i).getAd_img(), imageView, ImageLoaderConfig.buildSquareOptions(R.drawable.default_100));
			pageViews.add(view);
		}
		// The adapter is notified before the dots are rebuilt, so the pager and the dots agree on
		// the page count.
		pagerAdapter.notifyDataSetChanged();
		updateIndicators();

	}

	public void stopAutoPlay() {
		Logger.info("currentItem==>滑动"+"==stop");
		// Removes every pending callback and message on the handler, not only the auto-play task.
		handler.removeCallbacksAndMessages(null);
	}
	
	public void setOnClickListener(AdvClickListener clickListener){
	    this.clickListener = clickListener;
	}


}
