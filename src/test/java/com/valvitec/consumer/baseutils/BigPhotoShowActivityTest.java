/*
 * Checks two image viewers. BigPhotoShowActivity gets an array of URLs and a start index; the test
 * checks the starting page and that the "n/total" counter follows page changes.
 * HorizontalListViewActivity gets one comma-separated string of URLs, and the test counts the
 * strip's items.
 */
package com.valvitec.consumer.baseutils;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.usermgr.UserTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BigPhotoShowActivityTest {

	@Before
	public void setUp() {
		UserTests.start(); // the image loader the pages use
	}

	@Test
	public void showsPhotosFromTheTappedOneAndCountsPages() {
		// image_index 2 is zero-based, so the viewer opens on the third of the three URLs.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BigPhotoShowActivity.class)
				.putExtra("image_urls", new String[] { "http://img1.shopapp.example/a.png", "http://img1.shopapp.example/b.png",
						"http://img1.shopapp.example/c.png" })
				.putExtra("image_index", 2);
		BigPhotoShowActivity activity = Robolectric.buildActivity(BigPhotoShowActivity.class, intent).setup().get();

		assertEquals(2, activity.viewPager.getCurrentItem());
		// The counter shows index + 1 over the count: 2 + 1 = 3, giving "3/3".
		assertEquals("3/3", ((TextView) activity.findViewById(R.id.counter)).getText().toString());
		activity.viewPager.setCurrentItem(0);
		// Moving to page 0 updates the counter to "1/3".
		assertEquals("1/3", activity.pageIndexText.getText().toString());
	}

	@Test
	public void reviewPhotosAreListedInAStrip() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HorizontalListViewActivity.class)
				.putExtra("images", "http://img1.shopapp.example/r1.png,http://img1.shopapp.example/r2.png");
		HorizontalListViewActivity activity = Robolectric.buildActivity(HorizontalListViewActivity.class, intent).setup().get();

		RecyclerView strip = activity.findViewById(R.id.activity_horizontallistview_gridViewLoop);
		// Splitting that string on the comma gives 2 items in the strip.
		assertEquals(2, strip.getAdapter().getItemCount());
	}
}
