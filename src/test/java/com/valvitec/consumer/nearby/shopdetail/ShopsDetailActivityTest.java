/*
 * Robolectric tests of ShopsDetailActivity: praise, joining, the goods cart, the coupon tab, a
 * guest's login, and shops that can't sell online or don't exist. open builds the page with shopid
 * and the category extras and awaits shopInfo, so each test starts on a loaded page. text reads a
 * TextView's text by id. State is checked through the page's detailParam flags and through the
 * texts the page shows, with signIn called only by tests that need a user.
 */
package com.valvitec.consumer.nearby.shopdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.nearby.shopdetail.ui.ShopsDetailActivity;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.consumer.usermgr.LoginActivity;
import com.valvitec.consumer.usermgr.UserManager;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopsDetailActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@org.junit.After
	public void settle() {
		com.valvitec.consumer.nearby.NearbyViews.settle();
	}

	@Before
	public void start() {
		SearchTests.start();
	}

	static ShopsDetailActivity open(String shopid) throws Exception {
		Intent intent = new Intent().putExtra("shopid", shopid).putExtra("bigtypeid", "1").putExtra("smalltypeid", "101");
		ShopsDetailActivity shop = Robolectric.buildActivity(ShopsDetailActivity.class, intent).setup().get();
		// Returns only after shopInfo is non-null, so callers can read the loaded page at once.
		SearchTests.await(() -> shop.shopInfo != null);
		return shop;
	}

	static String text(ShopsDetailActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The shop loads with its name and likes; praise adds one like, a second tap takes it back; joining makes the user a member. */
	@Test
	public void praisesAndJoinsTheShop() throws Exception {
		SearchTests.signIn();
		ShopsDetailActivity shop = open("s1");
		assertEquals("老城火锅", text(shop, R.id.shopdetail_shopname));
		assertEquals("赞", text(shop, R.id.shopdetail_thumb_text));

		shop.findViewById(R.id.shopdetail_thumb).performClick();
		// The flag is awaited first; the like text must then read 321人已赞, and a second tap must
		// reset both the flag and the text.
		SearchTests.await(() -> shop.detailParam.mIsPraise);
		assertEquals("321人已赞", text(shop, R.id.shopdetail_thumb_text));
		shop.findViewById(R.id.shopdetail_thumb).performClick();
		SearchTests.await(() -> !shop.detailParam.mIsPraise);
		assertEquals("赞", text(shop, R.id.shopdetail_thumb_text));

		shop.findViewById(R.id.shopdetail_attent).performClick();
		SearchTests.await(() -> shop.detailParam.mIsVip);
		// After joining, the join button must no longer be clickable.
		assertFalse(shop.findViewById(R.id.shopdetail_attent).isClickable());
		// 再次打开时记得会员身份
		assertTrue(open("s1").detailParam.mIsVip);
	}

	/** Goods tab: a checked product is added to the cart, and the cart badge counts it. */
	@Test
	public void addsACheckedProductToTheCart() throws Exception {
		SearchTests.signIn();
		ShopsDetailActivity shop = open("s1");
		android.widget.ListView goods = (android.widget.ListView) shop.findViewById(R.id.pinnedlist);
		SearchTests.await(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 2);
		// getView with a null convertView builds a new row bound to product 0; clicking its
		// item_multiple checks that product.
		android.view.View row = goods.getAdapter().getView(0, null, goods);
		row.findViewById(R.id.item_multiple).performClick();
		assertEquals("加入购物车(1)", text(shop, R.id.shopdetail_addcart_text));
		// The badge may be empty at first and then counts as 0, so an empty badge must become 1
		// and a badge of 2 must become 3.
		String before = text(shop, R.id.shopdetail_cart_badge);
		shop.findViewById(R.id.shopdetail_addcart_layout).performClick();
		SearchTests.await(() -> !text(shop, R.id.shopdetail_cart_badge).equals(before));
		assertEquals(String.valueOf(Integer.parseInt(before.isEmpty() ? "0" : before) + 1), text(shop, R.id.shopdetail_cart_badge));
	}

	/** The offers tab lists the shop's coupons; a coupon opens its detail. */
	@Test
	public void showsTheShopsCoupons() throws Exception {
		ShopsDetailActivity shop = open("s1");
		shop.findViewById(R.id.shopdetail_gototab_special).performClick();
		android.widget.ExpandableListView coupons = null;
		// Finds the coupon list in the ShopCouponListFragment among the page's fragments; if no
		// such fragment exists, coupons stays null.
		for (android.support.v4.app.Fragment f : shop.getSupportFragmentManager().getFragments())
			if (f instanceof com.valvitec.consumer.nearby.shopdetail.ui.fragment.ShopCouponListFragment)
				coupons = (android.widget.ExpandableListView) f.getView().findViewById(R.id.pinnedlist);
		// A separate final variable, because the lambda below can only capture an effectively
		// final one and coupons is reassigned in the loop.
		android.widget.ExpandableListView list = coupons;
		SearchTests.await(() -> list.getExpandableListAdapter() != null && list.getExpandableListAdapter().getGroupCount() > 0);
		com.valvitec.consumer.specialoffer.bean.CouponListBean coupon = (com.valvitec.consumer.specialoffer.bean.CouponListBean) list
				.getExpandableListAdapter().getChild(0, 0);
		assertEquals("满100减20", coupon.getTitle());
		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(shop).getNextStartedActivity();
		assertEquals(com.valvitec.consumer.specialoffer.CouponDetailActivity.class.getName(), detail.getComponent().getClassName());
	}

	/** A guest who taps praise is sent to log in, and the page reloads for the user after. */
	@Test
	public void guestPraiseAsksToLogIn() throws Exception {
		// Starts as a guest, so tapping praise must open LoginActivity.
		UserManager.getInstance().clearLoginState();
		Intent intent = new Intent().putExtra("shopid", "s1").putExtra("bigtypeid", "1").putExtra("smalltypeid", "101");
		org.robolectric.android.controller.ActivityController<ShopsDetailActivity> page = Robolectric.buildActivity(ShopsDetailActivity.class, intent).setup();
		ShopsDetailActivity shop = page.get();
		SearchTests.await(() -> shop.shopInfo != null);
		shop.findViewById(R.id.shopdetail_thumb).performClick();
		Intent login = shadowOf(shop).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		// The page is paused and stopped while the login page covers it, then restarted after the
		// login result is delivered.
		page.pause().stop();
		LoginActivity signIn = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		((android.widget.EditText) signIn.findViewById(R.id.et_login_phone)).setText("13800000001");
		((android.widget.EditText) signIn.findViewById(R.id.et_password)).setText("123456");
		signIn.findViewById(R.id.btn_login).performClick();
		SearchTests.await(signIn::isFinishing);
		// The login page's own result code and intent are passed back; mIsUserLogin must already
		// be true before the page resumes.
		shadowOf(shop).receiveResult(login, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
		assertTrue(shop.detailParam.mIsUserLogin);
		page.restart().resume();
		// the page reloads for the user behind its loading dialog; the user taps once it is gone
		SearchTests.await(() -> !ShadowDialog.getLatestDialog().isShowing());
		shop.findViewById(R.id.shopdetail_thumb).performClick();
		SearchTests.await(() -> shop.detailParam.mIsPraise);
		assertEquals("321人已赞", text(shop, R.id.shopdetail_thumb_text));
	}

	/** A shop without online pay can't add to the cart; the server's error for an unknown shop is shown. */
	@Test
	public void offlineShopAndUnknownShop() throws Exception {
		ShopsDetailActivity mall = open("s3");
		// Shop s3 has no online pay: the add-cart label must say so, and the layout must not be
		// clickable.
		assertEquals("本店暂不支持在线购买", text(mall, R.id.shopdetail_addcart_text));
		assertFalse(mall.findViewById(R.id.shopdetail_addcart_layout).isClickable());

		// Only shopid is given here, without the category extras; the unknown s99 must end in the
		// server's 商户不存在 toast.
		Intent intent = new Intent().putExtra("shopid", "s99");
		Robolectric.buildActivity(ShopsDetailActivity.class, intent).setup();
		SearchTests.await(() -> "商户不存在".equals(ShadowToast.getTextOfLatestToast()));
	}
}
