package com.valvitec.consumer.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.util.Constant;
import com.valvitec.start.Screens;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
		OldUi.device();
		// a fresh start: no coupon claimed yet (an earlier test's claim makes the 店家直团 page reload unlocated on resume)
		Constant.isGetTuan = false;
	}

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
		main.findViewById(R.id.ui_main_tab_special).performClick();
		Screens.idle();
		final ListView list = (ListView) main.findViewById(R.id.self_dianzhang_list);
		// shops with a valid coupon near the user: 欢唱KTV's coupon has ended
		assertTrue(Screens.await(() -> list != null && shops(list).size() == 2));
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i) instanceof NearbyShopBean
					&& shop.equals(((NearbyShopBean) list.getAdapter().getItem(i)).getBusshopname())) {
				shadowOf(list).performItemClick(i);
				break;
			}
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CouponDetailActivity.class.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void specialsTabListsGroupCouponsNearby() throws Exception {
		Intent coupon = openCouponOf("一点点奶茶");
		NearbyShopBean shop = (NearbyShopBean) coupon.getSerializableExtra("shopinfo");
		assertEquals("q2", shop.getCouponid());
		assertEquals("第二杯半价", shop.getCoupon_title());
	}

	/** The coupon page of the shop's row, signed in as the user. */
	private static CouponDetailActivity signedInCouponPage(String shop, String user, final String title) throws Exception {
		Intent intent = openCouponOf(shop);
		MyApplication.getInstance().saveValue(Constant.str_isLoginSuccess, "1");
		MyApplication.getInstance().saveValue("myuserid", user);
		Constant.token = "tk-" + user;
		final CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class, intent).setup().get();
		assertTrue(Screens.await(() -> title.equals(((TextView) detail.findViewById(R.id.tv_coupon_titlemsg)).getText().toString())));
		return detail;
	}

	@Test
	public void claimingACouponShowsItsCode() throws Exception {
		final CouponDetailActivity detail = signedInCouponPage("一点点奶茶", "u2", "第二杯半价");
		detail.findViewById(R.id.btn_coupon_getcoupon).performClick();
		assertTrue(Screens.await(() -> shadowOf(detail).peekNextStartedActivity() != null));
		Intent code = shadowOf(detail).getNextStartedActivity();
		assertEquals(TwoDimensionCodeActivity.class.getName(), code.getComponent().getClassName());
		assertTrue(Constant.isGetTuan);
		TwoDimensionCodeActivity page = Robolectric.buildActivity(TwoDimensionCodeActivity.class, code).setup().get();
		assertTrue(Screens.texts(page).contains("本券由[一点点奶茶]发行"));
	}

	@Test
	public void aCouponIsClaimedOnlyOnce() throws Exception {
		// u1 holds 老城火锅's coupon already
		final CouponDetailActivity detail = signedInCouponPage("老城火锅", "u1", "满100减20");
		detail.findViewById(R.id.btn_coupon_getcoupon).performClick();
		assertTrue(Screens.await(() -> "已领取过".equals(ShadowToast.getTextOfLatestToast())));
		assertNull(shadowOf(detail).getNextStartedActivity());
	}
}
