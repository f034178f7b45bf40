package com.valvitec.consumer.ui.booking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

	/** 老城火锅's 点菜: its two dishes listed; choosing 麻辣牛肉锅 counts 59.00, and the chosen list goes on to my menu. */
	@Test
	public void choosesDishesFromRestaurantEntry() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), FastCanYinActivity.class);
		i.putExtra("shopinfo", new Gson().fromJson("{shopid:'s1',busshopname:'老城火锅'}", NearbyShopBean.class));
		FastCanYinActivity entry = Robolectric.buildActivity(FastCanYinActivity.class, i).setup().get();
		entry.findViewById(R.id.btn_fastcanyin_Diancai).performClick();
		ShoppingListCanYinActivity a = Robolectric.buildActivity(ShoppingListCanYinActivity.class, BookingUi.next(entry)).setup().get();
		ListView dishes = (ListView) a.findViewById(R.id.lv_canyin_data);
		BookingUi.await(() -> rows(dishes) == 2);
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
