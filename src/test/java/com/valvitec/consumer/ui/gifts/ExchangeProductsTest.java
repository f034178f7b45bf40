package com.valvitec.consumer.ui.gifts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.ui.game.GameTests;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Old UI: choosing the gift balance to spend, then the products it can be exchanged for. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeProductsTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/** Every record with money left is chosen at once; going on lists the gift products for those records. */
	@Test
	public void choosesBalanceAndListsProducts() throws Exception {
		GameTests.signIn("");
		SelectMoneyActivity select = Robolectric.setupActivity(SelectMoneyActivity.class);
		GameTests.await(() -> "￥1.20".equals(GameTests.text(select, R.id.tv_selectmoney_totalmoney)));
		select.findViewById(R.id.btn_selectmoney_gocge).performClick();
		Intent next = GameTests.next(select);
		assertEquals(ExchangeNewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1.20", next.getStringExtra("totalprice"));

		ExchangeNewActivity products = Robolectric.buildActivity(ExchangeNewActivity.class, next).setup().get();
		GridView grid = (GridView) products.findViewById(R.id.gv_echange_data);
		GameTests.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
	}
}
