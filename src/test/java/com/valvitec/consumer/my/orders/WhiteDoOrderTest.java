/*
 * Checks the all-shops white-do order list and its detail: two orders are listed newest first, and
 * clicking the second one opens AllShopsWhiteDoDetailActivity from the Intent it started.
 */
package com.valvitec.consumer.my.orders;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.my.MineTests;
import com.valvitec.consumer.my.orders.allshopswhitedo.AllShopsWhiteDoActivity;
import com.valvitec.consumer.my.orders.allshopswhitedo.AllShopsWhiteDoDetailActivity;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 全店白拿订单 (nothing in the app opens the list; it is declared and opens on its own). */
@RunWith(RobolectricTestRunner.class)
public class WhiteDoOrderTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/** The user's orders, newest first, with what was paid; an order opens its detail with the freed part. */
	@Test
	public void listsOrdersAndOpensDetail() throws Exception {
		MineTests.signIn();
		AllShopsWhiteDoActivity screen = Robolectric.setupActivity(AllShopsWhiteDoActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.allshopswhitedo_ui_listview);
		// The adapter is read without a null check, so it must already be set when setup returns;
		// only its count is awaited.
		MineTests.await(() -> list.getAdapter().getCount() == 2);
		// Rows are inflated with a null convertView, so their texts come straight from the
		// adapter.
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("一点点奶茶", text(first, R.id.white_do_shopname));
		assertEquals("￥16.00", text(first, R.id.white_do_money));
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("老城火锅", text(second, R.id.white_do_shopname));
		// The row view is passed with position and id 1, as the item listener would receive them.
		list.performItemClick(second, 1, 1);
		Intent open = shadowOf(screen).getNextStartedActivity();
		assertEquals(AllShopsWhiteDoDetailActivity.class.getName(), open.getComponent().getClassName());
		// The detail's texts are asserted right after setup without awaiting, so they must already
		// be set when setup returns.
		Activity detail = Robolectric.buildActivity(AllShopsWhiteDoDetailActivity.class, open).setup().get();
		View page = detail.getWindow().getDecorView();
		assertEquals("老城火锅全店白拿", text(page, R.id.allshopswhitedo_detail_ui_top_shopname_txt));
		// The three figures are tied together: 236.00 total less 100.00 leaves 136.00.
		assertEquals("￥236.00", text(page, R.id.allshopswhitedo_detail_ui_center_total_fee_txt));
		assertEquals("￥100.00", text(page, R.id.allshopswhitedo_detail_ui_center_true_fee_txt));
		assertEquals("￥136.00", text(page, R.id.allshopswhitedo_detail_ui_center_true_money_txt));
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
