/*
 * Tests the gift-balance exchange from balance selection, through the product grid, to the
 * exchange list where an order is submitted. The helpers chain. products waits for the ￥1.20
 * total, then opens the grid once its four products load. find locates a product by id, and pick
 * checks that product and opens the exchange list. addresses initialises the address manager,
 * which the tests fill or empty before picking.
 */
package com.valvitec.consumer.ui.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.ExchangeRightBean;
import com.valvitec.consumer.bean2.response.GiveOrderBean;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.module.shoppingcartandbuy.BuyerAddrsMgr;
import com.valvitec.consumer.ui.game.GameTests;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Old UI: exchanging the chosen gift balance for products (兑换清单, addgiveorder). */
@RunWith(RobolectricTestRunner.class)
public class ExchangeSubmitTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/** From 选择金额 to the products (with the records' ￥1.20 to spend). */
	static ExchangeNewActivity products() throws Exception {
		SelectMoneyActivity select = Robolectric.setupActivity(SelectMoneyActivity.class);
		// Waiting until the total reads ￥1.20 means the records have loaded and been chosen, so
		// the tap passes that total on to the grid.
		GameTests.await(() -> "￥1.20".equals(GameTests.text(select, R.id.tv_selectmoney_totalmoney)));
		select.findViewById(R.id.btn_selectmoney_gocge).performClick();
		ExchangeNewActivity products = Robolectric.buildActivity(ExchangeNewActivity.class, GameTests.next(select)).setup().get();
		GridView grid = (GridView) products.findViewById(R.id.gv_echange_data);
		// The grid's adapter may still be null until the products arrive, so the null check has to
		// come before the count.
		GameTests.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
		return products;
	}

	/** The position of the gift product id in the products grid. */
	static int find(ExchangeNewActivity products, String id) {
		ListAdapter adapter = ((GridView) products.findViewById(R.id.gv_echange_data)).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (id.equals(((ExchangeRightBean) adapter.getItem(i)).getGive_product_id()))
				return i;
		// An id missing from the grid fails with that id as the message rather than returning an
		// unusable position.
		throw new AssertionError(id);
	}

	/** Checks the product id in the grid and goes on to the exchange list. */
	static ExDetailedlListActivity pick(String id) throws Exception {
		ExchangeNewActivity products = products();
		GridView grid = (GridView) products.findViewById(R.id.gv_echange_data);
		// getView builds a row for the product's position instead of relying on the grid's
		// laid-out children. Clicking that row's checkbox marks the product for exchange.
		grid.getAdapter().getView(find(products, id), null, grid).findViewById(R.id.cbx_exchange_select).performClick();
		products.findViewById(R.id.btn_exchange_gocge).performClick();
		Intent next = GameTests.next(products);
		return Robolectric.buildActivity(ExDetailedlListActivity.class, next).setup().get();
	}

	static BuyerAddrsMgr addresses() {
		BuyerAddrsMgr mgr = WZMainMgr.getInstance().getBuyerAddrsMgr();
		// init is called on every use, so the manager is bound to the current application before
		// it is read or changed.
		mgr.init(RuntimeEnvironment.getApplication());
		return mgr;
	}

	/** The order is placed with the chosen records; their balance goes down by the product's price. */
	@Test
	public void exchangesAndSpendsTheBalance() throws Exception {
		GameTests.signIn("");
		addresses().add("u1", "小明", "13800000001", "河南省郑州市金水区花园路10号", "a1");
		ExDetailedlListActivity list = pick("gp1");
		// gp1's ￥1.00 price is the total, and the chosen ￥1.20 balance is shown beside it. Since
		// 1.00 does not exceed 1.20, the order can be submitted.
		assertEquals("￥1.00", GameTests.text(list, R.id.tv_exdetail_totalmoney));
		assertEquals("￥1.20", GameTests.text(list, R.id.tv_exdetail_givemoney));
		list.findViewById(R.id.btn_exdetail_gocge).performClick();
		GameTests.await(() -> list.isFinishing());

		SelectMoneyActivity again = Robolectric.setupActivity(SelectMoneyActivity.class);
		// After the order, 1.20 − 1.00 = 0.20 remains on the records, so a fresh selection screen
		// must show ￥0.20.
		GameTests.await(() -> "￥0.20".equals(GameTests.text(again, R.id.tv_selectmoney_totalmoney)));
		ExchangeRecordActivity records = Robolectric.setupActivity(ExchangeRecordActivity.class);
		ListView orders = (ListView) records.findViewById(R.id.listview);
		// Items are type-checked before the cast. The wait ends only when the 矿泉水 order exists and
		// its status reads 待发货.
		GameTests.await(() -> {
			for (int i = 0; i < orders.getCount(); i++)
				if (orders.getItemAtPosition(i) instanceof GiveOrderBean && "矿泉水".equals(((GiveOrderBean) orders.getItemAtPosition(i)).getProduct_name()))
					return "待发货".equals(((GiveOrderBean) orders.getItemAtPosition(i)).getStatus_note());
			return false;
		});
	}

	/** A product dearer than the chosen balance can't be submitted. */
	@Test
	public void refusesMoreThanTheBalance() throws Exception {
		GameTests.signIn("");
		addresses().add("u1", "小明", "13800000001", "河南省郑州市金水区花园路10号", "a1");
		ExDetailedlListActivity list = pick("gp2");
		// gp2 costs ￥50.00, far above the chosen ￥1.20, so the button reads 余额不足 and cannot be
		// clicked.
		assertEquals("￥50.00", GameTests.text(list, R.id.tv_exdetail_totalmoney));
		assertEquals("余额不足", GameTests.text(list, R.id.btn_exdetail_gocge));
		assertFalse(list.findViewById(R.id.btn_exdetail_gocge).isClickable());
	}

	/** Tapping a product shows its detail, with the product's own picture. */
	@Test
	public void showsAProduct() throws Exception {
		GameTests.signIn("");
		ExchangeNewActivity products = products();
		GridView grid = (GridView) products.findViewById(R.id.gv_echange_data);
		shadowOf(grid).performItemClick(find(products, "gp1"));
		ExProductDetailActivity detail = Robolectric.buildActivity(ExProductDetailActivity.class, GameTests.next(products)).setup().get();
		assertEquals("矿泉水", GameTests.text(detail, R.id.tv_exproduct_name));
		assertEquals("￥1.00", GameTests.text(detail, R.id.tv_exproduct_price));
		assertEquals("兑换后三日内发货", GameTests.text(detail, R.id.tv_exproduct_know));
		// The stand-in answers any host's picture, so the bitmap shown is matched to the one loaded for the product's own URL.
		ImageView image = (ImageView) detail.findViewById(R.id.iv_exprodict_img);
		// The instanceof check runs first, so the cast cannot fail while another kind of drawable
		// is shown.
		GameTests.await(() -> image.getDrawable() instanceof BitmapDrawable && MemoryCacheUtils.findCachedBitmapsForImageUri("http://img1.shopapp.example/give/gp1.jpg",
				ImageLoader.getInstance().getMemoryCache()).contains(((BitmapDrawable) image.getDrawable()).getBitmap()));
		detail.findViewById(R.id.tv_exproduct_url).performClick();
		// The link opens a page whose url extra is the product's own page.
		assertEquals("http://h5.shopapp.example/give/gp1.html", GameTests.next(detail).getStringExtra("url"));
	}

	/** Without a saved address nothing is ordered. */
	@Test
	public void needsAnAddress() throws Exception {
		GameTests.signIn("");
		BuyerAddrsMgr mgr = addresses();
		// delete is called only when a current address exists, leaving the exchange list with none
		// to show.
		if (mgr.getCurBuyerAddr() != null)
			mgr.delete();
		ExDetailedlListActivity list = pick("gp1");
		assertEquals(View.VISIBLE, list.findViewById(R.id.ll_exdetail_exist).getVisibility());
		list.findViewById(R.id.btn_exdetail_gocge).performClick();
		assertEquals("请选择收货人及地址信息", ShadowToast.getTextOfLatestToast());
		// The toast and the still-open screen together show that the submit stopped before any
		// order went out.
		assertFalse(list.isFinishing());
	}
}
