/*
 * Exercises the in-shop product search. The product list is fetched from the stubbed server with
 * the same request and translation the shop page uses, then flattened across its categories. That
 * list and the shop info are passed in the intent, so searching filters a local list rather than
 * calling the server. A tapped row starts CommodityDetailActivity, which is built from the
 * captured intent and loads its product asynchronously.
 */
package com.valvitec.consumer.commodity.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.commodity.bean.CommodityClassInfoBean;
import com.valvitec.consumer.commodity.bean.CommodityDetailBean;
import com.valvitec.consumer.commodity.bean.CommodityListData;
import com.valvitec.consumer.commodity.bean.CommodityListDataTrans;
import com.valvitec.consumer.commodity.protocol.CommodityListDataR;
import com.valvitec.consumer.commodity.protocol.CommodityListDataRequest;
import com.valvitec.consumer.commodity.protocol.CommodityListDataRequestBean;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.consumer.convert.ShopBaseInfoBean;
import com.valvitec.integration.ServiceManager;
import com.valvitec.testsupport.Answer;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SearchCommodityActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void signIn() {
		SearchTests.start();
		SearchTests.signIn();
	}

	/** The search inside 老城火锅's products, with the list the shop page loads and groups. */
	SearchCommodityActivity open() throws Exception {
		CommodityListDataRequestBean bean = new CommodityListDataRequestBean();
		// For shop s1 the stub returns two products across all categories, which the count below
		// checks before any search runs.
		bean.shopid = "s1";
		Answer answer = new Answer();
		// run() is called directly instead of queuing the request; Answer receives the callback
		// and await blocks until its result is set.
		new CommodityListDataRequest(ServiceManager.getInstance().getRequestQueue(), answer, bean, "list", 1).run();
		CommodityListData data = CommodityListDataTrans.trans((CommodityListDataR) answer.await().result);
		ArrayList<CommodityDetailBean> all = new ArrayList<CommodityDetailBean>();
		// Each category's products are appended in category order, so the flattened list the
		// screen receives follows the server's grouping.
		for (CommodityClassInfoBean c : data.mDatalist)
			all.addAll(c.getmCommoditylist());
		assertEquals(2, all.size());
		ShopBaseInfoBean shop = new ShopBaseInfoBean();
		// Only online payment is set on the shop; every other field keeps its default.
		shop.setOnline_pay(true);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchCommodityActivity.class).putExtra("shopinfo", shop)
				.putParcelableArrayListExtra("commoditylist", all);
		return Robolectric.buildActivity(SearchCommodityActivity.class, intent).setup().get();
	}

	@Test
	public void findsProductByNameAndOpensItsDetail() throws Exception {
		SearchCommodityActivity a = open();
		((EditText) a.findViewById(R.id.edit_search_text)).setText("牛肉");
		a.findViewById(R.id.btn_search_go).performClick();
		ListView list = (ListView) a.findViewById(R.id.lv_commodity);
		// Of the two products only one name contains the query, so the adapter holds a single row.
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("麻辣牛肉锅", ((TextView) row.findViewById(R.id.text_commodity_name)).getText().toString());

		// The click starts the detail screen, but Robolectric does not launch it; the intent is
		// read from the shadow and built by hand.
		list.performItemClick(row, 0, 0);
		Intent detail = shadowOf(a).getNextStartedActivity();
		assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
		CommodityDetailActivity d = Robolectric.buildActivity(CommodityDetailActivity.class, detail).setup().get();
		final TextView name = (TextView) d.findViewById(R.id.commoditydetailactivity_txt_commodityName);
		SearchTests.await(() -> "麻辣牛肉锅".equals(name.getText().toString()));
	}

	@Test
	public void emptyQueryAndNoMatch() throws Exception {
		SearchCommodityActivity a = open();
		// The field is still empty here, so the click only yields the prompt toast.
		a.findViewById(R.id.btn_search_go).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		((EditText) a.findViewById(R.id.edit_search_text)).setText("奶茶");
		a.findViewById(R.id.btn_search_go).performClick();
		// No product matches this query, and the list is hidden with GONE instead of being shown
		// empty.
		assertEquals(View.GONE, a.findViewById(R.id.lv_commodity).getVisibility());
	}

	@Test
	public void quantityChangesOnDetailOpenedOffline() throws Exception {
		SearchCommodityActivity a = open();
		((EditText) a.findViewById(R.id.edit_search_text)).setText("牛肉");
		a.findViewById(R.id.btn_search_go).performClick();
		ListView list = (ListView) a.findViewById(R.id.lv_commodity);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// The network is removed after the click but before the detail activity is built, so that
		// screen starts with no active network.
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		CommodityDetailActivity d = Robolectric.buildActivity(CommodityDetailActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
		d.findViewById(R.id.commoditydetailactivity_txt_addQuantity).performClick();
		// One click on add gives "2", so the quantity starts at 1 and changes without any network
		// call.
		assertEquals("2", ((TextView) d.findViewById(R.id.commoditydetailactivity_txt_quantity)).getText().toString());
	}
}
