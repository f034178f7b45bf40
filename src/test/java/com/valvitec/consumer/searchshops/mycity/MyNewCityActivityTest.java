/*
 * Tests the keyword picker. open builds the activity and waits until 10 public words and the
 * user's 2 selected words have loaded, then the test taps grid cells. One test removes a word and
 * adds another, saves with the title button and checks the comma-joined result, then reopens the
 * screen to see the change kept. The other test adds words until the cap of 8 refuses one.
 */
package com.valvitec.consumer.searchshops.mycity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyNewCityActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@org.junit.After
	public void settle() {
		com.valvitec.consumer.nearby.NearbyViews.settle();
	}

	@Before
	public void start() {
		SearchTests.start();
		SearchTests.signIn();
	}

	/**
	 * Every test starts from 10 public and 2 selected words; a second call builds a fresh activity
	 * that loads again.
	 */
	static MyNewCityActivity open() throws Exception {
		MyNewCityActivity city = Robolectric.setupActivity(MyNewCityActivity.class);
		SearchTests.await(() -> city.publicWords.size() == 10 && city.selectedWords.size() == 2);
		return city;
	}

	/**
	 * Depth-first search for the first GridView under a view, because the public words sit inside
	 * city.gallery; returns null if none is found.
	 */
	static GridView firstGrid(View v) {
		if (v instanceof GridView)
			return (GridView) v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				GridView g = firstGrid(((ViewGroup) v).getChildAt(i));
				if (g != null)
					return g;
			}
		return null;
	}

	/** My keywords (火锅, 奶茶) are shown; removing one and picking 手机 from the public words saves 奶茶,手机 and hands it back. */
	@Test
	public void changesAndSavesMyKeywords() throws Exception {
		MyNewCityActivity city = open();
		GridView selected = (GridView) city.findViewById(R.id.keywordGrid);
		// Selected position 0 is 火锅, so the tap leaves 奶茶. Public position 2 is 手机, which becomes
		// the second selected word.
		selected.performItemClick(null, 0, 0);
		GridView publicWords = firstGrid(city.gallery);
		publicWords.performItemClick(null, 2, 2);
		assertEquals("手机", city.selectedWords.get(1).getKeyword());
		city.m_TitleOptionBtn.performClick();
		// The title button saves and finishes the activity; the result code and intent are read
		// only after finishing.
		SearchTests.await(city::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
		assertEquals("奶茶,手机", shadowOf(city).getResultIntent().getStringExtra("mycitylabel"));
		// A new activity reloads the saved words, so 奶茶 now comes first.
		assertEquals("奶茶", open().selectedWords.get(0).getKeyword());
	}

	/** No more than 8 keywords: a ninth pick is refused with a message. */
	@Test
	public void refusesANinthKeyword() throws Exception {
		MyNewCityActivity city = open();
		GridView publicWords = firstGrid(city.gallery);
		// Seven picks on top of 2 selected words go past 8, so the size stops at 8 and the refused
		// pick leaves the mostwords toast.
		for (int i = 2; i < 9; i++)
			publicWords.performItemClick(null, i, i);
		assertEquals(8, city.selectedWords.size());
		assertEquals(city.getString(R.string.mostwords), ShadowToast.getTextOfLatestToast());
	}
}
