/*
 * Covers the buyer's delivery addresses end to end: choosing one for an order, adding one from the
 * map or by keyword, editing, deleting, and refusing incomplete forms. The stubbed server is the
 * record of what was saved, and serverAddresses reads it directly. The address list is opened
 * through BuyerInfoManager.startChoice from a bare host and awaited until its adapter holds the
 * expected count: two by default, three once a home place has been saved. Each screen started
 * along the way is built from its captured intent, and results are handed back by hand with
 * receiveResult.
 */
package com.valvitec.consumer.consignee.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.valvitec.consumer.R;
import com.valvitec.consumer.consignee.BuyerInfoManager;
import com.valvitec.consumer.consignee.bean.BuyerInfoBean;
import com.valvitec.consumer.consignee.protocol.BuyerlistRequest;
import com.valvitec.consumer.consignee.protocol.BuyerlistRequestBean;
import com.valvitec.consumer.consignee.protocol.BuyerlistRequestR;
import com.valvitec.consumer.map.ui.ChangeLoactionActivity;
import com.valvitec.consumer.map.ui.SetCommonAddrActivity;
import com.valvitec.consumer.nearby.NearbyViews;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.consumer.searchshops.mycity.bean.AddressInfo;
import com.valvitec.integration.ServiceManager;
import com.valvitec.testsupport.Answer;
import com.valvitec.testsupport.ApiStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BuyerAddressTest {
	@Rule
	public final ApiStub api = new ApiStub();

	FragmentActivity host;

	@Before
	public void signIn() {
		SearchTests.start();
		SearchTests.signIn();
		host = Robolectric.setupActivity(FragmentActivity.class);
	}

	@After
	public void noFix() {
		// The fixed location is static, so it is cleared after every test to keep one test's fix
		// from reaching the next.
		LocationClient.setFixedLocation(null);
		NearbyViews.settle();
	}

	/** The user's addresses on the server. */
	List<BuyerInfoBean> serverAddresses() throws Exception {
		// Each call asks the server afresh for user u1's addresses, bypassing every screen, so
		// assertions see what the saves actually stored.
		BuyerlistRequestBean bean = new BuyerlistRequestBean();
		bean.userid = "u1";
		Answer answer = new Answer();
		new BuyerlistRequest(host, ServiceManager.getInstance().getRequestQueue(), answer, bean, "list", 1).run();
		return ((BuyerlistRequestR) answer.await().result).getBmsaddresslist();
	}

	/** The address list as the order and product screens open it (request code as its source). */
	ChoiceBuyerInfoActivity openList(int from) throws Exception {
		// Two is the number of addresses the stub holds for the user before any test adds one.
		return openList(from, 2);
	}

	ChoiceBuyerInfoActivity openList(int from, int addresses) throws Exception {
		// The from value is the request code the list is started with; the tests pass 2 when
		// choosing for an order and 1 when managing addresses.
		BuyerInfoManager.getInstance().startChoice(host, from);
		final ChoiceBuyerInfoActivity a = Robolectric.buildActivity(ChoiceBuyerInfoActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		final ListView list = (ListView) a.findViewById(R.id.choice_address_listview);
		// A count other than the expected one never satisfies the wait.
		SearchTests.await(() -> list.getAdapter().getCount() == addresses);
		return a;
	}

	/**
	 * Searches depth first for the first TextView whose text matches exactly, returning null if
	 * none does; it finds a dialog button by its label when its id is unknown.
	 */
	static View withText(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString()))
			return root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = withText(((ViewGroup) root).getChildAt(i), text);
				if (v != null)
					return v;
			}
		return null;
	}

	@Test
	public void choosesAnAddressForTheOrder() throws Exception {
		ChoiceBuyerInfoActivity a = openList(2);
		ListView list = (ListView) a.findViewById(R.id.choice_address_listview);
		// Position 1 is the second address; after the click the list finishes with RESULT_OK and
		// the manager holds that row's address.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		// Ids are compared, so the manager may hold a different object for the same address.
		assertEquals(a.buyerInfoList.get(1).getId(), BuyerInfoManager.getInstance().getBuyerInfo(a.userId).getId());
	}

	/**
	 * The user saves home (家) on the map, which has no phone or room number, and picks it for the
	 * order; after the app restarts, the address list opens with 家 still checked.
	 */
	@Test
	public void homePickedForTheOrderIsStillCheckedAfterRestart() throws Exception {
		NearbyViews.openCities();
		// The open cities are loaded and the fix is set before the map screen is built, so the map
		// starts from this position.
		LocationClient.setFixedLocation(new BDLocation(34.7790, 113.6790, 10f, "郑州市", "金水区", "河南省郑州市金水区花园路10号"));
		Intent places = new Intent(host, SetCommonAddrActivity.class).putExtra("cityname", "郑州")
				.putExtra("addresslist", new ArrayList<AddressInfo>());
		SetCommonAddrActivity common = Robolectric.buildActivity(SetCommonAddrActivity.class, places).setup().get();
		common.findViewById(R.id.setaddr_homelayout).performClick();
		final ChangeLoactionActivity map = Robolectric.buildActivity(ChangeLoactionActivity.class,
				shadowOf(common).getNextStartedActivity()).setup().get();
		// The title option only becomes visible once the map has resolved the position, so the
		// confirm button is not clicked before that.
		SearchTests.await(() -> map.m_TitleOptionLayout.getVisibility() == View.VISIBLE);
		map.m_TitleOptionBtn.performClick();
		SearchTests.await(map::isFinishing);

		// After home is saved the user has three addresses, with it in the third row.
		ChoiceBuyerInfoActivity a = openList(2, 3);
		assertEquals("家", a.buyerInfoList.get(2).getName());
		ListView list = (ListView) a.findViewById(R.id.choice_address_listview);
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		assertTrue(a.isFinishing());

		// a new process: the manager holds no address until it reads the saved one
		Field held = BuyerInfoManager.class.getDeclaredField("buyerInfo");
		// The field is looked up by name, so renaming buyerInfo in BuyerInfoManager makes this
		// throw NoSuchFieldException.
		held.setAccessible(true);
		held.set(BuyerInfoManager.getInstance(), null);
		ChoiceBuyerInfoActivity again = openList(2, 3);
		ListView rows = (ListView) again.findViewById(R.id.choice_address_listview);
		// Only the third row shows the check; the first row's check is INVISIBLE rather than GONE.
		assertEquals(View.VISIBLE, rows.getAdapter().getView(2, null, rows).findViewById(R.id.check).getVisibility());
		assertEquals(View.INVISIBLE, rows.getAdapter().getView(0, null, rows).findViewById(R.id.check).getVisibility());
	}

	@Test
	public void addsAnAddressPickedOnTheMap() throws Exception {
		ChoiceBuyerInfoActivity list = openList(1);
		list.findViewById(R.id.choice_address_add_addr_btn).performClick();
		final AddNewBuyerInfoActivity a = Robolectric.buildActivity(AddNewBuyerInfoActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();

		((EditText) a.findViewById(R.id.buyer_name)).setText("小红");
		((EditText) a.findViewById(R.id.buyer_phone)).setText("13900000002");
		((EditText) a.findViewById(R.id.room)).setText("3号楼");
		a.findViewById(R.id.arealayout).performClick();
		// The area is picked through three chained dialogs, one per level of the area text checked
		// below; each step clicks the first item of the newest dialog.
		for (int step = 0; step < 3; step++)
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("河南省郑州市金水区", ((TextView) a.findViewById(R.id.area)).getText().toString());

		// the map opens at the user's place (一点点奶茶) and lists the places around it, nearest first
		a.findViewById(R.id.maplayout).performClick();
		Intent map = shadowOf(a).getNextStartedActivity();
		assertEquals(BuyerSelectAddrActivity.class.getName(), map.getComponent().getClassName());
		final BuyerSelectAddrActivity m = Robolectric.buildActivity(BuyerSelectAddrActivity.class, map).setup().get();
		// More than three places must arrive, so that the third row read below exists.
		SearchTests.await(() -> m.poiListView.getVisibility() == View.VISIBLE && m.poiList.size() > 3);
		assertEquals("一点点奶茶", m.poiList.get(0).name);
		View row = m.poiListView.getAdapter().getView(2, null, m.poiListView);
		assertEquals("花园广场", ((TextView) row.findViewById(R.id.shop_name)).getText().toString());
		m.poiListView.performItemClick(row, 2, 2);
		assertTrue(m.isFinishing());
		// Robolectric does not pass results between separately built activities, so the map's
		// result is fed to the form by hand.
		shadowOf(a).receiveResult(map, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());

		a.findViewById(R.id.title_option_btn).performClick();
		// Saving is asynchronous, and the form finishes only after the server has answered.
		SearchTests.await(a::isFinishing);
		List<BuyerInfoBean> all = serverAddresses();
		// The new address is appended after the two existing ones.
		assertEquals(3, all.size());
		BuyerInfoBean added = all.get(2);
		assertEquals("小红", added.getName());
		// The address text comes from the place picked on the map, while the county comes from the
		// area dialogs.
		assertEquals("花园广场", added.getAddress());
		assertEquals("金水区", added.getCounty());
		assertEquals("34.7802", added.getLat());
	}

	@Test
	public void editsAndDeletesAnAddress() throws Exception {
		ChoiceBuyerInfoActivity list = openList(1);
		ListView rows = (ListView) list.findViewById(R.id.choice_address_listview);
		// The edit icon of the first row starts the same add screen, filled with that address.
		rows.getAdapter().getView(0, null, rows).findViewById(R.id.edit).performClick();
		Intent edit = shadowOf(list).getNextStartedActivity();
		final AddNewBuyerInfoActivity a = Robolectric.buildActivity(AddNewBuyerInfoActivity.class, edit).setup().get();
		EditText name = (EditText) a.findViewById(R.id.buyer_name);
		assertEquals(list.buyerInfoList.get(0).getName(), name.getText().toString());
		name.setText("小明家");
		a.findViewById(R.id.title_option_btn).performClick();
		SearchTests.await(a::isFinishing);
		assertEquals("小明家", serverAddresses().get(0).getName());

		// The same edit intent is built a second time, so the delete acts on the address that was
		// just renamed.
		final AddNewBuyerInfoActivity d = Robolectric.buildActivity(AddNewBuyerInfoActivity.class, edit).setup().get();
		d.findViewById(R.id.delete).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertNotNull(confirm);
		// The confirmation dialog's button is found by its label.
		withText(confirm.getWindow().getDecorView(), "确认").performClick();
		SearchTests.await(d::isFinishing);
		// Deleting one of the two addresses leaves one on the server.
		assertEquals(1, serverAddresses().size());
	}

	@Test
	public void addsAnAddressFoundByKeyword() throws Exception {
		ChoiceBuyerInfoActivity list = openList(1);
		list.findViewById(R.id.choice_address_add_addr_btn).performClick();
		final AddNewBuyerInfoActivity a = Robolectric.buildActivity(AddNewBuyerInfoActivity.class,
				shadowOf(list).getNextStartedActivity()).setup().get();
		a.findViewById(R.id.maplayout).performClick();
		Intent map = shadowOf(a).getNextStartedActivity();
		BuyerSelectAddrActivity m = Robolectric.buildActivity(BuyerSelectAddrActivity.class, map).setup().get();
		m.findViewById(R.id.buyer_select_addr_add_addr).performClick();
		Intent input = shadowOf(m).getNextStartedActivity();
		assertEquals(BuyerInputAddrActivity.class.getName(), input.getComponent().getClassName());
		final BuyerInputAddrActivity search = Robolectric.buildActivity(BuyerInputAddrActivity.class, input).setup().get();
		// places of the user's city (郑州) whose name or address holds the word
		((EditText) search.findViewById(R.id.rebutton)).setText("火锅");
		// Exactly one place in the user's city matches the keyword.
		SearchTests.await(() -> search.resultList.getVisibility() == View.VISIBLE && search.searchResults.size() == 1);
		View row = search.resultList.getAdapter().getView(0, null, search.resultList);
		assertEquals("老城火锅", ((TextView) row.findViewById(R.id.shop_name)).getText().toString());
		search.resultList.performItemClick(row, 0, 0);
		// The place goes back in two hops: from the keyword screen to the map, which finishes on
		// receiving it, and then from the map to the form.
		shadowOf(m).receiveResult(input, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
		assertTrue(m.isFinishing());
		shadowOf(a).receiveResult(map, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
		assertEquals("老城火锅", ((TextView) a.findViewById(R.id.buyer_address)).getText().toString());
	}

	@Test
	public void incompleteOrWrongPhoneIsRefused() {
		// The form is opened directly with fromflag 1, without going through the list.
		Intent add = new Intent(host, AddNewBuyerInfoActivity.class).putExtra("fromflag", 1);
		AddNewBuyerInfoActivity a = Robolectric.buildActivity(AddNewBuyerInfoActivity.class, add).setup().get();
		((EditText) a.findViewById(R.id.buyer_name)).setText("小红");
		// Only a name is filled, so saving is refused as incomplete.
		a.findViewById(R.id.title_option_btn).performClick();
		assertEquals("收货人信息不完整", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.buyer_phone)).setText("12345");
		// The area is set on the field directly, skipping the three dialogs.
		a.areaText.setText("河南省郑州市金水区");
		((TextView) a.findViewById(R.id.buyer_address)).setText("农业路20号");
		a.findViewById(R.id.title_option_btn).performClick();
		// With every field filled, the five-digit phone still fails the format check and the
		// screen stays open.
		assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
		assertTrue(!a.isFinishing());
	}

	@Test
	public void olderAddScreenSavesAFullAddressOnly() throws Exception {
		// The older add screen is built with no intent extras.
		AddBuyerInfoActivity a = Robolectric.buildActivity(AddBuyerInfoActivity.class).setup().get();
		((EditText) a.findViewById(R.id.name)).setText("小刚");
		a.findViewById(R.id.title_option_layout).performClick();
		assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());

		((EditText) a.findViewById(R.id.phone)).setText("13700000003");
		((EditText) a.findViewById(R.id.address)).setText("经三路5号");
		a.findViewById(R.id.title_option_layout).performClick();
		// The save is asynchronous, so the server is polled until the third address appears.
		SearchTests.await(() -> serverAddresses().size() == 3);
		assertEquals("经三路5号", serverAddresses().get(2).getAddress());
	}
}
