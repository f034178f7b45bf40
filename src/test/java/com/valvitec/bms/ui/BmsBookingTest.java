/*
 * Drives the old BMS ordering screens under Robolectric. Each test opens the product list for shop
 * s2 and waits for the products to appear. The checkout tests then tap a tea, go on to the
 * quantity screen and then to ConfirmPayActivity, checking the totals shown at each step. Before
 * building any screen, each test signs in through OldMineTests and clears the static
 * com.valvitec.bms.util.Constant.cList so picks from an earlier test cannot carry over. It also
 * fakes the device's front task. The tests that order also copy the login into BmsToConsumer2Mgr.
 * The last test follows a product into its detail page, then its like count and its buy button.
 */
package com.valvitec.bms.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.bms.BmsToConsumer2Mgr;
import com.valvitec.bms.bean.Bms_CookbookBean;
import com.valvitec.bms.bean.Bms_FastHomeDetailBean;
import com.valvitec.consumer.R;
import com.valvitec.consumer.ui.shopping.ConfirmPayActivity;
import com.valvitec.consumer.ui.third.OldMineTests;
import com.valvitec.consumer.util.Constant;
import com.valvitec.start.Screens;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

/** Old 百秒送 ordering: a shop's products, pick some, choose quantities, then check out. */
@RunWith(RobolectricTestRunner.class)
public class BmsBookingTest {
	/**
	 * JUnit 4 builds a new test class instance for each test method, so each test gets its own
	 * rule instance.
	 */
	@Rule
	public final ApiStub api = new ApiStub();

	/** The device's front task: the old BMS screens ask for its top activity before showing their progress dialog. */
	static void frontTask(Class<?> top) {
		// Only topActivity is filled in, and it names the class passed in, so the screen that asks
		// sees itself on top.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(RuntimeEnvironment.getApplication(), top);
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		// setTasks replaces the whole task list with this single entry, so each call overrides the
		// one before. It must run before the activity is built.
		shadowOf(am).setTasks(Collections.singletonList(task));
	}

	/** The list row of the product with this name, or -1. */
	static int rowOf(ListView list, String name) {
		// Items that are not Bms_CookbookBean are skipped. The first row whose name matches wins,
		// and -1 lets callers poll with ">= 0" until the row exists.
		for (int i = 0; i < list.getCount(); i++)
			if (list.getItemAtPosition(i) instanceof Bms_CookbookBean && name.equals(((Bms_CookbookBean) list.getItemAtPosition(i)).getName()))
				return i;
		return -1;
	}

	@Test
	public void picksATeaAndChecksOut() throws Exception {
		OldMineTests.signIn();
		// the BMS module's own copy of the login (nothing in the app hands it on yet)
		BmsToConsumer2Mgr.getInstance().setConsumerUserInfo(Constant.token, Constant.userinfo, true);
		com.valvitec.bms.util.Constant.cList.clear();
		frontTask(BmsBookingListOldActivity.class);
		// ShopInfo is a non-static inner class, so it needs an enclosing Bms_FastHomeDetailBean
		// instance to be created.
		Bms_FastHomeDetailBean.ShopInfo shop = new Bms_FastHomeDetailBean().new ShopInfo();
		shop.setShopid("s2");
		shop.setBusshopname("一点点奶茶");
		// This start price of 20 is what the quantity screen later shows as "（20元起送）".
		shop.setStartprice("20");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), BmsBookingListOldActivity.class).putExtra("shopinfo", shop).putExtra("name", "");
		BmsBookingListOldActivity products = Robolectric.buildActivity(BmsBookingListOldActivity.class, open).setup().get();
		ListView list = (ListView) products.findViewById(R.id.listview_data);
		// The list is not filled when setup returns, so the test polls until the tea's row is
		// present.
		OldMineTests.await(() -> rowOf(list, "珍珠奶茶") >= 0);

		int tea = rowOf(list, "珍珠奶茶");
		// The row view is built straight from the adapter rather than taken from the list's
		// children. The tea's row index is passed as both the position and the id.
		list.performItemClick(list.getAdapter().getView(tea, null, list), tea, tea);
		// One tea is picked, so the total is that tea's price, ￥10.00.
		assertEquals("￥10.00", ((TextView) products.findViewById(R.id.tv_checkMoney)).getText().toString());
		products.findViewById(R.id.tvSelect).performClick();
		// getNextStartedActivity pops the intent that the click recorded; it returns null when
		// nothing was started.
		Intent choose = shadowOf(products).getNextStartedActivity();
		assertEquals(BmsBookingChooseNumActivity.class.getName(), choose.getComponent().getClassName());

		BmsBookingChooseNumActivity quantities = Robolectric.buildActivity(BmsBookingChooseNumActivity.class, choose).setup().get();
		assertEquals("￥10.00", ((TextView) quantities.findViewById(R.id.tv_checkMoney)).getText().toString());
		// The test expects checkout to go ahead even though the ￥10.00 total is below the 20 yuan
		// start price.
		assertEquals("（20元起送）", ((TextView) quantities.findViewById(R.id.tv_startprice)).getText().toString());
		quantities.findViewById(R.id.tvSelect).performClick();
		Intent pay = shadowOf(quantities).getNextStartedActivity();
		assertEquals(ConfirmPayActivity.class.getName(), pay.getComponent().getClassName());
	}

	/** A second tea: the order keeps the tea's own price (12.00), not the cart total. */
	@Test
	public void aSecondTeaKeepsItsPriceOnTheOrder() throws Exception {
		OldMineTests.signIn();
		BmsToConsumer2Mgr.getInstance().setConsumerUserInfo(Constant.token, Constant.userinfo, true);
		com.valvitec.bms.util.Constant.cList.clear();
		frontTask(BmsBookingListOldActivity.class);
		Bms_FastHomeDetailBean.ShopInfo shop = new Bms_FastHomeDetailBean().new ShopInfo();
		shop.setShopid("s2");
		shop.setBusshopname("一点点奶茶");
		shop.setStartprice("20");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), BmsBookingListOldActivity.class).putExtra("shopinfo", shop).putExtra("name", "");
		BmsBookingListOldActivity products = Robolectric.buildActivity(BmsBookingListOldActivity.class, open).setup().get();
		ListView list = (ListView) products.findViewById(R.id.listview_data);
		OldMineTests.await(() -> rowOf(list, "珍珠奶茶") >= 0);
		int tea = rowOf(list, "珍珠奶茶");
		list.performItemClick(list.getAdapter().getView(tea, null, list), tea, tea);
		products.findViewById(R.id.tvSelect).performClick();
		// The intent popped from the list screen is used directly to build the quantity screen.
		BmsBookingChooseNumActivity quantities = Robolectric.buildActivity(BmsBookingChooseNumActivity.class, shadowOf(products).getNextStartedActivity()).setup().get();

		ListView chosen = (ListView) quantities.findViewById(R.id.listview);
		// One tap on the row's add button makes two teas: 2 × 10.00 = ￥20.00.
		chosen.getAdapter().getView(rowOf(chosen, "珍珠奶茶"), null, chosen).findViewById(R.id.iv_add).performClick();
		assertEquals("￥20.00", ((TextView) quantities.findViewById(R.id.tv_checkMoney)).getText().toString());
		quantities.findViewById(R.id.tvSelect).performClick();
		ConfirmPayActivity pay = Robolectric.buildActivity(ConfirmPayActivity.class, shadowOf(quantities).getNextStartedActivity()).setup().get();
		// The assertion message is the whole list of texts, so a failure prints everything the
		// payment screen showed.
		List<String> shown = Screens.texts(pay);
		assertTrue(shown.toString(), shown.contains("￥12.00"));
		// The ￥20.00 cart total must not appear anywhere on the payment screen.
		assertFalse(shown.toString(), shown.contains("￥20.00"));
	}

	@Test
	public void nothingPickedAsksForAProduct() throws Exception {
		// No login is copied to BmsToConsumer2Mgr here, and the shop has no name or start price;
		// this test only needs the list to load.
		OldMineTests.signIn();
		com.valvitec.bms.util.Constant.cList.clear();
		frontTask(BmsBookingListOldActivity.class);
		Bms_FastHomeDetailBean.ShopInfo shop = new Bms_FastHomeDetailBean().new ShopInfo();
		shop.setShopid("s2");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), BmsBookingListOldActivity.class).putExtra("shopinfo", shop).putExtra("name", "");
		BmsBookingListOldActivity products = Robolectric.buildActivity(BmsBookingListOldActivity.class, open).setup().get();
		ListView list = (ListView) products.findViewById(R.id.listview_data);
		// Waiting for the products first means that no screen opening is caused by nothing being
		// picked, not by an empty list.
		OldMineTests.await(() -> rowOf(list, "珍珠奶茶") >= 0);
		products.findViewById(R.id.tvSelect).performClick();
		// With no product picked, tapping the select button starts no activity.
		assertTrue(shadowOf(products).getNextStartedActivity() == null);
	}

	@Test
	public void aProductsDetailShowsWhoAteItAndUnlikes() throws Exception {
		OldMineTests.signIn();
		BmsToConsumer2Mgr.getInstance().setConsumerUserInfo(Constant.token, Constant.userinfo, true);
		com.valvitec.bms.util.Constant.cList.clear();
		frontTask(BmsBookingListOldActivity.class);
		Bms_FastHomeDetailBean.ShopInfo shop = new Bms_FastHomeDetailBean().new ShopInfo();
		shop.setShopid("s2");
		Intent open = new Intent(RuntimeEnvironment.getApplication(), BmsBookingListOldActivity.class).putExtra("shopinfo", shop).putExtra("name", "");
		BmsBookingListOldActivity products = Robolectric.buildActivity(BmsBookingListOldActivity.class, open).setup().get();
		ListView list = (ListView) products.findViewById(R.id.listview_data);
		OldMineTests.await(() -> rowOf(list, "珍珠奶茶") >= 0);
		// Tapping the product's image opens the detail screen, not the item click used for
		// picking.
		list.getAdapter().getView(rowOf(list, "珍珠奶茶"), null, list).findViewById(R.id.zaniv_shopsinfo_img).performClick();
		Intent detailIntent = shadowOf(products).getNextStartedActivity();
		assertEquals(BmsSeeBigActivity.class.getName(), detailIntent.getComponent().getClassName());

		// The faked front task is switched to the detail screen before it is built.
		frontTask(BmsSeeBigActivity.class);
		// no shop phones picked up on earlier pages
		com.valvitec.consumer.MyApplication.phone = "";
		com.valvitec.consumer.MyApplication.telphone = "";
		BmsSeeBigActivity detail = Robolectric.buildActivity(BmsSeeBigActivity.class, detailIntent).setup().get();
		// the stats request names the shop's small and big type as the product list gave them
		String sent = "&" + new String(detail.request.getBody(), "UTF-8") + "&";
		assertTrue(sent, sent.contains("&type_id=" + com.valvitec.bms.util.Constant.typeid + "&")
				&& sent.contains("&big_type_id=" + com.valvitec.bms.util.Constant.bigtypeid + "&"));
		// u1 ordered it once (the only one who did) and likes it
		OldMineTests.await(() -> "我吃过1次".equals(((TextView) detail.findViewById(R.id.tvEat)).getText().toString()));
		assertEquals("1人吃过", ((TextView) detail.findViewById(R.id.tvPeopleEat)).getText().toString());
		assertEquals("260人喜欢", ((TextView) detail.findViewById(R.id.tvPeopleLike)).getText().toString());
		detail.findViewById(R.id.ivAddLike).performClick();
		// Tapping like on a product the user already likes drops the count from 260 to 259.
		OldMineTests.await(() -> "259人喜欢".equals(((TextView) detail.findViewById(R.id.tvPeopleLike)).getText().toString()));

		detail.findViewById(R.id.buy).performClick();
		// The buy button on the detail page leads to the detail's own quantity screen.
		assertEquals(BmsBookingChooseNumFromDetailActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}
}
