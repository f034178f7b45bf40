package com.valvitec.consumer.searchshops.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.market.NearbyMarketActivity;
import com.valvitec.consumer.nearby.shopdetail.ui.ShopsDetailActivity;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchShopsFragmentTest {
	@Rule
	public final ApiStub api = new ApiStub();

	MainActivity main;
	SearchShopsFragment tab;

	@Before
	public void openNearbyTab() throws Exception {
		// 标签页是静态的，新打开时回到“我的城市”
		SearchShopsFragment.currentTab = 3;
		SearchTests.start();
		SearchTests.signIn();
		main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.main_tab_nearby).performClick();
		SearchTests.await(() -> nearby() != null);
		tab = nearby();
	}

	SearchShopsFragment nearby() {
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof SearchShopsFragment && f.getView() != null)
				return (SearchShopsFragment) f;
		return null;
	}

	static List<String> names(ListView list) {
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			out.add(((NearbyShopBean) list.getAdapter().getItem(i)).getBusshopname());
		return out;
	}

	/** "我的城市" lists the shops of the user's keywords (火锅, 奶茶) in the city, nearest first; a shop opens its page. */
	@Test
	public void myCityListsShopsOfMyKeywords() throws Exception {
		SearchTests.await(() -> tab.cityFragment != null && tab.cityFragment.listView.getAdapter().getCount() > 0);
		ListView list = tab.cityFragment.listView;
		assertEquals(Arrays.asList("一点点奶茶", "老城火锅"), names(list));
		list.performItemClick(null, 0, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(ShopsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("s2", next.getStringExtra("shopid"));
	}

	/** "全部分类" lists the shops of the city within 5 km; the mall among them opens the mall's shop list. */
	@Test
	public void allCategoriesListsTheCityAndOpensTheMall() throws Exception {
		main.findViewById(R.id.radio_all_category).performClick();
		SearchTests.await(() -> tab.getChildFragmentManager().getFragments().size() > 1 && allList() != null
				&& allList().getAdapter().getCount() > 0);
		ListView list = allList();
		List<String> shops = names(list);
		assertEquals("一点点奶茶", shops.get(0));
		assertEquals(4, shops.size());
		int mall = shops.indexOf("花园广场");
		list.performItemClick(null, mall, mall);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(NearbyMarketActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("s5", ((NearbyShopBean) next.getSerializableExtra("shopinfo")).getShopid());
	}

	ListView allList() {
		for (Fragment f : tab.getChildFragmentManager().getFragments())
			if (f != tab.cityFragment && f.isVisible() && f.getView() != null)
				return (ListView) f.getView().findViewById(R.id.search_shops_list_view);
		return null;
	}
}
