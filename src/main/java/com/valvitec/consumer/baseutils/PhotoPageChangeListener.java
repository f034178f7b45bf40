/*
 * Keeps the activity's page counter text in step with the ViewPager.
 */
package com.valvitec.consumer.baseutils;

import com.valvitec.consumer.R;
import android.support.v4.view.ViewPager;

class PhotoPageChangeListener implements ViewPager.OnPageChangeListener
{
	final BigPhotoShowActivity	activity;

	PhotoPageChangeListener(BigPhotoShowActivity bigphotoshowactivity)
	{
		activity = bigphotoshowactivity;
	}
	
	public void onPageScrollStateChanged(int i)
	{}

	public void onPageScrolled(int i, float f, int j)
	{}

	public void onPageSelected(int i)
	{
		// Page index is zero-based, so 1 is added: selecting index 0 of 5 pages formats
		// photo_page_index with 1 and 5.
		String s = activity.getString(R.string.photo_page_index, new Object[] {
				Integer.valueOf(i + 1), Integer.valueOf(activity.viewPager.getAdapter().getCount())
		});
		activity.pageIndexText.setText(s);
	}
}
