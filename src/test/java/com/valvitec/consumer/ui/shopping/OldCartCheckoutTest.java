package com.valvitec.consumer.ui.shopping;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.ui.booking.BookingUi;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Old UI: the cart, confirming the order with the current consignee, and paying (never paid here). */
@RunWith(RobolectricTestRunner.class)
public class OldCartCheckoutTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void signIn() {
		BookingUi.signIn();
		WZMainMgr.getInstance().getBuyerAddrsMgr().add("u1", "小明", "13800000001", "花园路10号", "a1");
	}

	static ConfirmPayActivity checkoutWholeCart() throws Exception {
		ShoppingCartActivity cart = Robolectric.setupActivity(ShoppingCartActivity.class);
		ListView shops = (ListView) cart.findViewById(R.id.lv_shoppingcart_content);
		BookingUi.await(() -> shops.getCount() - shops.getHeaderViewsCount() - shops.getFooterViewsCount() == 2);
		CheckBox all = (CheckBox) cart.findViewById(R.id.cb_allChecked);
		all.setPressed(true);
		all.performClick();
		cart.findViewById(R.id.tv_shoppingcart_finish).performClick();
		Intent next = BookingUi.next(cart);
		assertEquals(ConfirmPayActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(ConfirmPayActivity.class, next).setup().get();
	}

	/** 珍珠奶茶 x2 (10.00) and 鲜切羊肉 x1 (39.00): the order is placed, the Alipay stand-in cancels, the cart is emptied. */
	@Test
	public void checksOutTheCartAndLeavesTheOrderUnpaid() throws Exception {
		ConfirmPayActivity pay = checkoutWholeCart();
		assertEquals("合计:￥59.00", BookingUi.text(pay, R.id.tv_total_price));
		assertEquals("小明", BookingUi.text(pay, R.id.tv_buyer_name));
		pay.findViewById(R.id.tv_pay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_alipay_pay).performClick();
		BookingUi.await(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));

		ShoppingCartActivity again = Robolectric.setupActivity(ShoppingCartActivity.class);
		BookingUi.await(() -> again.findViewById(R.id.ll_EmptyCar).getVisibility() == View.VISIBLE);
	}

	/** Without a consignee the order isn't sent. */
	@Test
	public void refusesAnOrderWithoutConsignee() throws Exception {
		WZMainMgr.getInstance().getBuyerAddrsMgr().delete();
		ConfirmPayActivity pay = checkoutWholeCart();
		assertEquals(View.VISIBLE, pay.findViewById(R.id.ll_buyerinfo_no_exist).getVisibility());
		pay.findViewById(R.id.tv_pay).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_alipay_pay).performClick();
		assertEquals("收获人信息不完整", ShadowToast.getTextOfLatestToast());
	}
}
