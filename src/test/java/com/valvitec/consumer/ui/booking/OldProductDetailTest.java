/*
 * Drives the old dish detail screen under Robolectric, with the ApiStub rule answering its
 * requests and each test signed in first through BookingUi.signIn. open() builds the intent the
 * shop's goods list would send: Gson parses the shop and dish beans from inline JSON. It then
 * waits for the detail answer, which arrives after setup returns. Each test clicks a control and
 * polls with BookingUi.await. Screens reached next come from BookingUi.next and are built as real
 * activities, so the cart and order pages are checked with the data this page handed them.
 */
package com.valvitec.consumer.ui.booking;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.ShoppingOrderBean;
import com.valvitec.consumer.bean2.ShoppingProMsgBean;
import com.valvitec.consumer.module.shoppingcartandbuy.BuyOrderDataInfo;
import com.valvitec.consumer.module.shoppingcartandbuy.CommoditBeanBase;
import com.valvitec.consumer.module.shoppingcartandbuy.ShopinfoBeanBase;
import com.valvitec.consumer.ui.shopping.ConfirmPayActivity;
import com.valvitec.consumer.ui.shopping.ShoppingCartActivity;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Old UI: a dish's detail page (老城火锅's 麻辣牛肉锅): like and unlike, add to cart, buy. */
@RunWith(RobolectricTestRunner.class)
public class OldProductDetailTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void signIn() {
		BookingUi.signIn();
	}

	/** The detail page as the shop's goods list opens it. */
	static CommodityDetailActivity open() throws Exception {
		// MyApplication.lat and lon are static fields, set here before the activity is built so
		// its creation already sees this location.
		MyApplication.lat = "34.7800";
		MyApplication.lon = "113.6800";
		Gson gson = new Gson();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailActivity.class);
		i.putExtra("shopinfo", gson.fromJson("{shopid:'s1',busshopname:'老城火锅',big_type_id:'1',type_id:'101',online_pay:'1',like_num:'320',evaluate:'4.6',lat:'34.7530',lon:'113.6650'}",
				ShopinfoBeanBase.class));
		// price and wzprice differ, which lets the buy test tell them apart: the order and its
		// total carry wzprice 59.00, not price 68.00.
		i.putExtra("commoditinfo", gson.fromJson("{productid:'p1',shopid:'s1',name:'麻辣牛肉锅',bigurl:'http://img1.shopapp.example/p/p1.jpg',price:'68.00',wzprice:'59.00',num:'0'}",
				CommoditBeanBase.class));
		i.putExtra("belong", "1");
		// setup() runs create, start and resume, but the detail request is still outstanding when
		// it returns.
		CommodityDetailActivity a = Robolectric.buildActivity(CommodityDetailActivity.class, i).setup().get();
		// the like button shows once the dish's detail says whether the user likes it
		BookingUi.await(() -> a.findViewById(R.id.iv_add_like).getBackground() != null);
		return a;
	}

	/** Liking counts the user in the dish's likes; liking again (now liked) takes the like back. */
	@Test
	public void likesAndUnlikesTheDish() throws Exception {
		CommodityDetailActivity a = open();
		assertEquals("麻辣牛肉锅", BookingUi.text(a, R.id.tv_name));
		// Each click acts on the liked state the page last learned, so the first click likes and
		// the second unlikes; the count in tv_sold_num goes 0, 1, 0.
		a.findViewById(R.id.iv_add_like).performClick();
		BookingUi.await(() -> "已售1".equals(BookingUi.text(a, R.id.tv_sold_num)));
		a.findViewById(R.id.iv_add_like).performClick();
		BookingUi.await(() -> "已售0".equals(BookingUi.text(a, R.id.tv_sold_num)));
	}

	/** 加入购物车 puts one 麻辣牛肉锅 in u1's cart, beside the 鲜切羊肉 already there; the cart button opens the cart showing both. */
	@Test
	public void addsTheDishToTheCart() throws Exception {
		// cartNum is a static counter, reset so that waiting for 1 means this test's add.
		Constant.cartNum = 0;
		CommodityDetailActivity a = open();
		a.findViewById(R.id.tv_addtocart).performClick();
		BookingUi.await(() -> Constant.cartNum == 1);
		a.findViewById(R.id.btn_ok).performClick();
		Intent next = BookingUi.next(a);
		assertEquals(ShoppingCartActivity.class.getName(), next.getComponent().getClassName());
		ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class, next).setup().get();
		ListView shops = (ListView) cart.findViewById(R.id.lv_shoppingcart_content);
		// Waits for two shop rows, as counted by OldDishListTest.rows; only the s1 row is read
		// below.
		BookingUi.await(() -> OldDishListTest.rows(shops) == 2);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < OldDishListTest.rows(shops); i++) {
			// getItemAtPosition counts header views, so the header count is added to reach data
			// row i.
			ShoppingOrderBean shop = (ShoppingOrderBean) shops.getItemAtPosition(i + shops.getHeaderViewsCount());
			if ("s1".equals(shop.getShopid()))
				for (ShoppingProMsgBean p : shop.getProductlist())
					names.add(p.getName() + " x" + p.getNum());
		}
		// Sorting frees the check from the order the cart returns; by UTF-16 code unit 鲜切羊肉 sorts
		// before 麻辣牛肉锅, matching the expected list.
		Collections.sort(names);
		assertEquals(Arrays.asList("鲜切羊肉 x1", "麻辣牛肉锅 x1"), names);
	}

	/** 立即购买 goes to the order page with just this dish, one at 59.00, from 老城火锅. */
	@Test
	public void buyOpensTheOrderPageWithTheDish() throws Exception {
		CommodityDetailActivity a = open();
		a.findViewById(R.id.tv_buy).performClick();
		Intent next = BookingUi.next(a);
		assertEquals(ConfirmPayActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("showPaymentType", -1));
		assertEquals("2", next.getStringExtra("Orderclass"));
		BuyOrderDataInfo order = (BuyOrderDataInfo) next.getSerializableExtra("oderInfo");
		assertEquals(1, order.getProductList().size());
		assertEquals("s1", order.getProductList().get(0).getBuyshopinfo().getShopid());
		assertEquals(1, order.getProductList().get(0).getProductlist().size());
		assertEquals("p1", order.getProductList().get(0).getProductlist().get(0).getProductid());
		assertEquals("1", order.getProductList().get(0).getProductlist().get(0).getNum());
		assertEquals("59.00", order.getProductList().get(0).getProductlist().get(0).getWzprice());
		ConfirmPayActivity pay = Robolectric.buildActivity(ConfirmPayActivity.class, next).setup().get();
		// One dish at 59.00 gives 1 × 59.00 = 59.00, shown as 合计:￥59.00 on the built order page.
		assertEquals("合计:￥59.00", BookingUi.text(pay, R.id.tv_total_price));
	}

	/** A page opened before the like was given still offers it; the server refuses a second like. */
	@Test
	public void secondLikeFromStalePageIsRefused() throws Exception {
		CommodityDetailActivity first = open();
		// Both pages load before any like, so both show the dish as not liked.
		CommodityDetailActivity stale = open();
		first.findViewById(R.id.iv_add_like).performClick();
		BookingUi.await(() -> "已售1".equals(BookingUi.text(first, R.id.tv_sold_num)));
		stale.findViewById(R.id.iv_add_like).performClick();
		BookingUi.await(() -> "已收藏该商品".equals(ShadowToast.getTextOfLatestToast()));
		// The refused like leaves the stale page's count at 已售0, even though the first page's like
		// was kept.
		assertEquals("已售0", BookingUi.text(stale, R.id.tv_sold_num));
	}
}
