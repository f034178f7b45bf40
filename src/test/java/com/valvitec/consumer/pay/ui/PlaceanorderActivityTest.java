package com.valvitec.consumer.pay.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.valvitec.consumer.R;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.consumer.shoppingcart.ui.ShoppingCartActivity;
import com.valvitec.consumer.wxapi.WXEntryActivity;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PlaceanorderActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void signIn() {
		SearchTests.start();
		SearchTests.signIn();
	}

	/** The view under root whose tag is tag (the pay dialog tags its buttons with the pay type). */
	static View tagged(View root, Object tag) {
		if (tag.equals(root.getTag()))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = tagged(((ViewGroup) root).getChildAt(i), tag);
				if (v != null)
					return v;
			}
		return null;
	}

	/** Picks a pay type in the pay dialog the screen shows. */
	static void choosePayType(int payType) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		tagged(dialog.getWindow().getDecorView(), payType).performClick();
	}

	static Intent awaitStarted(final Activity a) throws Exception {
		final Intent[] next = new Intent[1];
		SearchTests.await(() -> next[0] != null || (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	@Test
	public void placesOrderFromCartAndAlipayAnswersUnpaid() throws Exception {
		final ShoppingCartActivity cart = Robolectric.setupActivity(ShoppingCartActivity.class);
		final ListView shops = (ListView) cart.findViewById(R.id.lv_list);
		SearchTests.await(() -> shops.getAdapter() != null && shops.getAdapter().getCount() == 2);
		cart.findViewById(R.id.tv_paycount).performClick();
		Intent order = shadowOf(cart).getNextStartedActivity();

		PlaceanorderActivity a = Robolectric.buildActivity(PlaceanorderActivity.class, order).setup().get();
		a.findViewById(R.id.order_pay_btn).performClick();
		choosePayType(1);
		Intent pay = awaitStarted(a);
		assertEquals(WzPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(1, pay.getIntExtra("pay_mode", 0));
		assertTrue(pay.getStringExtra("tradeno").startsWith("T"));
		assertEquals(59.0, pay.getDoubleExtra("totalPrice", 0), 0.001);

		// 支付宝替身：未支付
		final WzPayActivity wz = Robolectric.buildActivity(WzPayActivity.class, pay).setup().get();
		SearchTests.await(wz::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(wz).getResultCode());
		assertEquals(0, shadowOf(wz).getResultIntent().getIntExtra("m_PayReturnStatus", -1));
	}

	@Test
	public void unionPayAnswersUnpaid() throws Exception {
		Intent pay = new Intent(RuntimeEnvironment.getApplication(), WzPayActivity.class).putExtra("pay_mode", 3).putExtra("tradeno", "TN1");
		WzPayActivity wz = Robolectric.buildActivity(WzPayActivity.class, pay).setup().get();
		Intent sdk = awaitStarted(wz);
		Intent answer = new Intent().putExtra("pay_result", "cancel");
		shadowOf(wz).receiveResult(sdk, Activity.RESULT_CANCELED, answer);
		assertTrue(wz.isFinishing());
		assertEquals(0, shadowOf(wz).getResultIntent().getIntExtra("m_PayReturnStatus", -1));
	}

	@Test
	public void wechatResponseReachesThePayScreen() {
		// 未知的支付方式：不拉起支付，等待结果
		Intent pay = new Intent(RuntimeEnvironment.getApplication(), WzPayActivity.class).putExtra("pay_mode", 9).putExtra("tradeno", "TN2");
		WzPayActivity wz = Robolectric.buildActivity(WzPayActivity.class, pay).setup().get();
		assertFalse(wz.isFinishing());

		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
		PayResp resp = new PayResp();
		resp.errCode = BaseResp.ErrCode.ERR_COMM;
		entry.onResp(resp);
		assertTrue(entry.isFinishing());
		assertTrue(wz.isFinishing());
		assertEquals(3, shadowOf(wz).getResultIntent().getIntExtra("m_PayReturnStatus", -1));
	}

	@Test
	public void wechatNotInstalledClosesWithoutResult() {
		Intent pay = new Intent(RuntimeEnvironment.getApplication(), WzPayActivity.class).putExtra("pay_mode", 5).putExtra("tradeno", "TN3");
		WzPayActivity wz = Robolectric.buildActivity(WzPayActivity.class, pay).setup().get();
		assertTrue(wz.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(wz).getResultCode());
	}

	@Test
	public void withoutTradeNumberNothingIsLaunched() {
		WzPayActivity wz = Robolectric.buildActivity(WzPayActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WzPayActivity.class).putExtra("pay_mode", 1)).setup().get();
		assertFalse(wz.isFinishing());
		assertEquals(wz.getString(R.string.lack_tradeno), ShadowToast.getTextOfLatestToast());
	}
}
