/*
 * Robolectric tests of the old "my orders" screens and an order's detail page, with u1 signed in
 * before each test. rows finds the visible OrdinaryOrdersFragment's list and unwraps its
 * HeaderViewListAdapter, so counts exclude the header and footer. openFirstPaid waits for the
 * single paid order, clicks its row and builds the detail activity. The tests then confirm receipt
 * and check both the toast and the status text. They also pay an unpaid order handed in through
 * extras.
 */
package com.valvitec.consumer.ui.booking;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.OrderItemBean;
import com.valvitec.consumer.ui.shopping.ShoppingOrderPayActivity;
import com.valvitec.consumer.ui.third.order.OrdinaryOrdersFragment;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Old UI: my retail orders (paid / finished tabs) and an order's detail with confirming receipt. */
@RunWith(RobolectricTestRunner.class)
public class OldMyOrdersTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void signIn() {
		BookingUi.signIn();
	}

	/** The order rows of the tab's list shown now (without the list's header and footer). */
	static ListAdapter rows(MineOrderActivity a) {
		// Only a visible OrdinaryOrdersFragment counts, because the tabs' fragments can all be
		// present in the manager at once.
		for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments())
			if (f instanceof OrdinaryOrdersFragment && f.isVisible()) {
				ListView l = (ListView) f.getView().findViewById(R.id.lv_bookingpage_content);
				return ((HeaderViewListAdapter) l.getAdapter()).getWrappedAdapter();
			}
		// Null means no tab page is shown yet, so callers test for null before reading the count.
		return null;
	}

	static OrderDetailsActivity openFirstPaid(MineOrderActivity orders) throws Exception {
		// Exactly one paid order must be listed before its row is clicked.
		BookingUi.await(() -> rows(orders) != null && rows(orders).getCount() == 1);
		// getView with no convertView returns a fresh row bound to position 0, and its next view
		// carries the click handler.
		rows(orders).getView(0, null, null).findViewById(R.id.rl_orderitem_next).performClick();
		Intent detail = BookingUi.next(orders);
		return Robolectric.buildActivity(OrderDetailsActivity.class, detail).setup().get();
	}

	/** The paid tab shows 老城火锅's delivered order; confirming receipt finishes it, and the finished tab then has two. */
	@Test
	public void confirmsReceiptOfPaidOrder() throws Exception {
		MineOrderActivity orders = Robolectric.setupActivity(MineOrderActivity.class);
		OrderDetailsActivity detail = openFirstPaid(orders);
		assertEquals("老城火锅", BookingUi.text(detail, R.id.tv_orderdetail_buyername));
		assertEquals("已发货", BookingUi.text(detail, R.id.tv_orderdetail_orderstatus));
		View confirm = detail.findViewById(R.id.tv_orderdetail_updatestatus);
		assertEquals(View.VISIBLE, confirm.getVisibility());
		confirm.performClick();
		BookingUi.await(() -> "状态修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// The status text changes on the same screen after the success toast.
		assertEquals("已完成", BookingUi.text(detail, R.id.tv_orderdetail_orderstatus));

		// After switching to the finished tab, the confirmed order joins the one already there,
		// giving two rows.
		orders.findViewById(R.id.btn_order_end).performClick();
		BookingUi.await(() -> rows(orders) != null && rows(orders).getCount() == 2);
	}

	/** A second detail screen of the same order, opened before receipt was confirmed, is refused by the server. */
	@Test
	public void confirmingTwiceIsRefused() throws Exception {
		MineOrderActivity orders = Robolectric.setupActivity(MineOrderActivity.class);
		OrderDetailsActivity first = openFirstPaid(orders);
		// A second detail page is opened before confirming, so it still holds the earlier status.
		rows(orders).getView(0, null, null).findViewById(R.id.rl_orderitem_next).performClick();
		OrderDetailsActivity stale = Robolectric.buildActivity(OrderDetailsActivity.class, BookingUi.next(orders)).setup().get();
		first.findViewById(R.id.tv_orderdetail_updatestatus).performClick();
		BookingUi.await(() -> "状态修改成功".equals(ShadowToast.getTextOfLatestToast()));
		stale.findViewById(R.id.tv_orderdetail_updatestatus).performClick();
		// The server answers the stale confirm with this refusal, and the stale page's status
		// stays unchanged.
		BookingUi.await(() -> "该订单不能确认收货".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已发货", BookingUi.text(stale, R.id.tv_orderdetail_orderstatus));
	}

	/** An unpaid order (as the unpaid list hands it on) is paid from its detail; the Alipay stand-in fails and my orders open. */
	@Test
	public void payingUnpaidOrderFails() throws Exception {
		OrderItemBean unpaid = new Gson().fromJson("{orderid:'o1',ordercode:'o1',busshopname:'一点点奶茶',statusdetail:'3',totalprice:'24.00',"
				+ "productlist:[{productid:'p3',name:'珍珠奶茶',num:'2',wzprice:'12.00'}],recordinfo:{creattime:'1714723200'}}", OrderItemBean.class);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderDetailsActivity.class);
		// The page is built straight from these extras, with a status of 1 and the order bean.
		i.putExtra("status", 1);
		i.putExtra("orderBean", unpaid);
		OrderDetailsActivity detail = Robolectric.buildActivity(OrderDetailsActivity.class, i).setup().get();
		assertEquals("待付款", BookingUi.text(detail, R.id.tv_orderdetail_orderstatus));
		detail.findViewById(R.id.tv_orderdetail_pay).performClick();
		ShoppingOrderPayActivity pay = Robolectric.buildActivity(ShoppingOrderPayActivity.class, BookingUi.next(detail)).setup().get();
		assertEquals("￥24.00", BookingUi.text(pay, R.id.dingdan_price));
		// Alipay is chosen before submit. The expected outcome is the failure toast, followed by a
		// jump to MineOrderActivity.
		pay.findViewById(R.id.rb_shoppingorder_alipay).performClick();
		pay.findViewById(R.id.submit).performClick();
		BookingUi.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(MineOrderActivity.class.getName(), BookingUi.next(pay).getComponent().getClassName());
	}
}
