package com.valvitec.consumer.ui.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.ui.first.FastCanYinActivity;
import com.valvitec.consumer.util.Constant;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Old UI: a restaurant's dish lists (点菜), the chosen dishes and their counts, on to the menu to submit. */
@RunWith(RobolectricTestRunner.class)
public class OldDishListTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void signIn() {
		BookingUi.signIn();
		Constant.isAddFoodSuccess = "";
		Constant.a = "a";
	}

	static int rows(ListView lv) {
		return lv.getAdapter() == null ? -1 : lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
	}

	/** 老城火锅's 点菜 list as its entry page opens it, once its two dishes are listed. */
	static ShoppingListCanYinActivity openDishList() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FastCanYinActivity.class);
		i.putExtra("shopinfo", new Gson().fromJson("{shopid:'s1',busshopname:'老城火锅'}", NearbyShopBean.class));
		FastCanYinActivity entry = Robolectric.buildActivity(FastCanYinActivity.class, i).setup().get();
		entry.findViewById(R.id.btn_fastcanyin_Diancai).performClick();
		ShoppingListCanYinActivity a = Robolectric.buildActivity(ShoppingListCanYinActivity.class, BookingUi.next(entry)).setup().get();
		ListView dishes = (ListView) a.findViewById(R.id.lv_canyin_data);
		BookingUi.await(() -> rows(dishes) == 2);
		return a;
	}

	/** 老城火锅's 点菜: its two dishes listed; choosing 麻辣牛肉锅 counts 59.00, and the chosen list goes on to my menu. */
	@Test
	public void choosesDishesFromRestaurantEntry() throws Exception {
		ShoppingListCanYinActivity a = openDishList();
		ListView dishes = (ListView) a.findViewById(R.id.lv_canyin_data);
		dishes.performItemClick(dishes.getAdapter().getView(0, null, dishes), 0, 0);
		assertEquals("￥59.00", BookingUi.text(a, R.id.tv_checkMoney));

		a.findViewById(R.id.ll_checkNum).performClick();
		Intent chosen = shadowOf(a).getNextStartedActivity();
		assertEquals(ShoppingChooseNumActivity.class.getName(), chosen.getComponent().getClassName());
		ShoppingChooseNumActivity num = Robolectric.buildActivity(ShoppingChooseNumActivity.class, chosen).setup().get();
		assertEquals("￥59.00", BookingUi.text(num, R.id.tv_total));
		num.findViewById(R.id.btn_submit).performClick();
		Intent menu = shadowOf(num).getNextStartedActivity();
		assertEquals(MyCaiDanActivity.class.getName(), menu.getComponent().getClassName());
		assertEquals("s1", menu.getStringExtra("shopid"));
		MyCaiDanActivity caidan = Robolectric.buildActivity(MyCaiDanActivity.class, menu).setup().get();
		assertEquals("59.00", BookingUi.text(caidan, R.id.tv_caidan_price));
	}

	/** Menu search: 鱼 finds nothing; 羊肉 finds 鲜切羊肉, picking it adds it to the chosen dishes, and back on the list it counts 1份, ￥39.00. */
	@Test
	public void searchPicksDishIntoChosenList() throws Exception {
		ShoppingListCanYinActivity a = openDishList();
		a.findViewById(R.id.ib_shoppinglistcanyin_search).performClick();
		Intent started = shadowOf(a).getNextStartedActivity();
		assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
		SearchActivity s = Robolectric.buildActivity(SearchActivity.class, started).setup().get();
		EditText query = (EditText) s.findViewById(R.id.et_search);
		query.setText("鱼");
		s.findViewById(R.id.iv_search).performClick();
		assertEquals("无搜索内容", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, s.findViewById(R.id.llSearchNoData).getVisibility());

		query.setText("羊肉");
		s.findViewById(R.id.iv_search).performClick();
		ListView found = (ListView) s.findViewById(R.id.lv);
		assertEquals(1, rows(found));
		found.performItemClick(found.getAdapter().getView(0, null, found), 0, 0);
		assertEquals(1, Constant.cList.size());
		assertEquals("鲜切羊肉", Constant.cList.get(0).getName());

		s.findViewById(R.id.title_btn_right).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
		Intent result = shadowOf(s).getResultIntent();
		assertTrue(result.getStringArrayListExtra("del_id").isEmpty());
		shadowOf(a).receiveResult(started, Activity.RESULT_OK, result);
		assertEquals("点菜量：1份", BookingUi.text(a, R.id.tv_checkNum));
		assertEquals("￥39.00", BookingUi.text(a, R.id.tv_checkMoney));
	}

	/** The older 点菜 list of a shop: its menu and its 荤素 page list the shop's dishes by category (牛羊肉: 2). */
	@Test
	public void bookingListShowsMenuByCategory() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), BookingListActivity.class);
		i.putExtra("shopid", "s1");
		MyApplication.getImageLoader(RuntimeEnvironment.getApplication()); // as the app's earlier screens leave it
		BookingListActivity a = Robolectric.buildActivity(BookingListActivity.class, i).setup().get();
		ListView dishes = (ListView) a.findViewById(R.id.listview_data);
		ListView left = (ListView) a.findViewById(R.id.listview_left_menu);
		BookingUi.await(() -> rows(dishes) == 2);
		assertEquals(1, rows(left));
		assertEquals(2, rows((ListView) a.findViewById(R.id.listview_data1)));
	}

	/** The other older 点菜 list shows the same shop's dishes. */
	@Test
	public void shoppingListShowsDishes() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ShoppingListActivity.class);
		i.putExtra("shopid", "s2");
		ShoppingListActivity a = Robolectric.buildActivity(ShoppingListActivity.class, i).setup().get();
		ListView dishes = (ListView) a.findViewById(R.id.lv_rightdata);
		BookingUi.await(() -> rows(dishes) == 3);
	}
}
