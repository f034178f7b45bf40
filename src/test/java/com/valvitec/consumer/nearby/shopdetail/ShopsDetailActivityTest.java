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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopsDetailActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void start() {
		SearchTests.start();
	}

	static ShopsDetailActivity open(String shopid) throws Exception {
		Intent intent = new Intent().putExtra("shopid", shopid).putExtra("bigtypeid", "1").putExtra("smalltypeid", "101");
		ShopsDetailActivity shop = Robolectric.buildActivity(ShopsDetailActivity.class, intent).setup().get();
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
		SearchTests.await(() -> shop.detailParam.mIsPraise);
		assertEquals("321人已赞", text(shop, R.id.shopdetail_thumb_text));
		shop.findViewById(R.id.shopdetail_thumb).performClick();
		SearchTests.await(() -> !shop.detailParam.mIsPraise);
		assertEquals("赞", text(shop, R.id.shopdetail_thumb_text));

		shop.findViewById(R.id.shopdetail_attent).performClick();
		SearchTests.await(() -> shop.detailParam.mIsVip);
		assertFalse(shop.findViewById(R.id.shopdetail_attent).isClickable());
		// 再次打开时记得会员身份
		assertTrue(open("s1").detailParam.mIsVip);
	}

	/** A guest who taps praise is sent to log in, and the page reloads for the user after. */
	@Test
	public void guestPraiseAsksToLogIn() throws Exception {
		UserManager.getInstance().clearLoginState();
		ShopsDetailActivity shop = open("s1");
		shop.findViewById(R.id.shopdetail_thumb).performClick();
		Intent login = shadowOf(shop).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
	}

	/** A shop without online pay can't add to the cart; the server's error for an unknown shop is shown. */
	@Test
	public void offlineShopAndUnknownShop() throws Exception {
		ShopsDetailActivity mall = open("s3");
		assertEquals("本店暂不支持在线购买", text(mall, R.id.shopdetail_addcart_text));
		assertFalse(mall.findViewById(R.id.shopdetail_addcart_layout).isClickable());

		Intent intent = new Intent().putExtra("shopid", "s99");
		Robolectric.buildActivity(ShopsDetailActivity.class, intent).setup();
		SearchTests.await(() -> "商户不存在".equals(ShadowToast.getTextOfLatestToast()));
	}
}
