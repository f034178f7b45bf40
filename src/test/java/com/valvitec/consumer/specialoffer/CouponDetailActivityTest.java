/*
 * CouponDetailActivity is opened through open() with a NearbyShopBean and type "0" in its intent.
 * Each test waits until the coupon's title shows, then taps the buy button. Signed in, coupon q2
 * toasts "领取成功" and opens CouponDetailCordActivity, while q1 collapses the detail. After
 * clearLoginState, the tap opens LoginActivity with no toast. Each test starts and signs in
 * itself, and @After settles after every test.
 */
package com.valvitec.consumer.specialoffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.specialoffer.bean.CouponListBean;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.consumer.usermgr.UserManager;
import com.valvitec.testsupport.ApiStub;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 特价详情: the coupon from the stand-in, claiming it (once) and the login it needs. */
@RunWith(RobolectricTestRunner.class)
public class CouponDetailActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@After
	public void settle() {
		// Runs after every test, whether it passed or failed.
		com.valvitec.consumer.nearby.NearbyViews.settle();
	}

	private CouponDetailActivity open(String couponid, String shopid) throws Exception {
		// The shop is built around an empty CouponListBean; only the coupon id, shop id,
		// online_pay "0" and shop name are set.
		NearbyShopBean shop = new NearbyShopBean(new CouponListBean());
		shop.setCouponid(couponid);
		shop.setShopid(shopid);
		shop.setOnline_pay("0");
		shop.setBusshopname("一点点奶茶");
		// Passed in as the "shopinfo" extra with type "0".
		Intent in = new Intent().putExtra("shopinfo", shop).putExtra("type", "0");
		final CouponDetailActivity screen = Robolectric.buildActivity(CouponDetailActivity.class, in).setup().get();
		return screen;
	}

	private static String text(CouponDetailActivity screen, int id) {
		// Reads the current text of the TextView with the given id.
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void claimACoupon() throws Exception {
		SearchTests.start();
		SearchTests.signIn();
		final CouponDetailActivity screen = open("q2", "s2");
		// The title shows once the coupon has loaded; q2 is "第二杯半价".
		SearchTests.await(() -> "第二杯半价".equals(text(screen, R.id.text_c_detail_title)));
		screen.findViewById(R.id.btn_buy).performClick();
		// The success toast comes first, then the detail screen is opened.
		SearchTests.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(CouponDetailCordActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aCouponIsClaimedOnlyOnce() throws Exception {
		SearchTests.start();
		SearchTests.signIn();
		final CouponDetailActivity screen = open("q1", "s1");
		// Coupon q1 is "满100减20"; the test taps buy once it is loaded.
		SearchTests.await(() -> "满100减20".equals(text(screen, R.id.text_c_detail_title)));
		screen.findViewById(R.id.btn_buy).performClick();
		// 服务器回 code 0：内容收起，显示无券
		SearchTests.await(() -> screen.findViewById(R.id.scroll_c_detail).getVisibility() == View.GONE);
	}

	@Test
	public void claimingNeedsLogin() throws Exception {
		SearchTests.start();
		SearchTests.signIn();
		// Signed out after start and signIn, so the rest of the setup stays in place.
		UserManager.getInstance().clearLoginState();
		final CouponDetailActivity screen = open("q2", "s2");
		SearchTests.await(() -> "第二杯半价".equals(text(screen, R.id.text_c_detail_title)));
		// Removes any intent recorded while the screen loaded, so the next read is the one the tap
		// caused.
		shadowOf(screen).getNextStartedActivity();
		screen.findViewById(R.id.btn_buy).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		// Compared by class name as a string.
		assertEquals("com.valvitec.consumer.usermgr.LoginActivity", next.getComponent().getClassName());
		// No toast: the login screen opens instead of a claim request.
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
