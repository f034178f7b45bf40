package com.valvitec.consumer.ui.gifts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.ui.game.GameTests;
import com.valvitec.start.Screens;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Old UI: the gift balance (买送余额) with its records, and the exchange records with confirming receipt. */
@RunWith(RobolectricTestRunner.class)
public class GiftsCouponTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/** The balance (fen as yuan) and the coin records; the title button opens the exchange records. */
	@Test
	public void showsBalanceAndRecords() throws Exception {
		GameTests.signIn("");
		GiftsCouponActivity screen = Robolectric.setupActivity(GiftsCouponActivity.class);
		GameTests.await(() -> "1.20".equals(GameTests.text(screen, R.id.tv_total_money))
				&& Screens.texts(screen).contains("消费商户: 一点点奶茶"));
		assertTrue(Screens.texts(screen).contains("消费商户: 老城火锅"));
		screen.findViewById(R.id.btn_option).performClick();
		assertEquals(ExchangeRecordActivity.class.getName(), GameTests.next(screen).getComponent().getClassName());
	}

	/** A shipped exchange order opens its detail; confirming receipt completes it on the server. */
	@Test
	public void confirmsReceiptOfAnExchangeOrder() throws Exception {
		GameTests.signIn("");
		ExchangeRecordActivity records = Robolectric.setupActivity(ExchangeRecordActivity.class);
		ListView list = (ListView) records.findViewById(R.id.listview);
		int row = list.getHeaderViewsCount();
		GameTests.await(() -> list.getAdapter().getCount() > row && list.getItemAtPosition(row) != null);
		list.performItemClick(null, row, 0);
		Intent detail = GameTests.next(records);
		ExchangeDetailActivity screen = Robolectric.buildActivity(ExchangeDetailActivity.class, detail).setup().get();
		assertEquals("已发货", GameTests.text(screen, R.id.tv_exchangedetail_status));
		View confirm = screen.findViewById(R.id.tv_exchangedetail_sumbitgoods);
		assertEquals(View.VISIBLE, confirm.getVisibility());
		confirm.performClick();
		GameTests.await(() -> "交易完成".equals(GameTests.text(screen, R.id.tv_exchangedetail_status)));
		assertEquals(View.GONE, confirm.getVisibility());

		// the order is received now: a second confirmation is refused
		confirm.performClick();
		GameTests.await(() -> "收货失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
