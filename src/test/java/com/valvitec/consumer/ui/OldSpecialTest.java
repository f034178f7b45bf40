/*
 * Robolectric tests that drive the old main screen's specials tab from shop list to coupon detail,
 * claim and category picker. Before each test, the device is placed and opened through OldUi, and
 * Constant.isGetTuan is cleared. openCouponOf clicks the named shop's row and returns the
 * CouponDetailActivity intent, which signedInCouponPage builds after writing login values into
 * MyApplication and Constant.token. openTypePicker reaches NearTypeActivity through the last
 * hot-category cell, and typeResult follows the CouponTypeResultActivity it starts. The tests
 * share static state in Constant and the saved values, so each test sets what it reads.
 */
package com.valvitec.consumer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.ui.booking.NearTypeActivity;
import com.valvitec.consumer.ui.specialment.CouponTypeResultActivity;
import com.valvitec.consumer.util.Constant;
import com.valvitec.start.Screens;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** 旧版特惠: the specials tab's group-coupon shops, a coupon's detail and claiming it for its code page. */
@RunWith(RobolectricTestRunner.class)
public class OldSpecialTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void setUp() {
		// The location properties, permissions and open cities must be in place before any
		// activity is built.
		OldUi.device();
		// a fresh start: no coupon claimed yet (an earlier test's claim makes the 店家直团 page reload unlocated on resume)
		Constant.isGetTuan = false;
	}

	/**
	 * Keeps only the shop rows. OldUi.items has already dropped null items, and other item types
	 * are filtered out here, so the size checks count shops alone.
	 */
	private static List<NearbyShopBean> shops(ListView list) {
		List<NearbyShopBean> out = new ArrayList<NearbyShopBean>();
		for (Object o : OldUi.items(list.getAdapter()))
			if (o instanceof NearbyShopBean)
				out.add((NearbyShopBean) o);
		return out;
	}

	/** The specials tab's group-coupon list, and the coupon page the shop's row opens. */
	private static Intent openCouponOf(String shop) throws Exception {
		MainActivity main = OldUi.openMain();
		// The tab click alone may leave work queued, so idling lets the specials page lay out
		// before its list is looked up.
		main.findViewById(R.id.ui_main_tab_special).performClick();
		Screens.idle();
		final ListView list = (ListView) main.findViewById(R.id.self_dianzhang_list);
		// shops with a valid coupon near the user: 欢唱KTV's coupon has ended
		assertTrue(Screens.await(() -> list != null && shops(list).size() == 2));
		// This walks adapter positions rather than the filtered shops, because performItemClick
		// needs the adapter index. If no name matches, nothing is clicked and the intent check
		// below fails.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof NearbyShopBean
					&& shop.equals(((NearbyShopBean) list.getAdapter().getItem(i)).getBusshopname())) {
				shadowOf(list).performItemClick(i);
				// Stops at the first match so that only one activity is started.
				break;
			}
		// getNextStartedActivity takes the intent off the shadow's queue, so later reads in this
		// test see only newer starts.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CouponDetailActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void specialsTabListsGroupCouponsNearby() throws Exception {
		Intent coupon = openCouponOf("一点点奶茶");
		// The row's bean travels in the "shopinfo" extra, so the coupon fields are checked there
		// without building the detail page.
		NearbyShopBean shop = (NearbyShopBean) coupon.getSerializableExtra("shopinfo");
		assertEquals("q2", shop.getCouponid());
		assertEquals("第二杯半价", shop.getCoupon_title());
	}

	/** The coupon page of the shop's row, signed in as the user. */
	private static CouponDetailActivity signedInCouponPage(String shop, String user, final String title) throws Exception {
		Intent intent = openCouponOf(shop);
		// The login flag, user id and token are written before the build, so they are already set
		// when setup runs and when the claim button is clicked later.
		MyApplication.getInstance().saveValue(Constant.str_isLoginSuccess, "1");
		MyApplication.getInstance().saveValue("myuserid", user);
		Constant.token = "tk-" + user;
		final CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class, intent).setup().get();
		// The title text is the loaded signal: waiting for the expected title means the coupon
		// data has arrived before a test clicks anything.
		assertTrue(Screens.await(() -> title.equals(((TextView) detail.findViewById(R.id.tv_coupon_titlemsg)).getText().toString())));
		return detail;
	}

	@Test
	public void claimingACouponShowsItsCode() throws Exception {
		final CouponDetailActivity detail = signedInCouponPage("一点点奶茶", "u2", "第二杯半价");
		detail.findViewById(R.id.btn_coupon_getcoupon).performClick();
		// peek leaves the intent queued, so the wait does not consume it before it is read on the
		// next line.
		assertTrue(Screens.await(() -> shadowOf(detail).peekNextStartedActivity() != null));
		Intent code = shadowOf(detail).getNextStartedActivity();
		assertEquals(TwoDimensionCodeActivity.class.getName(), code.getComponent().getClassName());
		// The claim sets this static flag, which is why setUp resets it for every test.
		assertTrue(Constant.isGetTuan);
		TwoDimensionCodeActivity page = Robolectric.buildActivity(TwoDimensionCodeActivity.class, code).setup().get();
		assertTrue(Screens.texts(page).contains("本券由[一点点奶茶]发行"));
	}

	@Test
	public void aCouponIsClaimedOnlyOnce() throws Exception {
		// u1 holds 老城火锅's coupon already
		final CouponDetailActivity detail = signedInCouponPage("老城火锅", "u1", "满100减20");
		// u1 already holds this coupon, so the click must end in the toast and start no activity.
		detail.findViewById(R.id.btn_coupon_getcoupon).performClick();
		assertTrue(Screens.await(() -> "已领取过".equals(ShadowToast.getTextOfLatestToast())));
		// A null result shows that no code page was queued after the refusal.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	/** The category picker as the 团 page's last hot-category cell opens it (flag and coupon "1"). */
	private static NearTypeActivity openTypePicker() throws Exception {
		MainActivity main = OldUi.openMain();
		main.findViewById(R.id.ui_main_tab_special).performClick();
		Screens.idle();
		final ListView list = (ListView) main.findViewById(R.id.self_dianzhang_list);
		assertTrue(Screens.await(() -> list != null && shops(list).size() == 2));
		// The hot-category grid lives in one of the list's header views, so only positions below
		// getHeaderViewsCount are searched, and the loop stops at the first header that holds it.
		GridView hot = null;
		for (int i = 0; hot == null && i < list.getHeaderViewsCount(); i++)
			hot = (GridView) list.getAdapter().getView(i, null, list).findViewById(R.id.gv_special_hotcoupon);
		final GridView grid = hot;
		assertTrue(Screens.await(() -> grid.getAdapter().getCount() > 0));
		// The last cell is at count minus one; with 8 cells, that is position 7.
		grid.performItemClick(null, grid.getAdapter().getCount() - 1, 0);
		// The picker is started for a result, so it is read from the for-result queue rather than
		// getNextStartedActivity.
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(NearTypeActivity.class.getName(), asked.intent.getComponent().getClassName());
		assertEquals("1", asked.intent.getStringExtra("flag"));
		assertEquals("1", asked.intent.getStringExtra("coupon"));
		// Building the picker with the captured intent lets it see the "flag" and "coupon" extras
		// that were just checked.
		NearTypeActivity types = Robolectric.buildActivity(NearTypeActivity.class, asked.intent).setup().get();
		final ListView right = (ListView) types.findViewById(R.id.lv_rightdata);
		assertTrue(Screens.await(() -> right.getAdapter() != null && right.getAdapter().getCount() > 0));
		return types;
	}

	/** The 团 page's visible category selector (全部分类) opens the category picker. */
	@Test
	public void theCategorySelectorOpensTheTypePicker() throws Exception {
		MainActivity main = OldUi.openMain();
		main.findViewById(R.id.ui_main_tab_special).performClick();
		Screens.idle();
		final ListView list = (ListView) main.findViewById(R.id.self_dianzhang_list);
		assertTrue(Screens.await(() -> list != null && shops(list).size() == 2));
		// The visible selector must start the same picker for a result as the hot-category cell
		// does.
		main.findViewById(R.id.tv_alltype).performClick();
		ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
		assertTrue(asked != null);
		assertEquals(NearTypeActivity.class.getName(), asked.intent.getComponent().getClassName());
	}

	/** The coupon shops of the type page the picker started. */
	private static List<NearbyShopBean> typeResult(NearTypeActivity types) throws Exception {
		// The picker finishes itself once a type is chosen, after it has started the result page.
		assertTrue(types.isFinishing());
		Intent next = shadowOf(types).getNextStartedActivity();
		assertEquals(CouponTypeResultActivity.class.getName(), next.getComponent().getClassName());
		// The coupon flag is passed on to the result page, which is why its list holds coupon
		// shops only.
		assertEquals("1", next.getStringExtra("coupon"));
		CouponTypeResultActivity result = Robolectric.buildActivity(CouponTypeResultActivity.class, next).setup().get();
		final ListView list = (ListView) result.findViewById(R.id.sl_coupontype_reuslt);
		assertTrue(Screens.await(() -> shops(list).size() > 0));
		return shops(list);
	}

	@Test
	public void aTypePickedOnTheGroupPageListsItsShopsWithCoupons() throws Exception {
		NearTypeActivity types = openTypePicker();
		OldMainTest.clickSmallType((ListView) types.findViewById(R.id.lv_rightdata), "火锅");
		// peek keeps the intent queued so that typeResult can still take it. Type ids 1 and 101
		// are what the 火锅 row carries.
		Intent next = shadowOf(types).peekNextStartedActivity();
		assertEquals("1", next.getStringExtra("bigTypeId"));
		assertEquals("101", next.getStringExtra("smallTypeId"));
		// 洛阳水席 serves 火锅 too, in another city
		List<NearbyShopBean> shops = typeResult(types);
		// Only one shop matches, because the other 火锅 shop is outside the located city.
		assertEquals(1, shops.size());
		assertEquals("老城火锅", shops.get(0).getBusshopname());
	}

	@Test
	public void allTypesListsOnlyShopsWithAValidCoupon() throws Exception {
		NearTypeActivity types = openTypePicker();
		// The title's right button picks every type instead of a single small type.
		types.findViewById(R.id.title_btn_right).performClick();
		// 数码天地 and 花园广场 hold no coupon, 欢唱KTV's has ended
		List<String> names = new ArrayList<String>();
		for (NearbyShopBean s : typeResult(types))
			names.add(s.getBusshopname());
		// Of the listed shops, only the two with a valid coupon remain.
		assertEquals(2, names.size());
		assertTrue(names.contains("老城火锅") && names.contains("一点点奶茶"));
	}
}
