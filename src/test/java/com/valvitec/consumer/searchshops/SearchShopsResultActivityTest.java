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

	/** A hot word's shops are listed nearest first; the popularity tab sorts by sales. */
	@Test
	public void listsTheShopsOfAHotWord() throws Exception {
		SearchTests.start();
		Intent word = new Intent().putExtra("keyword", "花园").putExtra("marketid", "").putExtra("giveflag", 0);
		SearchShopsResultActivity result = Robolectric.buildActivity(SearchShopsResultActivity.class, word).setup().get();
		SearchTests.await(() -> list(result, 0) != null && list(result, 0).getAdapter() != null && list(result, 0).getAdapter().getCount() == 3);
		assertEquals("一点点奶茶", names(list(result, 0)).get(0));

		result.findViewById(R.id.tab_three_rb).performClick();
		SearchTests.await(() -> list(result, 2) != null && list(result, 2).getAdapter() != null && list(result, 2).getAdapter().getCount() == 3);
		assertEquals(Arrays.asList("一点点奶茶", "数码天地", "花园广场"), names(list(result, 2)));
	}

	static ListView list(SearchShopsResultActivity a, int tab) {
		android.support.v4.app.Fragment f = a.getSupportFragmentManager().getFragments().size() > tab ? a.getSupportFragmentManager().getFragments().get(tab) : null;
		return f == null || f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.show_business_listview);
	}
}
