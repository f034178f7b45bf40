package com.valvitec.consumer.ui.booking;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.google.gson.Gson;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.CookbookBean;
import com.valvitec.consumer.base.TypeListBean;
import com.valvitec.consumer.module.shoppingcartandbuy.BuyOrderDataInfo;
import com.valvitec.consumer.module.shoppingcartandbuy.ShopinfoBeanBase;
import com.valvitec.consumer.ui.shopping.ConfirmPayActivity;
import com.valvitec.consumer.util.Constant;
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

/** Old UI: the chosen goods of a (non-restaurant) shop, put in the cart or bought at once. */
@RunWith(RobolectricTestRunner.class)
public class OldChosenGoodsTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void signIn() {
		BookingUi.signIn();
		Constant.isLogin = true;
	}

	/** Two 珍珠奶茶 of 一点点奶茶 (category 奶茶); nothing starts this page, so it opens with the extras it reads. */
	static NoCanYinShoppingChooseNumActivity open() {
		Gson g = new Gson();
		CookbookBean tea = g.fromJson("{productid:'p3',shopid:'s2',name:'珍珠奶茶',typeid:'c111',price:'12.00',wzprice:'10.00'}", CookbookBean.class);
		tea.setCellCount(2);
		ArrayList<CookbookBean> list = new ArrayList<>();
		list.add(tea);
		ArrayList<TypeListBean> types = new ArrayList<>();
		types.add(g.fromJson("{id:'c111',classname:'奶茶'}", TypeListBean.class));
		Intent i = new Intent(RuntimeEnvironment.getApplication(), NoCanYinShoppingChooseNumActivity.class);
		i.putParcelableArrayListExtra("list", list);
		i.putParcelableArrayListExtra("typelist", types);
		i.putExtra("shopinfo", g.fromJson("{shopid:'s2',busshopname:'一点点奶茶',online_pay:'1'}", ShopinfoBeanBase.class));
		return Robolectric.buildActivity(NoCanYinShoppingChooseNumActivity.class, i).setup().get();
	}

	/** The two teas total 20.00 and are added to my cart. */
	@Test
	public void addsChosenGoodsToCart() throws Exception {
		NoCanYinShoppingChooseNumActivity a = open();
		assertEquals("￥20.00", BookingUi.text(a, R.id.tv_checkMoney));
		a.findViewById(R.id.tv_add_cartbuy).performClick();
		BookingUi.await(() -> "添加购物车成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Buying at once goes to checkout with the two teas. */
	@Test
	public void buysChosenGoods() throws Exception {
		NoCanYinShoppingChooseNumActivity a = open();
		a.findViewById(R.id.tv_nocanyin_Select).performClick();
		Intent next = BookingUi.next(a);
		assertEquals(ConfirmPayActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("p3_2_1", ((BuyOrderDataInfo) next.getSerializableExtra("oderInfo")).getProductlistQequest());
	}
}
