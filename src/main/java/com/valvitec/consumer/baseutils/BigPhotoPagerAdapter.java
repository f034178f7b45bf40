/*
 * Supplies the pages of a ViewPager showing the photos in the activity's imageUrls array, one
 * zoomable photo per page. Each page is inflated on demand and its image is fetched asynchronously
 * by ImageLoader with a progress listener. The page view itself is the pager's key object, which
 * is why destroyItem removes the object it is given and isViewFromObject compares by identity.
 */
package com.valvitec.consumer.baseutils;

import com.valvitec.consumer.R;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;

import uk.co.senab.photoview.PhotoView;

class BigPhotoPagerAdapter extends PagerAdapter
{
	final BigPhotoShowActivity	activity;
	private LayoutInflater		inflater;

	BigPhotoPagerAdapter(BigPhotoShowActivity bigphotoshowactivity)
	{
		super();
		activity = bigphotoshowactivity;
		inflater = activity.getLayoutInflater();
	}

	public View createPhotoPage(ViewGroup viewgroup, int i)
	{
		View view;
		view = inflater.inflate(R.layout.yh_public_bigpicbrowse_imageshow, viewgroup, false);
		PhotoView photoview = (PhotoView)view.findViewById(R.id.big_photo_pager_photoview);
		ProgressBar progressbar = (ProgressBar)view.findViewById(R.id.big_photo_pager_progressbar);
		String s = activity.imageUrls[i];
		ImageLoader.getInstance().displayImage(s,
				photoview,
				ImageLoaderConfig.buildSquareOptions(R.drawable.default_big_photo),
				new ImageLoadProgressListener(this, progressbar));
		((ViewPager)viewgroup).addView(view, 0);
		return view;
	}

	public void destroyItem(ViewGroup viewgroup, int i, Object obj)
	{
		viewgroup.removeView((View)obj);
	}

	public int getCount()
	{
		// Read on every call, so the page count follows whatever array the activity holds at that
		// moment.
		return activity.imageUrls.length;
	}

	public Object instantiateItem(ViewGroup viewgroup, int i)
	{
		return createPhotoPage(viewgroup, i);
	}

	public boolean isViewFromObject(View view, Object obj)
	{
		return view == obj;
	}
}
