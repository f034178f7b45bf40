/*
 * Robolectric tests cover the Mine page of the main screen: the counts it shows signed in and
 * signed out, the screens its rows open, and the red-packet screen reached from it. openMineTab
 * keeps the MainActivity in the field main, and each test reads the Intents the page starts from
 * that activity's shadow. Small static helpers read texts and rows out of views, and
 * MineTests.await polls the main looper until an asynchronous answer shows up.
 */
package com.valvitec.consumer.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.my.favoritecommodity.FavoriteCommodity;
import com.valvitec.consumer.my.messages.MessageCenterActivity;
import com.valvitec.consumer.my.wallet.wzpacket.WZPacketDetailActivity;
import com.valvitec.consumer.my.wallet.wzpacket.WalletsPacketActivity;
import com.valvitec.consumer.usermgr.LoginActivity;
import com.valvitec.consumer.usermgr.UserManager;
import com.valvitec.consumer.wallet.ui.WalletActivity;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineNewFragmentTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/**
	 * Set by openMineTab and null until a test calls it, so tests that read started activities
	 * must open the tab first.
	 */
	MainActivity main;

	/**
	 * MineTests.openMineTab returns only once the Mine fragment's view exists, so minePage here is
	 * not null.
	 */
	View openMineTab() throws Exception {
		main = MineTests.openMineTab();
		return MineTests.minePage(main);
	}

	/** The name a row of the page shows (its first text). */
	static String label(View root, int id) {
		// Expects the row with this id to be a ViewGroup whose first child is a TextView; any
		// other layout fails with a ClassCastException.
		return ((TextView) ((android.view.ViewGroup) root.findViewById(id)).getChildAt(0)).getText().toString();
	}

	static String text(View root, int id) {
		// Fails with a ClassCastException if the view is not a TextView, and with a
		// NullPointerException if root holds no view with this id.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Signed in, the page shows the user's counts from getmytotalnum and walletinfo; the items open their screens. */
	@Test
	public void showsCountsAndOpensItems() throws Exception {
		// signIn must come first: it starts the app's services and saves user u1, whose counts the
		// page then loads.
		MineTests.signIn();
		View page = openMineTab();
		// Waits for both the wallet text ￥0.00 and the coupon count 1, which come from separate
		// answers, before reading the rest.
		MineTests.await(() -> "￥0.00".equals(text(page, R.id.mine_wzzb_num)) && "1".equals(text(page, R.id.mine_coupon)));
		assertEquals("小明", text(page, R.id.nick_name));
		assertEquals("2", text(page, R.id.my_like_goods_count));
		assertEquals("2", text(page, R.id.mine_attent_shop_count));
		// 两个未用的微支付红包（现金、礼品）加一个商家红包
		assertEquals("3", text(page, R.id.mine_weizhi_red_envelope));
		assertEquals("￥1.20", text(page, R.id.mine_coupon_tiffany));
		assertEquals(View.VISIBLE, page.findViewById(R.id.mine_message_count).getVisibility());
		// 各入口行显示其名称（计数在行内）
		assertEquals("喜欢的商品", label(page, R.id.mine_like_goods_id));
		assertEquals("红包", label(page, R.id.mine_weizhi_red_envelope_id));
		assertEquals("设置", label(page, R.id.mine_set_id));

		// items and screens are parallel arrays: the row at index i must open the activity at
		// index i.
		int[] items = { R.id.mine_like_goods_id, R.id.message_id, R.id.mine_weizhi_red_envelope_id, R.id.mine_mycard_id };
		Class<?>[] screens = { FavoriteCommodity.class, MessageCenterActivity.class, WalletsPacketActivity.class, WalletActivity.class };
		for (int i = 0; i < items.length; i++) {
			page.findViewById(items[i]).performClick();
			// getNextStartedActivity removes the Intent it returns, so each pass reads only the
			// Intent started by its own click.
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
	}

	/**
	 * 红包: the platform tab lists the cash packet (in yuan, with its dates) and the gift, the shop tab
	 * the shop's 满30减10 packet; a row opens its detail in yuan.
	 */
	@Test
	public void redPacketsShowEachKindInItsTab() throws Exception {
		MineTests.signIn();
		View page = openMineTab();
		page.findViewById(R.id.mine_weizhi_red_envelope_id).performClick();
		// The packets screen is built from the Intent the row started, so it gets the same extras
		// the app passes.
		WalletsPacketActivity packets = Robolectric.buildActivity(WalletsPacketActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		// rows returns -1 until the list and its adapter exist, so the wait keeps polling instead
		// of failing.
		MineTests.await(() -> rows(packets) == 2);
		ListView list = (ListView) packets.findViewById(R.id.listView);
		View cash = list.getAdapter().getView(0, null, list);
		// The cash packet's title is its amount in yuan, 5, which the detail screen shows as ￥5;
		// its dates are written with slashes.
		assertEquals("5", text(cash, R.id.wallet_title_tv));
		assertEquals("领取时间：2024/05/01", text(cash, R.id.time_tv));
		assertEquals("有效期至：2099/06/30", text(cash, R.id.end_time_tv));
		assertEquals("保温杯一个", text(list.getAdapter().getView(1, null, list), R.id.wallet_title_tv));
		list.performItemClick(cash, 0, 0);
		WZPacketDetailActivity detail = Robolectric.buildActivity(WZPacketDetailActivity.class, shadowOf(packets).getNextStartedActivity())
				.setup().get();
		// Texts in the detail screen are looked up under android.R.id.content, the root of the
		// activity's content.
		assertEquals("￥5", text(detail.findViewById(android.R.id.content), R.id.packet_detail_money));
		assertEquals("有效期至2099/06/30", text(detail.findViewById(android.R.id.content), R.id.packet_detail_time));

		// Switching to the shop tab reloads the list; the wait checks both the single row and its
		// title 10, so the row read is the shop packet and not one left over from the platform
		// tab.
		packets.findViewById(R.id.packet_kind_shop).performClick();
		MineTests.await(() -> rows(packets) == 1 && "10".equals(text(firstRow(packets), R.id.wallet_title_tv)));
		View shop = firstRow(packets);
		assertEquals("满30元可用", text(shop, R.id.min_consume));
		assertEquals("仅限老城火锅可用", text(shop, R.id.organization_name_tv));
	}

	/**
	 * Returns -1 rather than throwing while the list or its adapter is missing, so it can serve
	 * inside MineTests.await.
	 */
	static int rows(Activity packets) {
		ListView list = (ListView) packets.findViewById(R.id.listView);
		return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount();
	}

	static View firstRow(Activity packets) {
		ListView list = (ListView) packets.findViewById(R.id.listView);
		// Builds a new row view for position 0; call it only once rows has reported a row, or the
		// adapter may be null.
		return list.getAdapter().getView(0, null, list);
	}

	/** Signed out, amounts show "--" and an item asks for login first. */
	@Test
	public void signedOutShowsDashesAndAsksForLogin() throws Exception {
		// Signing in first still starts the app's services; clearLoginState then leaves the page
		// to render signed out.
		MineTests.signIn();
		UserManager.getInstance().clearLoginState();
		View page = openMineTab();
		// Read without a wait, since openMineTab has already waited for the page.
		assertEquals("--", text(page, R.id.mine_coupon));
		assertEquals("--", text(page, R.id.mine_wzzb_num));
		// Tapped while signed out, the liked-goods row starts LoginActivity instead of
		// FavoriteCommodity.
		page.findViewById(R.id.mine_like_goods_id).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
