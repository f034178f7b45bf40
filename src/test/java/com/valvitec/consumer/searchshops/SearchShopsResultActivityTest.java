/*
 * Opens the two shop result screens and checks the shop names they list. SearchShopsResultActivity
 * is searched with a hot word, on its default tab and then after its third tab is picked.
 * SearchShopsTypeResultActivity is opened for a category. Lists fill from answers on the main
 * looper, so each check first awaits an adapter with the expected count. NearbyViews.settle runs
 * after each test.
 */
package com.valvitec.consumer.searchshops;

import static com.valvitec.consumer.nearby.NearbyViews.names;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.consumer.searchshops.ui.SearchShopsResultActivity;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchShopsResultActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@org.junit.After
	public void settle() {
		com.valvitec.consumer.nearby.NearbyViews.settle();
	}

	/** A hot word's shops are listed nearest first; the popularity tab sorts by sales. */
	@Test
	public void listsTheShopsOfAHotWord() throws Exception {
		SearchTests.start();
		// Keyword 花园 with an empty marketid and giveflag 0; the first tab, index 0 in list(), is
		// shown by default.
		Intent word = new Intent().putExtra("keyword", "花园").putExtra("marketid", "").putExtra("giveflag", 0);
		SearchShopsResultActivity result = Robolectric.buildActivity(SearchShopsResultActivity.class, word).setup().get();
		SearchTests.await(() -> list(result, 0) != null && list(result, 0).getAdapter() != null && list(result, 0).getAdapter().getCount() == 3);
		assertEquals("一点点奶茶", names(list(result, 0)).get(0));

		// tab_three_rb shows the third page, read as index 2 in list().
		result.findViewById(R.id.tab_three_rb).performClick();
		SearchTests.await(() -> list(result, 2) != null && list(result, 2).getAdapter() != null && list(result, 2).getAdapter().getCount() == 3);
		assertEquals(Arrays.asList("一点点奶茶", "数码天地", "花园广场"), names(list(result, 2)));
	}

	/** A category's nearby shops, nearest first, under the category's name. */
	@Test
	public void listsTheShopsOfACategory() throws Exception {
		SearchTests.start();
		Intent food = new Intent().putExtra("bigcategory_id", "1").putExtra("smallcategory_id", "").putExtra("title", "美食");
		com.valvitec.consumer.shopping.search.SearchShopsTypeResultActivity type = Robolectric
				.buildActivity(com.valvitec.consumer.shopping.search.SearchShopsTypeResultActivity.class, food).setup().get();
		ListView list = (ListView) type.findViewById(R.id.businesstypefragment_Lv);
		SearchTests.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals(Arrays.asList("一点点奶茶", "老城火锅"), names(list));
		assertEquals("美食", type.m_TitleTxt.getText().toString());
	}

	/**
	 * Takes the fragment at that position in the manager's list, so tab numbers follow the order
	 * fragments were added. It returns null while that fragment or its view is missing, which
	 * await polls.
	 */
	static ListView list(SearchShopsResultActivity a, int tab) {
		android.support.v4.app.Fragment f = a.getSupportFragmentManager().getFragments().size() > tab ? a.getSupportFragmentManager().getFragments().get(tab) : null;
		return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.show_business_listview);
	}
}
