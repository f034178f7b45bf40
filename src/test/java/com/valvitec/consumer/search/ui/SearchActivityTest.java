package com.valvitec.consumer.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.buysend.BuySendManager;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.shopdetail.ui.ShopsDetailActivity;
import com.valvitec.consumer.search.db.SearchHistoryDao;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.consumer.searchcommodity.bean.NearSearchWord;
import com.valvitec.consumer.searchcommodity.products.SearchProductResultActivity;
import com.valvitec.consumer.searchshops.ui.BuySendShopActivity;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void setUp() {
		SearchTests.start();
	}

	/** Opened as the categories tab's search bar opens it (ConsumerFacade2.openSearchResult with no mode). */
	static SearchActivity open() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("shopid", "").putExtra("searchType", "")
				.putExtra("keyword", "").putExtra("give_flag", 0).putExtra("flag", 0);
		return Robolectric.buildActivity(SearchActivity.class, i).setup().get();
	}

	/** Hot word -> suggestions -> product search; the word is kept in the history, which can be cleared. */
	@Test
	public void hotWordSuggestsAndSearchesProducts() throws Exception {
		final SearchActivity a = open();
		final ViewGroup flow = (ViewGroup) a.findViewById(R.id.hot_wrod_flow);
		SearchTests.await(() -> flow.getChildCount() == 10);
		Button first = (Button) flow.getChildAt(0);
		assertEquals("火锅", first.getText().toString());

		first.performClick();
		SearchTests.await(() -> a.tipsWords != null && a.tipsWords.contains("老城火锅"));
		assertEquals(View.VISIBLE, a.tipsContainer.getVisibility());

		a.findViewById(R.id.search_product).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(SearchProductResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("火锅", next.getStringExtra("keyword"));
		assertTrue(a.isFinishing());

		final SearchHistoryDao dao = new SearchHistoryDao(RuntimeEnvironment.getApplication());
		SearchTests.await(() -> dao.hasHistory());
		final SearchActivity again = open();
		assertEquals(View.VISIBLE, again.historyLayout.getVisibility());
		assertEquals("火锅", again.historyWords.get(0).getWord());
		again.findViewById(R.id.search_clear_history).performClick();
		assertEquals(View.GONE, again.historyLayout.getVisibility());
		assertEquals(0, dao.getAllWords().size());
	}

	/** In buy-send shop mode the search button opens the shops taking part for the word; one opens its detail. */
	@Test
	public void buySendShopModeListsShopsOfTheWord() throws Exception {
		BuySendManager.getInstance().setLocation(1, "34.7800", "113.6800", "410100", "郑州", "金水区", "花园路12号", "花园路");
		Intent s = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra("searchType", "buysendshop")
				.putExtra("give_flag", 1);
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, s).setup().get();
		search.searchInput.setText("火锅");
		search.findViewById(R.id.search_button).performClick();
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals(BuySendShopActivity.class.getName(), next.getComponent().getClassName());

		BuySendShopActivity shops = Robolectric.buildActivity(BuySendShopActivity.class, next).setup().get();
		final ListView list = (ListView) shops.findViewById(R.id.list_view);
		SearchTests.await(() -> list.getAdapter().getCount() == 1);
		assertEquals("老城火锅", ((NearbyShopBean) list.getAdapter().getItem(0)).getBusshopname());
		list.performItemClick(null, 0, 0);
		Intent opened = shadowOf(shops).getNextStartedActivity();
		assertEquals(ShopsDetailActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("s1", opened.getStringExtra("shopid"));
	}

	/** "换一批" asks for the next ten hot words. */
	@Test
	public void changeBatchShowsTheNextHotWords() throws Exception {
		final SearchActivity a = open();
		final ViewGroup flow = (ViewGroup) a.findViewById(R.id.hot_wrod_flow);
		SearchTests.await(() -> flow.getChildCount() > 0);
		final String firstWord = ((Button) flow.getChildAt(0)).getText().toString();
		a.findViewById(R.id.search_change_batch).performClick();
		SearchTests.await(() -> flow.getChildCount() > 0 && !firstWord.equals(((Button) flow.getChildAt(0)).getText().toString()));
	}

	/** Searching a word again keeps one history row for it, as the latest. */
	@Test
	public void historyKeepsOneRowPerWord() throws Exception {
		// the search screen reads its history when it opens, before any search saves a word (two
		// helpers opening the new database at once would both create its table)
		assertTrue(words().isEmpty());
		SearchHistoryDao dao = new SearchHistoryDao(RuntimeEnvironment.getApplication());
		dao.saveWord(new NearSearchWord("奶茶", null));
		SearchTests.await(() -> words().size() == 1);
		dao.saveWord(new NearSearchWord("火锅", null));
		SearchTests.await(() -> words().size() == 2);
		dao.saveWord(new NearSearchWord("奶茶", null));
		SearchTests.await(() -> {
			List<NearSearchWord> words = words();
			return words.size() == 2 && "奶茶".equals(words.get(1).getWord());
		});
	}

	/** Read through a DAO of its own, as each screen does, so a read never closes the writer's database. */
	static List<NearSearchWord> words() {
		return new SearchHistoryDao(RuntimeEnvironment.getApplication()).getAllWords();
	}
}
