/*
 * Exercises the old goods screen for shops outside dining. open() parses the shop JSON into a
 * ShopinfoBeanBase and builds ShoppingListNoCanYinActivity with it. goods() reaches the nested
 * per-category list inside a row of the right-hand list. Tests wait until the category rows have
 * loaded from the ApiStub answers, then tick goods, search, or check the empty-shop message,
 * following checkout and search results through the intents the screen starts.
 */
package com.valvitec.consumer.ui.booking;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.valvitec.consumer.R;
import com.valvitec.consumer.module.shoppingcartandbuy.BuyOrderDataInfo;
import com.valvitec.consumer.module.shoppingcartandbuy.ShopinfoBeanBase;
import com.valvitec.consumer.ui.shopping.ConfirmPayActivity;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Old UI: a (non-restaurant) shop's goods by category, choosing some and going to checkout. */
@RunWith(RobolectricTestRunner.class)
public class OldShopGoodsTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void signIn() {
		BookingUi.signIn();
	}

	static ShoppingListNoCanYinActivity open(String shopJson) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ShoppingListNoCanYinActivity.class);
		i.putExtra("shopinfo", new Gson().fromJson(shopJson, ShopinfoBeanBase.class));
		return Robolectric.buildActivity(ShoppingListNoCanYinActivity.class, i).setup().get();
	}

	/** The goods of the category row, as the right list shows them. */
	static ListView goods(ListView right, int row) {
		// Calling getView with no view to recycle inflates a fresh category row, so its inner
		// goods list can be read without the row being on screen.
		return (ListView) right.getAdapter().getView(row, null, right).findViewById(R.id.listview);
	}

	/** 一点点奶茶: 奶茶 (珍珠奶茶, 抹茶奶茶) and 果汁 (鲜榨橙汁); choosing 珍珠奶茶 totals 10.00 and checks it out alone. */
	@Test
	public void choosesGoodsAndChecksOut() throws Exception {
		ShoppingListNoCanYinActivity a = open("{shopid:'s2',busshopname:'一点点奶茶',big_type_id:'1',type_id:'102',online_pay:'1'}");
		ListView right = (ListView) a.findViewById(R.id.lv_noCanyin_rightdata);
		// The adapter is set only after the goods answer; footer views are subtracted, so 2 means
		// the 奶茶 and 果汁 categories.
		BookingUi.await(() -> right.getAdapter() != null && right.getCount() - right.getFooterViewsCount() == 2);
		ListView tea = goods(right, 0);
		assertEquals(2, tea.getAdapter().getCount());
		assertEquals(1, goods(right, 1).getAdapter().getCount());
		// Ticking row 0 of the 奶茶 list selects 珍珠奶茶 once, and the bottom total shows ￥10.00 right
		// away, with no wait.
		tea.getAdapter().getView(0, null, tea).findViewById(R.id.iv_mark).performClick();
		assertEquals("￥10.00", BookingUi.text(a, R.id.tv_shoppinglist_checkMoney));

		a.findViewById(R.id.tv_shoppinglistSelect).performClick();
		Intent next = BookingUi.next(a);
		assertEquals(ConfirmPayActivity.class.getName(), next.getComponent().getClassName());
		BuyOrderDataInfo order = (BuyOrderDataInfo) next.getSerializableExtra("oderInfo");
		// Only the ticked tea is in the order: its request string is exactly p3_1_1, with no trace
		// of the other two goods.
		assertEquals("p3_1_1", order.getProductlistQequest());
	}

	/** Searching the shop's goods for 奶茶 finds its two teas; a found one opens its detail page. */
	@Test
	public void searchesTheShopsGoods() throws Exception {
		ShoppingListNoCanYinActivity a = open("{shopid:'s2',busshopname:'一点点奶茶',big_type_id:'1',type_id:'102',online_pay:'1'}");
		ListView right = (ListView) a.findViewById(R.id.lv_noCanyin_rightdata);
		BookingUi.await(() -> right.getAdapter() != null && right.getCount() - right.getFooterViewsCount() == 2);
		a.findViewById(R.id.ib_noCanYinsearch).performClick();
		SearchNoCanYinActivity search = Robolectric.buildActivity(SearchNoCanYinActivity.class, BookingUi.next(a)).setup().get();
		((EditText) search.findViewById(R.id.et_search)).setText("奶茶");
		search.findViewById(R.id.iv_search).performClick();
		ListView found = (ListView) search.findViewById(R.id.lv);
		assertEquals(2, found.getAdapter().getCount());
		// Position 1 is the second of the two found teas; the click must start the detail screen.
		found.performItemClick(null, 1, 1);
		Intent detail = BookingUi.next(search);
		assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
	}

	/** A shop without goods answers with the server's message. */
	@Test
	public void shopWithoutGoodsShowsServerMessage() throws Exception {
		// Shop s5 has no goods, so the screen shows the server's message as a toast instead of a
		// list.
		ShoppingListNoCanYinActivity a = open("{shopid:'s5',busshopname:'无商品',online_pay:'1'}");
		BookingUi.await(() -> "本店没有正在热卖的商品".equals(ShadowToast.getTextOfLatestToast()));
		// With nothing to buy, the bottom checkout bar is GONE rather than showing an empty total.
		assertEquals(View.GONE, a.findViewById(R.id.rl_shoppinglist_bottom).getVisibility());
	}
}
