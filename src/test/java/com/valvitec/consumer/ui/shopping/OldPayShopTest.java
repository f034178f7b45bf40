/*
 * Tests paying a shop found by its code on the old pay screens, after signing in. payShop enters
 * the code, checks that PaymentActivity was started, and builds it from that intent. One test pays
 * 50 and cancels the order, and one is refused before any payment choice appears.
 */
package com.valvitec.consumer.ui.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.valvitec.consumer.R;
import com.valvitec.consumer.ui.booking.BookingUi;
import com.valvitec.consumer.view2.ChoosListDialog;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Old UI: paying a shop found by its code (一点点奶茶, 100002); the Alipay stand-in never pays. */
@RunWith(RobolectricTestRunner.class)
public class OldPayShopTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void signIn() {
		BookingUi.signIn();
	}

	/**
	 * A fresh selection screen is opened for each call. Whatever the code lookup puts in the
	 * intent reaches the payment screen.
	 */
	static PaymentActivity payShop(String code) throws Exception {
		SelectPayActivity select = Robolectric.setupActivity(SelectPayActivity.class);
		((EditText) select.findViewById(R.id.et_code)).setText(code);
		select.findViewById(R.id.btn_code).performClick();
		Intent next = BookingUi.next(select);
		assertEquals(PaymentActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(PaymentActivity.class, next).setup().get();
	}

	/** 50 yuan to the shop: the order is placed, Alipay cancels, and no success page opens. */
	@Test
	public void paysShopAndCancelsUnpaidOrder() throws Exception {
		PaymentActivity pay = payShop("100002");
		assertEquals("付款给 一点点奶茶", BookingUi.text(pay, R.id.tv_shop_name));
		((EditText) pay.findViewById(R.id.et_total_price)).setText("50");
		pay.findViewById(R.id.btn_pay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_alipay_pay).performClick();
		BookingUi.await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
		// No activity starts after the cancel, so no success page opens.
		assertNull(shadowOf(pay).getNextStartedActivity());
	}

	/** The part left out of the discount can't exceed the total: nothing is sent. */
	@Test
	public void refusesExcludedPartAboveTotal() throws Exception {
		PaymentActivity pay = payShop("100002");
		((EditText) pay.findViewById(R.id.et_total_price)).setText("20");
		((EditText) pay.findViewById(R.id.et_no_discount_price)).setText("30");
		pay.findViewById(R.id.btn_pay).performClick();
		assertEquals("不参与优惠金额大于消费金额", ShadowToast.getTextOfLatestToast());
		// Only the type of the latest dialog is checked, to confirm the payment choice list never
		// opened.
		assertFalse(ShadowDialog.getLatestDialog() instanceof ChoosListDialog);
	}
}
