/*
 * Tests choosing and adding consignee addresses on the old address screens after signing in.
 * addresses waits until the list holds the expected number of rows, and add fills in the
 * add-address form from the list screen and submits it. The current consignee is then read back
 * from the buyer address manager.
 */
package com.valvitec.consumer.ui.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.consignee.bean.BuyerInfoBean;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.ui.booking.BookingUi;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Old UI: the consignee addresses (list, choose, add). */
@RunWith(RobolectricTestRunner.class)
public class OldConsigneeTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void signIn() {
		BookingUi.signIn();
	}

	static ListView addresses(ChoiceBuyerInfoActivity a, int count) throws Exception {
		ListView list = (ListView) a.findViewById(R.id.lv_buyerinfo);
		// Only footers are subtracted, so the count assumes the list has no header rows.
		BookingUi.await(() -> list.getCount() - list.getFooterViewsCount() == count);
		return list;
	}

	/**
	 * Returns right after submitting without waiting. Callers then either wait for the screen to
	 * finish or check the toast.
	 */
	static AddBuyerInfoActivity add(ChoiceBuyerInfoActivity choice, String name, String phone, String address) throws Exception {
		choice.findViewById(R.id.btn_add_address).performClick();
		Intent next = BookingUi.next(choice);
		AddBuyerInfoActivity add = Robolectric.buildActivity(AddBuyerInfoActivity.class, next).setup().get();
		((EditText) add.findViewById(R.id.businessName)).setText(name);
		((EditText) add.findViewById(R.id.businessTel)).setText(phone);
		((EditText) add.findViewById(R.id.businessAddr)).setText(address);
		add.findViewById(R.id.title_btn_right).performClick();
		return add;
	}

	/** u1's two addresses are listed; tapping the second makes it the current consignee. */
	@Test
	public void choosesAnAddress() throws Exception {
		ChoiceBuyerInfoActivity choice = Robolectric.setupActivity(ChoiceBuyerInfoActivity.class);
		ListView list = addresses(choice, 2);
		// Position 1 is the second address, because no header rows come first.
		list.performItemClick(null, 1, 1);
		BuyerInfoBean current = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr();
		assertEquals("a2", current.getId());
		assertEquals("小明公司", current.getName());
		assertTrue(choice.isFinishing());
	}

	/** A new address is saved on the server, becomes the current one, and is listed next time. */
	@Test
	public void addsAnAddress() throws Exception {
		ChoiceBuyerInfoActivity choice = Robolectric.setupActivity(ChoiceBuyerInfoActivity.class);
		addresses(choice, 2);
		AddBuyerInfoActivity add = add(choice, "老王", "13900000009", "经三路5号");
		// The add screen finishing is taken as the sign that the save has completed.
		BookingUi.await(add::isFinishing);
		BuyerInfoBean current = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr();
		assertEquals("老王", current.getName());
		assertFalse(current.getId().isEmpty());
		// A fresh list screen must now show 3 rows, the 2 earlier ones plus the new one.
		addresses(Robolectric.setupActivity(ChoiceBuyerInfoActivity.class), 3);
	}

	/** Incomplete input is not sent. */
	@Test
	public void refusesIncompleteAddress() throws Exception {
		ChoiceBuyerInfoActivity choice = Robolectric.setupActivity(ChoiceBuyerInfoActivity.class);
		AddBuyerInfoActivity add = add(choice, "老王", "13900000009", "");
		// The empty address stops the request, and the add screen stays open.
		assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
		assertFalse(add.isFinishing());
	}
}
