/*
 * Shows the product image URLs from activity.productImages as center-cropped ImageViews loaded by
 * ImageLoader, with default_product as the placeholder.
 */
package com.valvitec.consumer.buysend.ui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.consumer.R;

class FrExchangeDetailPagerAdapter extends PagerAdapter {

	final FrExchangeDetailActivity activity;

	FrExchangeDetailPagerAdapter(FrExchangeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return activity.productImages.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged rebuild every page, so a changed image list is
		// redrawn.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(activity.context);
		imageView.setScaleType(ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(activity.productImages.get(position), imageView, ImageLoaderConfig.buildSquareOptions(R.drawable.default_product));
		// The view is added to the container and also returned as the page key, which
		// isViewFromObject and destroyItem depend on.
		container.addView(imageView);
		return imageView;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
}
