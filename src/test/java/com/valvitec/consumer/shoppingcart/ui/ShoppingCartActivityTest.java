/*
 * ShoppingCartActivity is exercised while signed in. One test reads the cart into shopList, raises
 * a quantity with a product row's add button, deletes a shop through its clean icon and the
 * confirm dialog, re-reads to see both kept, and checks out. A second test uses two screens on one
 * cart, so one changes a product the other has already deleted. A third calls
 * ShoppingcarListDataTrans directly on JSON. productRow renders rows through the adapters' getView
 * instead of on-screen children, so it works whatever rows are laid out.
 */
package com.valvitec.consumer.shoppingcart.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valvitec.consumer.R;
import com.valvitec.consumer.pay.ui.PlaceanorderActivity;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.consumer.shoppingcart.bean.ShopInfo;
import com.valvitec.consumer.shoppingcart.bean.ShoppingcarListDataTrans;
import com.valvitec.consumer.shoppingcart.protocol.ShoppingCartR;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ShoppingCartActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void signIn() {
		// start comes before signIn for every test.
		SearchTests.start();
		SearchTests.signIn();
	}

	/**
	 * Delegates to SearchTests.await so the tests here can pass conditions in short form.
	 */
	static void await(Callable<Boolean> done) throws Exception {
		SearchTests.await(done);
	}

	/** The product row of the shop at shopIndex, as the cart list shows it. */
	static View productRow(ShoppingCartActivity a, int shopIndex, int productIndex) {
		ListView shops = (ListView) a.findViewById(R.id.lv_list);
		// A null convertView makes the adapter build a fresh row for shopIndex, whose clicks reach
		// the same adapter logic as a shown row.
		View shop = shops.getAdapter().getView(shopIndex, null, shops);
		ListView products = (ListView) shop.findViewById(R.id.lv_shoppingcart_proMsg);
		return products.getAdapter().getView(productIndex, null, products);
	}

	@Test
	public void listsChangesDeletesAndChecksOut() throws Exception {
		final ShoppingCartActivity a = Robolectric.setupActivity(ShoppingCartActivity.class);
		// Two shops once the cart has been read.
		await(() -> a.shopList.size() == 2);
		assertEquals("一点点奶茶", a.shopList.get(0).getShopname());
		TextView total = (TextView) a.findViewById(R.id.tv_total_price);
		// 59.00 is the total over both shops.
		assertEquals("合计:￥59.00", total.getText().toString());

		// Adds one to the first product of the first shop.
		productRow(a, 0, 0).findViewById(R.id.tv_pronum_add).performClick();
		// The quantity goes from 2 to 3, and the total from 59.00 to 69.00, so one unit of that
		// product adds 10.00.
		await(() -> "3".equals(a.shopList.get(0).getProductlist().get(0).getNum()));
		assertEquals("合计:￥69.00", total.getText().toString());

		ListView shops = (ListView) a.findViewById(R.id.lv_list);
		// Clean icon of the second shop; deletion happens only after the dialog's positive button.
		shops.getAdapter().getView(1, null, shops).findViewById(R.id.iv_shopcart_clean).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// One shop is left after the delete.
		await(() -> a.shopList.size() == 1);

		// 重新读取：服务端已保存数量与删除
		a.processLogic();
		// processLogic is called directly to re-read the cart, and requesting turns false when
		// that read is done.
		await(() -> !a.requesting.get());
		assertEquals(1, a.shopList.size());
		// The quantity 3 set earlier came back from the re-read.
		assertEquals("3", a.shopList.get(0).getProductlist().get(0).getNum());

		a.findViewById(R.id.tv_paycount).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(PlaceanorderActivity.class.getName(), next.getComponent().getClassName());
	}

	/** Two cart screens: after one deletes 珍珠奶茶, changing its quantity on the other shows the server's message. */
	@Test
	public void quantityOfProductRemovedElsewhereShowsServerMessage() throws Exception {
		final ShoppingCartActivity a = Robolectric.setupActivity(ShoppingCartActivity.class);
		final ShoppingCartActivity other = Robolectric.setupActivity(ShoppingCartActivity.class);
		// Both screens have read the same cart of two shops.
		await(() -> a.shopList.size() == 2 && other.shopList.size() == 2);
		ListView shops = (ListView) other.findViewById(R.id.lv_list);
		// The other screen deletes the first shop, the one holding the product that screen a
		// changes next.
		shops.getAdapter().getView(0, null, shops).findViewById(R.id.iv_shopcart_clean).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> other.shopList.size() == 1);

		// Screen a still lists the deleted product and raises its quantity.
		productRow(a, 0, 0).findViewById(R.id.tv_pronum_add).performClick();
		await(() -> !a.requesting.get());
		assertEquals("该商品不在购物车中", ShadowToast.getTextOfLatestToast());
		// The quantity stays at 2: the failed request does not change the local row.
		assertEquals("2", a.shopList.get(0).getProductlist().get(0).getNum());
	}

	@Test
	public void invalidProductsAreDroppedWithShopsLeftEmpty() {
		// Unquoted keys and single quotes are accepted by Gson's lenient parsing. Shop s1's only
		// product has price -2, and s2's product c has wzprice -2. Both products are dropped,
		// which leaves 1 of 3 products and removes s1, now empty, so 1 of 2 shops remains.
		String json = "{code:1,cartlist:[{shopid:'s1',productlist:[{productid:'a',price:'-2',wzprice:'-2'}]},"
				+ "{shopid:'s2',productlist:[{productid:'b',price:'5',wzprice:'4'},{productid:'c',price:'6',wzprice:'-2'}]}]}";
		List<ShopInfo> shops = ShoppingcarListDataTrans.trans(new Gson().fromJson(json, ShoppingCartR.class));
		assertEquals(1, shops.size());
		assertEquals("s2", shops.get(0).getShopid());
		assertEquals(1, shops.get(0).getProductlist().size());
		assertEquals("b", shops.get(0).getProductlist().get(0).getProductid());
	}
}
