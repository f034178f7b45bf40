package com.valvitec.consumer.ui.shopping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.valvitec.consumer.R;
import com.valvitec.consumer.consignee.bean.BuyerInfoBean;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.module.shoppingcartandbuy.BuyOrderDataInfo;
import com.valvitec.consumer.module.shoppingcartandbuy.PlaceanorderMgr;
import com.valvitec.consumer.ui.booking.BookingUi;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Old UI: the order page with the consignee typed in (first order), placed with addorder. */
@RunWith(RobolectricTestRunner.class)
public class OldShoppingOrderTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void signIn() {
		BookingUi.signIn();
		// the consignee kept by an earlier order is deleted, so this is the first order
		if (WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr() != null)
			WZMainMgr.getInstance().getBuyerAddrsMgr().delete();
	}

	/** Two 珍珠奶茶 (20.00); nothing starts this page, so the order data is put where the page reads it. */
	static ShoppingOrderActivity open() throws Exception {
		BuyOrderDataInfo info = new Gson().fromJson("{strOderComeFrom:'0',productlist:[{buyshopinfo:{shopid:'s2',shopname:'一点点奶茶'},"
				+ "productlist:[{productid:'p3',name:'珍珠奶茶',num:'2',type:'1',wzprice:'10.00',price:'12.00'}]}]}", BuyOrderDataInfo.class);
		java.lang.reflect.Field f = PlaceanorderMgr.class.getDeclaredField("buyorderdata");
		f.setAccessible(true);
		f.set(PlaceanorderMgr.getInstance(), info);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ShoppingOrderActivity.class);
		i.putExtra("showPaymentType", 0);
		i.putExtra("Orderclass", "1");
		return Robolectric.buildActivity(ShoppingOrderActivity.class, i).setup().get();
	}

	/** 小明 orders to 人民路1号: the order is placed and the consignee saved with the address id the server gave. */
	@Test
	public void placesOrderWithNewConsignee() throws Exception {
		ShoppingOrderActivity a = open();
		assertEquals("￥20.00", BookingUi.text(a, R.id.dingdan_price));
		assertEquals("小明", BookingUi.text(a, R.id.userName_dingdan));
		((EditText) a.findViewById(R.id.userAddr_dingdan)).setText("人民路1号");
		a.findViewById(R.id.submit).performClick();
		BookingUi.await(() -> {
			BuyerInfoBean b = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr();
			return b != null && b.getId() != null && !b.getId().isEmpty();
		});
		BuyerInfoBean saved = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr();
		assertEquals("人民路1号", saved.getAddress());
		assertEquals("13800000001", saved.getMobile());
	}

	/** With no consignee the page starts locating; an address typed meanwhile stays while the lookup goes on. */
	@Test
	public void keepsTheAddressTypedWhileLocating() throws Exception {
		ShoppingOrderActivity a = open();
		((EditText) a.findViewById(R.id.userAddr_dingdan)).setText("人民路1号");
		ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
		assertEquals("人民路1号", BookingUi.text(a, R.id.userAddr_dingdan));
	}

	/** Without the consignee's name nothing is sent. */
	@Test
	public void asksForConsigneeName() throws Exception {
		ShoppingOrderActivity a = open();
		((EditText) a.findViewById(R.id.userName_dingdan)).setText("");
		a.findViewById(R.id.submit).performClick();
		assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
	}
}
