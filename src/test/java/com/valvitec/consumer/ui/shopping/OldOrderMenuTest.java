/*
 * Tests the old order-kinds menu and the editable goods list of an order. The menu test matches
 * each row id to its label and follows the retail row. The signed-out test clears the stored user
 * id and token, opens the coupon-order screen, and switches its tabs, waiting on the ApiStub after
 * each step. The goods test builds the order data from JSON, raises one quantity, and reads back
 * the list returned on leaving.
 */
package com.valvitec.consumer.ui.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.valvitec.consumer.R;
import com.valvitec.consumer.module.shoppingcartandbuy.BuyOrderDataInfo;
import com.valvitec.consumer.module.shoppingcartandbuy.Buytinfo_base;
import com.valvitec.consumer.ui.booking.BookingUi;
import com.valvitec.consumer.ui.OldUi;
import com.valvitec.consumer.ui.booking.MineOrderActivity;
import com.valvitec.consumer.ui.third.MyOrderActivity;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Old UI: the menu of order kinds, and the editable list of the goods being ordered. */
@RunWith(RobolectricTestRunner.class)
public class OldOrderMenuTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void signIn() {
		BookingUi.signIn();
	}

	/** The menu shows its five kinds of orders; "普通订单" opens my retail orders. */
	@Test
	public void opensRetailOrders() {
		MyOrderActivity menu = Robolectric.setupActivity(MyOrderActivity.class);
		// rows and labels run in parallel, so index i pairs each row id with its expected label.
		int[] rows = { R.id.rl_normal_order, R.id.rl_berserk_order, R.id.rl_three_order, R.id.rl_tuan_order, R.id.rl_tuan_afterbuy };
		String[] labels = { "普通订单", "疯抢订单", "三人团订单", "团购订单", "消费后付款订单" };
		for (int i = 0; i < rows.length; i++)
			assertEquals(labels[i], OldUi.row(menu.getWindow().getDecorView(), rows[i]));
		menu.findViewById(R.id.rl_normal_order).performClick();
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(MineOrderActivity.class.getName(), next.getComponent().getClassName());
	}

	/** Signed out, "三人团订单" opens; the stand-in's "login timed out" answer (no totalpage) leaves every tab standing. */
	@Test
	public void signedOutCouponOrdersOpenWithoutCrashing() throws Exception {
		// Clearing the stored user id and the token leaves the app signed out.
		com.valvitec.consumer.MyApplication.getInstance().saveValue("myuserid", "");
		com.valvitec.consumer.util.Constant.token = "";
		MyOrderActivity menu = Robolectric.setupActivity(MyOrderActivity.class);
		menu.findViewById(R.id.rl_three_order).performClick();
		com.valvitec.consumer.ui.third.order.SaleOrderActivity sale = Robolectric
				.buildActivity(com.valvitec.consumer.ui.third.order.SaleOrderActivity.class, shadowOf(menu).getNextStartedActivity()).setup().get();
		// Pending API answers are waited for before any tab is tapped.
		api.awaitAnswers();
		sale.findViewById(R.id.btn_sale_consumption).performClick();
		// The main looper is idled first so work posted by the tab change runs before the next
		// wait.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		api.awaitAnswers();
		sale.findViewById(R.id.btn_sale_expired).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		api.awaitAnswers();
		org.junit.Assert.assertFalse(sale.isFinishing());
	}

	/** The goods list of an order from the cart (珍珠奶茶 x2): adding one saves 3 in the cart and shows it; back returns the list. */
	@Test
	public void changesQuantityInCart() throws Exception {
		// Gson reads this single-quoted, unquoted-key JSON leniently. The order holds one shop
		// with one product of quantity 2.
		BuyOrderDataInfo info = new Gson().fromJson("{strOderComeFrom:'1',productlist:[{buyshopinfo:{shopid:'s2',shopname:'一点点奶茶'},"
				+ "productlist:[{productid:'p3',name:'珍珠奶茶',num:'2',type:'1',wzprice:'10.00',price:'12.00'}]}]}", BuyOrderDataInfo.class);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ShoppingCartListActivity.class);
		i.putExtra("info", info);
		ShoppingCartListActivity a = Robolectric.buildActivity(ShoppingCartListActivity.class, i).setup().get();
		ListView shops = (ListView) a.findViewById(R.id.lv_shoppingcartlist_content);
		ListView goods = (ListView) shops.getAdapter().getView(0, null, shops).findViewById(R.id.lv_shoppingcart_proMsg);
		goods.getAdapter().getView(0, null, goods).findViewById(R.id.tv_pronum_add).performClick();
		Buytinfo_base shop = info.getProductList().get(0);
		// One tap on add raises quantity 2 to 3.
		BookingUi.await(() -> "3".equals(shop.getProductlist().get(0).getNum()));

		a.findViewById(R.id.title_btn_left).performClick();
		BuyOrderDataInfo back = (BuyOrderDataInfo) shadowOf(a).getResultIntent().getSerializableExtra("BuyOrderDataInfo");
		// The value joins product id p3, the new quantity 3 and type 1.
		assertEquals("p3_3_1", back.getProductlistQequest());
	}
}
