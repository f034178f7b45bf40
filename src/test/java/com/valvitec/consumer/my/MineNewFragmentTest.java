package com.valvitec.consumer.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.my.favoritecommodity.FavoriteCommodity;
import com.valvitec.consumer.my.messages.MessageCenterActivity;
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

	MainActivity main;

	View openMineTab() throws Exception {
		// 不做布局测量：其他标签页的界面不参与这里的测试
		main = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
		main.findViewById(R.id.main_tab_mine).performClick();
		MineTests.await(() -> mine() != null);
		return mine().getView();
	}

	MineNewFragment mine() {
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof MineNewFragment && f.getView() != null)
				return (MineNewFragment) f;
		return null;
	}

	/** The name a row of the page shows (its first text). */
	static String label(View root, int id) {
		return ((TextView) ((android.view.ViewGroup) root.findViewById(id)).getChildAt(0)).getText().toString();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Signed in, the page shows the user's counts from getmytotalnum and walletinfo; the items open their screens. */
	@Test
	public void showsCountsAndOpensItems() throws Exception {
		MineTests.signIn();
		View page = openMineTab();
		MineTests.await(() -> "￥0.00".equals(text(page, R.id.mine_wzzb_num)) && "1".equals(text(page, R.id.mine_coupon)));
		assertEquals("小明", text(page, R.id.nick_name));
		assertEquals("2", text(page, R.id.my_like_goods_count));
		assertEquals("2", text(page, R.id.mine_attent_shop_count));
		// 一个未用的微支付红包加一个商家红包
		assertEquals("2", text(page, R.id.mine_weizhi_red_envelope));
		assertEquals("￥1.20", text(page, R.id.mine_coupon_tiffany));
		assertEquals(View.VISIBLE, page.findViewById(R.id.mine_message_count).getVisibility());
		// 各入口行显示其名称（计数在行内）
		assertEquals("喜欢的商品", label(page, R.id.mine_like_goods_id));
		assertEquals("红包", label(page, R.id.mine_weizhi_red_envelope_id));
		assertEquals("设置", label(page, R.id.mine_set_id));

		int[] items = { R.id.mine_like_goods_id, R.id.message_id, R.id.mine_weizhi_red_envelope_id, R.id.mine_mycard_id };
		Class<?>[] screens = { FavoriteCommodity.class, MessageCenterActivity.class, WalletsPacketActivity.class, WalletActivity.class };
		for (int i = 0; i < items.length; i++) {
			page.findViewById(items[i]).performClick();
			Intent next = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), next.getComponent().getClassName());
		}
	}

	/** Signed out, amounts show "--" and an item asks for login first. */
	@Test
	public void signedOutShowsDashesAndAsksForLogin() throws Exception {
		MineTests.signIn();
		UserManager.getInstance().clearLoginState();
		View page = openMineTab();
		assertEquals("--", text(page, R.id.mine_coupon));
		assertEquals("--", text(page, R.id.mine_wzzb_num));
		page.findViewById(R.id.mine_like_goods_id).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
	}
}
