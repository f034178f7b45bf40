/*
 * Robolectric tests drive the recharge screens: the phone and flow tabs of RechargeActivity,
 * checking the typed number, handing off to payment, the recharge history, sharing, the
 * flight/hotel web page and the older single-page recharge screen. Most tests build an activity
 * and poll with SearchTests.await until an asynchronous answer fills a list. They then click views
 * and read the next started Intent from the activity's shadow. Each test begins signed in through
 * the @Before method.
 */
package com.valvitec.consumer.moreinteresting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.moreinteresting.bean.PhoneRechargeHistoryBean;
import com.valvitec.consumer.pay.ui.WzPayActivity;
import com.valvitec.consumer.searchcommodity.SearchTests;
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
public class RechargeActivityTest {
	/**
	 * A JUnit rule, so a new ApiStub is applied around each test method.
	 */
	@Rule
	public final ApiStub api = new ApiStub();

	/**
	 * Runs before each test, so every screen opens with a signed-in user.
	 */
	@Before
	public void signIn() {
		SearchTests.start();
		SearchTests.signIn();
	}

	@Test
	public void rechargesOwnNumberAndOpensPayScreen() throws Exception {
		final RechargeActivity a = Robolectric.setupActivity(RechargeActivity.class);
		// The number and carrier label are read only after the phone fragment's product list has
		// been filled by its asynchronous answer.
		SearchTests.await(() -> a.phoneFragment.products.size() == 2);
		assertEquals("13800000001", a.phoneNumber);
		assertTrue(a.contactLabel.getText().toString().contains("河南移动"));

		GridView grid = (GridView) a.phoneFragment.getView().findViewById(R.id.gvProducts);
		// performItemClick gets a newly built row view for position 1 with id 1; clicking this
		// second product opens the pay dialog read next.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		Dialog pay = ShadowDialog.getLatestDialog();
		assertTrue(pay.isShowing());
		// btn_first confirms the dialog; the pay screen starts later, so the test waits with
		// peekNextStartedActivity, which leaves the Intent queued for getNextStartedActivity.
		pay.findViewById(R.id.btn_first).performClick();
		SearchTests.await(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(WzPayActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("pay_mode", 0));
		// 49.70 is the total for the second product; the 0.001 delta absorbs double rounding.
		assertEquals(49.70, next.getDoubleExtra("totalPrice", 0), 0.001);
		assertNotNull(next.getStringExtra("tradeno"));
	}

	@Test
	public void flowTabListsDataPackagesOfTheCarrier() throws Exception {
		final RechargeActivity a = Robolectric.setupActivity(RechargeActivity.class);
		SearchTests.await(() -> a.phoneFragment.products.size() == 2);
		// The flow tab runs its own query, whose answer fills flowFragment, here with the single
		// package f1.
		a.flowTab.performClick();
		SearchTests.await(() -> a.flowFragment.products.size() == 1);
		assertEquals("f1", a.flowFragment.products.get(0).getProdId());
	}

	@Test
	public void illegalNumberIsFlaggedAndNotQueried() throws Exception {
		final RechargeActivity a = Robolectric.setupActivity(RechargeActivity.class);
		SearchTests.await(() -> a.phoneFragment.products.size() == 2);
		// Text changes are handled as the user types: the spaced number is judged illegal, the
		// label shows recharge_phone_illegal and mobileNum keeps the earlier number.
		a.phoneEdit.setText("123 4567 8901");
		assertEquals(a.getString(R.string.recharge_phone_illegal), a.contactLabel.getText().toString());
		assertEquals("13800000001", a.phoneFragment.mobileNum);
	}

	@Test
	public void validNumberAfterIllegalOneLosesTheIllegalHint() throws Exception {
		final RechargeActivity a = Robolectric.setupActivity(RechargeActivity.class);
		SearchTests.await(() -> a.phoneFragment.products.size() == 2);
		a.phoneEdit.setText("123 4567 8901");
		// A valid number right after replaces the illegal hint with recharge_phone_null; mobileNum
		// becomes the digits without spaces, 138 0000 0002 to 13800000002, once the update lands,
		// hence the wait.
		a.phoneEdit.setText("138 0000 0002");
		assertEquals(a.getString(R.string.recharge_phone_null), a.contactLabel.getText().toString());
		SearchTests.await(() -> "13800000002".equals(a.phoneFragment.mobileNum));
	}

	@Test
	public void historyListsOrdersAndOpensDetail() throws Exception {
		final PhoneRechargeHistoryActivity a = Robolectric.setupActivity(PhoneRechargeHistoryActivity.class);
		final ListView list = (ListView) a.findViewById(R.id.list_history);
		// The history list is filled asynchronously; exactly one order is expected.
		SearchTests.await(() -> list.getAdapter().getCount() == 1);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(PhoneRechargeDeatailActivity.class.getName(), next.getComponent().getClassName());
		// The detail screen receives the whole order bean as the Serializable extra detail,
		// checked here through its order code.
		assertEquals("R20240501001", ((PhoneRechargeHistoryBean) next.getSerializableExtra("detail")).getOrdercode());
	}

	@Test
	public void sharingReportsMissingQqAndWeChat() throws Exception {
		final RechargeActivity a = Robolectric.setupActivity(RechargeActivity.class);
		// The title option opens a PopupWindow, found through the application shadow's latest
		// popup rather than through the activity.
		a.m_TitleOptionLayout.performClick();
		android.widget.PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(share.isShowing());
		// btn_share_friends fails at once with the err_weixin toast, while btn_share_float reports
		// 分享失败 only later, so that toast is awaited.
		share.getContentView().findViewById(R.id.btn_share_friends).performClick();
		assertEquals(a.getString(R.string.err_weixin), ShadowToast.getTextOfLatestToast());
		share.getContentView().findViewById(R.id.btn_share_float).performClick();
		SearchTests.await(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast()));
		// Confirms the condition behind the first toast: the helper's API reports the app as not
		// installed.
		assertFalse(a.thirdPartyHelper.getWxApi().isWXAppInstalled());
	}

	@Test
	public void flightHotelPageLoadsTheGivenUrl() {
		// The page gets its address only through the url extra of the starting Intent.
		Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), FlightHotelActivity.class);
		i.putExtra("url", "http://h5.shopapp.example/ticket.html");
		FlightHotelActivity a = Robolectric.buildActivity(FlightHotelActivity.class, i).setup().get();
		assertEquals("http://h5.shopapp.example/ticket.html", shadowOf(a.webView).getLastLoadedUrl());
		// The close button finishes the activity; isFinishing is true right after finish is
		// called.
		a.findViewById(R.id.flight_hotel_main_close).performClick();
		assertTrue(a.isFinishing());
	}

	@Test
	public void olderSinglePageListsProductsOfOwnNumber() throws Exception {
		final PhoneRechargeActivity a = Robolectric.setupActivity(PhoneRechargeActivity.class);
		// This screen keeps its products directly in productList and its grid in
		// grid_mobile_product; tapping the first product shows a dialog.
		SearchTests.await(() -> a.productList.size() == 2);
		GridView grid = (GridView) a.findViewById(R.id.grid_mobile_product);
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
}
