package com.valvitec.consumer.ui.booking;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.Gson;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.module.shoppingcartandbuy.CommoditBeanBase;
import com.valvitec.consumer.module.shoppingcartandbuy.ShopinfoBeanBase;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Old UI: a dish's detail page (老城火锅's 麻辣牛肉锅) with like and unlike. */
@RunWith(RobolectricTestRunner.class)
public class OldProductDetailTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void signIn() {
		BookingUi.signIn();
	}

	/** The detail page as the shop's goods list opens it. */
	static CommodityDetailActivity open() throws Exception {
		MyApplication.lat = "34.7800";
		MyApplication.lon = "113.6800";
		Gson gson = new Gson();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CommodityDetailActivity.class);
		i.putExtra("shopinfo", gson.fromJson("{shopid:'s1',busshopname:'老城火锅',big_type_id:'1',type_id:'101',online_pay:'1',like_num:'320',evaluate:'4.6',lat:'34.7530',lon:'113.6650'}",
				ShopinfoBeanBase.class));
		i.putExtra("commoditinfo", gson.fromJson("{productid:'p1',shopid:'s1',name:'麻辣牛肉锅',bigurl:'http://img1.shopapp.example/p/p1.jpg',price:'68.00',wzprice:'59.00',num:'0'}",
				CommoditBeanBase.class));
		i.putExtra("belong", "1");
		CommodityDetailActivity a = Robolectric.buildActivity(CommodityDetailActivity.class, i).setup().get();
		BookingUi.await(() -> !BookingUi.text(a, R.id.tv_name).isEmpty());
		return a;
	}

	/** Liking counts the user in the dish's likes; liking again (now liked) takes the like back. */
	@Test
	public void likesAndUnlikesTheDish() throws Exception {
		CommodityDetailActivity a = open();
		assertEquals("麻辣牛肉锅", BookingUi.text(a, R.id.tv_name));
		a.findViewById(R.id.iv_add_like).performClick();
		BookingUi.await(() -> "已售1".equals(BookingUi.text(a, R.id.tv_sold_num)));
		a.findViewById(R.id.iv_add_like).performClick();
		BookingUi.await(() -> "已售0".equals(BookingUi.text(a, R.id.tv_sold_num)));
	}

	/** A page opened before the like was given still offers it; the server refuses a second like. */
	@Test
	public void secondLikeFromStalePageIsRefused() throws Exception {
		CommodityDetailActivity first = open();
		CommodityDetailActivity stale = open();
		first.findViewById(R.id.iv_add_like).performClick();
		BookingUi.await(() -> "已售1".equals(BookingUi.text(first, R.id.tv_sold_num)));
		stale.findViewById(R.id.iv_add_like).performClick();
		BookingUi.await(() -> "已收藏该商品".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已售0", BookingUi.text(stale, R.id.tv_sold_num));
	}
}
