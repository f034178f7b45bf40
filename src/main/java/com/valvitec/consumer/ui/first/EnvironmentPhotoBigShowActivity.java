/*
 * Full-screen image browser. The "image_urls" extra feeds SamplePagerAdapter, which inflates a
 * zoomable PhotoView per page and loads it through the application's image loader with a spinner.
 * "image_index" picks the starting page, unless a position saved by onSaveInstanceState is
 * restored. A page counter built from the viewpager_indicator string is updated on every page
 * change and is hidden when there is only one image. ImagePagerAdapter offers a fragment-per-image
 * paging alternative based on ImageDetailFragment.
 */
package com.valvitec.consumer.ui.first;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseutils.ImageDetailFragment;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoviewimp.HackyViewPager;

public class EnvironmentPhotoBigShowActivity extends FragmentActivity {

    private HackyViewPager hvp_pager; //环境相册展示
	private TextView tv_title_text,tv_indicator; //标题样式, 第几页
	private Button btn_title_left; //(返回)左侧按钮
	private int pagerPosition;
	String[] urls = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_environmentphoto_show);
		// Defaults to the first image when no index is passed.
		pagerPosition = getIntent().getIntExtra("image_index", 0);
		// Must not be null, because SamplePagerAdapter.getCount reads urls.length directly.
		urls = getIntent().getStringArrayExtra("image_urls");
		
        
        tv_title_text=(TextView) findViewById(R.id.title_tv_text);
        btn_title_left=(Button) findViewById(R.id.title_btn_left);
        btn_title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        tv_title_text.setText("大图浏览");
		
		hvp_pager = (HackyViewPager) findViewById(R.id.hvp_environmentPhoto_pager);
		SamplePagerAdapter mAdapter = new SamplePagerAdapter();
		hvp_pager.setAdapter(mAdapter);
		
		tv_indicator = (TextView) findViewById(R.id.tv_environmentPhoto_indicator);
		// The counter is first formatted as page 1 of the total. For three URLs, for example, the
		// string is formatted with 1 and 3, and the page listener below rewrites it on later
		// selections.
		CharSequence text = getString(R.string.viewpager_indicator, 1, hvp_pager.getAdapter().getCount());
		// A single image needs no counter, so the view is removed from the layout instead of
		// showing the text.
		if (hvp_pager.getAdapter().getCount()==1) {
			tv_indicator.setVisibility(View.GONE);
		}else{
			tv_indicator.setText(text);
		}
		
		hvp_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// ViewPager positions are zero-based, so 1 is added for display.
				CharSequence text = getString(R.string.viewpager_indicator, position + 1, hvp_pager.getAdapter().getCount());
				tv_indicator.setText(text);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		
		// After recreation, the saved page overrides the intent's starting index.
		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt("STATE_POSITION");
		}
		hvp_pager.setCurrentItem(pagerPosition);
	}

	/**
	 * Builds one ImageDetailFragment per URL; getCount returns 0 when the array is null.
	 */
	private class ImagePagerAdapter extends FragmentStatePagerAdapter {

		public String[] fileList;

		public ImagePagerAdapter(FragmentManager fm, String[] fileList) {
			super(fm);
			this.fileList = fileList;
		}

		@Override
		public int getCount() {
			return fileList == null ? 0 : fileList.length;
		}

		@Override
		public Fragment getItem(int position) {
			String url = fileList[position];
			return ImageDetailFragment.newInstance(url);
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("大图浏览"); //统计页面
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("大图浏览"); // 统计页面
		MobclickAgent.onPause(this);
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Stores the visible page under the key that onCreate reads back.
		outState.putInt("STATE_POSITION", hvp_pager.getCurrentItem());
	}

	class SamplePagerAdapter extends PagerAdapter {

		/**
		 * The inflater is taken from the activity when the adapter is created.
		 */
		private LayoutInflater inflater = getLayoutInflater();

		@Override
		public int getCount() {
			return urls.length;
		}

		@Override
		public View instantiateItem(ViewGroup container, int position) {
			// The page is inflated without attaching it, then added to the pager by hand at index
			// 0.
			View imageLayout = inflater.inflate(R.layout.activity_environmentphotobig_imageshow, container, false);
			PhotoView photoView = (PhotoView)imageLayout.findViewById(R.id.pv_image);
			final ProgressBar spinner = (ProgressBar)imageLayout.findViewById(R.id.pb_loading);

			String imgUrl = urls[position];
			MyApplication.getImageLoader(EnvironmentPhotoBigShowActivity.this).displayImage(imgUrl, photoView , MyApplication.getInstance().getOptionsBySquare(), new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					// The spinner stays visible until loading either completes or fails; both
					// callbacks hide it.
					spinner.setVisibility(View.VISIBLE);
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					spinner.setVisibility(View.GONE);
				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					spinner.setVisibility(View.GONE);
				}
			});

			((ViewPager)container).addView(imageLayout, 0);
			return imageLayout;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes exactly the view that instantiateItem returned, which is also the identity
			// isViewFromObject relies on.
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

}
