/*
 * Robolectric tests of typing a shop's cash-register code on SelectPaymentActivity, which is
 * opened fresh and signed in before each test. searchCode types a code into et_shopCode and taps
 * the search button. A known online-pay shop must lead to ManualInputPaymentActivity, and every
 * other code to a toast.
 */
package com.valvitec.consumer.nearby.selectpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.valvitec.consumer.R;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SelectPaymentActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@org.junit.After
	public void settle() {
		com.valvitec.consumer.nearby.NearbyViews.settle();
	}

	SelectPaymentActivity pay;

	@Before
	public void open() {
		SearchTests.start();
		SearchTests.signIn();
		pay = Robolectric.setupActivity(SelectPaymentActivity.class);
	}

	void searchCode(String code) {
		((EditText) pay.findViewById(R.id.et_shopCode)).setText(code);
		pay.findViewById(R.id.btn_shopCode_search).performClick();
	}

	/** A shop number of an online-pay shop opens paying that shop by amount. */
	@Test
	public void shopNumberOpensPayment() throws Exception {
		searchCode("100001");
		SearchTests.await(() -> shadowOf(pay).peekNextStartedActivity() != null);
		assertTrue(shadowOf(pay).getNextStartedActivity().getComponent().getClassName().endsWith("ManualInputPaymentActivity"));
	}

	/** Short, unknown and offline-only shop numbers are refused with their messages. */
	@Test
	public void refusesBadShopNumbers() throws Exception {
		searchCode("1234");
		// Asserted without waiting, so the four-digit code must be refused within the click
		// itself, before any reply.
		assertEquals("收银码位数不足", ShadowToast.getTextOfLatestToast());
		searchCode("999999");
		SearchTests.await(() -> "收银码无效".equals(ShadowToast.getTextOfLatestToast()));
		searchCode("100003");
		SearchTests.await(() -> "该门店暂不支持".equals(ShadowToast.getTextOfLatestToast()));
		// None of the three refused codes may start another page.
		assertEquals(null, shadowOf(pay).getNextStartedActivity());
	}
}
