package com.valvitec.consumer.ui.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.valvitec.berserk.ui.GrouponGraphicDetailsActivity;
import com.valvitec.consumer.R;
import com.valvitec.consumer.ui.game.GameTests;
import com.valvitec.consumer.ui.recharge.ui.PhonePayDetailActivity;
import com.valvitec.consumer.ui.recharge.ui.PhoneRechargeActivity;
import com.valvitec.consumer.ui.recharge.ui.PhoneRechargeRecordActivity;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Old UI: phone recharge (手机充值) of the bound number, its payment and the recharge records. */
@RunWith(RobolectricTestRunner.class)
public class PhoneRechargeTest {
	@Rule
	public final ApiStub api = new ApiStub();

	static PhoneRechargeActivity open() throws Exception {
		GameTests.signIn("");
		PhoneRechargeActivity screen = Robolectric.setupActivity(PhoneRechargeActivity.class);
		// the bound number is looked up at once: its carrier and the products for it
		GameTests.await(() -> "绑定号码(河南移动)".equals(GameTests.text(screen, R.id.tv_phone_msg)));
		return screen;
	}

	/** An amount of the bound number's carrier is ordered and paid with Alipay (the stand-in cancels); the order is in the records. */
	@Test
	public void ordersRechargeAndListsIt() throws Exception {
		PhoneRechargeActivity screen = open();
		GridView grid = (GridView) screen.findViewById(R.id.gridview);
		assertTrue(grid.getAdapter().getCount() > 0);
		grid.performItemClick(null, 0, 0);
		Dialog pay = ShadowDialog.getLatestDialog();
		assertTrue(pay.isShowing());
		pay.findViewById(R.id.btn_alipay_pay).performClick();
		GameTests.await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));

		screen.findViewById(R.id.btn_option).performClick();
		Intent next = GameTests.next(screen);
		assertEquals(PhoneRechargeRecordActivity.class.getName(), next.getComponent().getClassName());
		PhoneRechargeRecordActivity records = Robolectric.setupActivity(PhoneRechargeRecordActivity.class);
		ListView list = (ListView) records.findViewById(R.id.sl_phonere_data);
		int row = list.getHeaderViewsCount();
		GameTests.await(() -> list.getAdapter().getCount() > row && list.getItemAtPosition(row) != null);
		list.performItemClick(null, row, 0);
		Intent detail = GameTests.next(records);
		PhonePayDetailActivity page = Robolectric.buildActivity(PhonePayDetailActivity.class, detail).setup().get();
		assertEquals("30元手机话费-13800000001", GameTests.text(page, R.id.tv_phonepaydetail_name));
		assertTrue(GameTests.text(page, R.id.tv_phonepaydetail_paycode).startsWith("R"));
	}

	/** A number that isn't a mobile number gets a hint and no products; the notice opens the introduction page. */
	@Test
	public void refusesWrongNumberAndShowsIntroduction() throws Exception {
		PhoneRechargeActivity screen = open();
		((EditText) screen.findViewById(R.id.et_phone)).setText("12345678901");
		assertEquals("请输入正确的手机号", GameTests.text(screen, R.id.tv_phone_msg));
		((GridView) screen.findViewById(R.id.gridview)).performItemClick(null, 0, 0);
		assertEquals(null, ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().isShowing() ? "shown" : null);

		screen.findViewById(R.id.yh_tv_moreinteresting_phonerecharge_notice).performClick();
		Intent page = GameTests.next(screen);
		assertEquals(GrouponGraphicDetailsActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://h5.shopapp.example/recharge/introduce.html", page.getStringExtra("url"));
	}
}
