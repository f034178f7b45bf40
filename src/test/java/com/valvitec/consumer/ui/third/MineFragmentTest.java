/*
 * Exercises the "mine" tab of the old main screen: unread badges, the redirect to login, the
 * message lists, red packets, rebuilding after rotation, and logout. openMine builds MainActivity,
 * switches to the tab and clears the intents recorded so far, so later getNextStartedActivity
 * calls see only what the test triggers. openRow clicks a row, checks the target class of the
 * started intent and builds that activity from it, so a test can go on into the next screen. The
 * static helpers unwrap header adapters and read views for the assertions. The field main carries
 * the activity across each test, so openMine must run before openRow.
 */
package com.valvitec.consumer.ui.third;

import static com.valvitec.consumer.ui.third.OldMineTests.await;
import static com.valvitec.consumer.ui.third.OldMineTests.awaitStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.ui.MainActivity;
import com.valvitec.consumer.ui.MineFragment;
import com.valvitec.consumer.ui.game.ui.ReceiveGiftActivity;
import com.valvitec.consumer.ui.wallet.WalletCodeActivity;
import com.valvitec.consumer.ui.OldUi;
import com.valvitec.consumer.ui.wallet.WzMoneyActivity;
import com.valvitec.consumer.util.Constant;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The old "mine" tab of the old main screen: unread counts, shop and system messages, follows, red packets, logout. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/**
	 * Set by openMine and read by openRow and the assertions; it stays null in a test that never
	 * calls openMine.
	 */
	private MainActivity main;

	/** Opens the old main screen on its "mine" tab. */
	private MineFragment openMine() {
		main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.ui_main_tab_mine).performClick();
		// Running the main looper completes the work queued by the tab switch, such as a committed
		// fragment transaction, before the fragment is fetched.
		shadowOf(Looper.getMainLooper()).idle();
		// Intents started while the main screen loads are dropped here, so the next one read
		// belongs to the row the test clicks.
		shadowOf(main).clearNextStartedActivities();
		return MineFragment.getInstance(main);
	}

	/** Clicks the row of the mine tab and returns the screen it starts. */
	private <T extends Activity> T openRow(int row, Class<T> screen) throws Exception {
		main.findViewById(row).performClick();
		Intent next = awaitStarted(main);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/**
	 * The count is 0 when no adapter is set yet, so conditions such as rows(list) == 1 can be
	 * polled before the list has loaded.
	 */
	static int rows(ListView list) {
		ListAdapter a = list.getAdapter();
		if (a instanceof HeaderViewListAdapter)
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		return a == null ? 0 : a.getCount();
	}

	/**
	 * Requires both visibility and text, so a badge with the right number that is hidden still
	 * counts as not shown.
	 */
	static boolean shows(Activity a, int id, String text) {
		TextView v = (TextView) a.findViewById(id);
		return v.getVisibility() == View.VISIBLE && text.equals(v.getText().toString());
	}

	@Test
	public void showsTheUnreadCountsAndTheRedDot() throws Exception {
		OldMineTests.signIn();
		openMine();
		// Both badges are filled by asynchronous answers, so the test waits until each one is
		// visible with 1; btnNum is then expected to show 2.
		await(() -> shows(main, R.id.tv_mine_sysmsgcount, "1") && shows(main, R.id.tv_mine_shopmsgcount, "1"));
		assertEquals("2", ((TextView) main.findViewById(R.id.btnNum)).getText().toString());
		assertEquals("系统消息 1", OldUi.row(main.getWindow().getDecorView(), R.id.rl_sysmsg));
		assertEquals("普通订单", OldUi.row(main.getWindow().getDecorView(), R.id.rl_commom_order));
		assertEquals(View.VISIBLE, main.findViewById(R.id.ui_main_reddot).getVisibility());
		assertEquals("小明", ((TextView) main.findViewById(R.id.tv_user_nick)).getText().toString());
	}

	@Test
	public void withoutLoginARowOpensTheLogin() throws Exception {
		OldMineTests.start();
		openMine();
		assertEquals("未登录", ((TextView) main.findViewById(R.id.tv_user_nick)).getText().toString());
		// The two arrays pair by index, so they must keep the same length and order; the first
		// label is the "not logged in" nick plus the row's own text.
		int[] rows = { R.id.rl_info, R.id.rl_commom_order, R.id.rl_three_order, R.id.rl_tuan_order, R.id.rl_afterbuy_order,
				R.id.rl_berserk_order, R.id.rl_wz_red, R.id.rl_shop_red, R.id.rl_maisong, R.id.rl_shopmsg, R.id.rl_sysmsg, R.id.rl_settings };
		String[] labels = { "未登录 个人资料", "普通订单", "三人团订单", "团购订单", "消费后付款订单", "疯抢订单", "微众红包", "商家红包", "买送券",
				"商家消息", "系统消息", "设置" };
		for (int i = 0; i < rows.length; i++)
			assertEquals(labels[i], OldUi.row(main.getWindow().getDecorView(), rows[i]));
		// Without a login, a row click starts the old login screen instead of the row's own
		// screen.
		main.findViewById(R.id.rl_wz_red).performClick();
		assertEquals(GuideLoginAcitivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void readsTheSystemMessagesAndTheCountGoes() throws Exception {
		OldMineTests.signIn();
		MineFragment mine = openMine();
		SystemMessageFrag system = openRow(R.id.rl_sysmsg, SystemMessageFrag.class);
		ListView list = (ListView) system.findViewById(R.id.listview);
		await(() -> rows(list) == 1);
		// The position is the header count, so the click lands on the first data item and not on a
		// header.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent detail = shadowOf(system).getNextStartedActivity();
		assertEquals("欢迎使用", detail.getStringExtra("title"));
		// the page marks the messages read with a call of its own, beside the list's
		api.awaitAnswers();
		// Calling getShopMessage again refreshes the unread counts; only the later answer, with
		// the messages now read, hides the system badge.
		mine.getShopMessage();
		await(() -> main.findViewById(R.id.tv_mine_sysmsgcount).getVisibility() == View.GONE);
	}

	@Test
	public void readsAShopsMessagesAndUnfollowsIt() throws Exception {
		OldMineTests.signIn();
		openMine();
		ShopMessageActivity shops = openRow(R.id.rl_shopmsg, ShopMessageActivity.class);
		ListView list = (ListView) shops.findViewById(R.id.listview);
		await(() -> rows(list) == 1);
		// Item click and long-click positions count headers, so first is the position of data item
		// 0.
		int first = list.getHeaderViewsCount();
		list.performItemClick(null, first, 0);
		Intent open = shadowOf(shops).getNextStartedActivity();
		assertEquals("s1", open.getStringExtra("shopid"));
		ShopMessageDetailActivity detail = Robolectric.buildActivity(ShopMessageDetailActivity.class, open).setup().get();
		ListView messages = (ListView) detail.findViewById(R.id.sl_shopmessage_detail);
		await(() -> rows(messages) == 1);

		// The long-click listener is called directly; confirming its dialog sends the unfollow,
		// and the list empties once the answer arrives.
		list.getOnItemLongClickListener().onItemLongClick(list, null, first, 0);
		OldMineTests.confirm();
		await(() -> rows(list) == 0);
		ShopMessageActivity again = Robolectric.setupActivity(ShopMessageActivity.class);
		ListView after = (ListView) again.findViewById(R.id.listview);
		// The fresh screen reloads the list; after the delete toast has appeared, it must hold no
		// rows.
		OldMineTests.awaitToast("删除成功");
		assertEquals(0, rows(after));
	}

	/**
	 * Platform packets: the cash one in yuan with its dates, and the gift, which opens 领取礼品; the
	 * shop's packet with its minimum spend.
	 */
	@Test
	public void listsThePlatformAndShopRedPackets() throws Exception {
		OldMineTests.signIn();
		openMine();
		WzMoneyActivity wz = openRow(R.id.rl_wz_red, WzMoneyActivity.class);
		// The platform row sets Constant.WALLET_FROM to 0, and the shop row later sets it to 1;
		// WzMoneyActivity serves both lists.
		assertEquals(0, Constant.WALLET_FROM);
		ListView unused = (ListView) wz.findViewById(R.id.self_wallet_user);
		// Two unused platform packets are expected: the cash one at index 0 and the gift at index
		// 1.
		await(() -> rows(unused) == 2);
		View cash = row(unused, 0);
		assertEquals("5", text(cash, R.id.tv_wallet_price));
		assertEquals("获得日期：2024-05-01", text(cash, R.id.tv_wallet_date1));
		assertEquals("有效日期：2099-06-30", text(cash, R.id.tv_wallet_validDate1));
		assertEquals("保温杯一个", text(row(unused, 1), R.id.tv_wallet_price));
		// Header count plus 1 is the position of data item 1, the gift, which opens
		// WalletCodeActivity.
		unused.performItemClick(null, unused.getHeaderViewsCount() + 1, 0);
		WalletCodeActivity gift = Robolectric.buildActivity(WalletCodeActivity.class, shadowOf(wz).getNextStartedActivity()).setup().get();
		// android.R.id.content is the activity's content root, so the text helper can search the
		// whole layout.
		assertEquals("保温杯一个", text(gift.findViewById(android.R.id.content), R.id.tv_wallet_price));
		gift.findViewById(R.id.rl_wallet_bottom).performClick();
		Intent receive = shadowOf(gift).getNextStartedActivity();
		assertEquals(ReceiveGiftActivity.class.getName(), receive.getComponent().getClassName());
		// The gift's id goes to ReceiveGiftActivity as the "redpaperid" extra.
		assertEquals("gd2", receive.getStringExtra("redpaperid"));

		WzMoneyActivity shop = openRow(R.id.rl_shop_red, WzMoneyActivity.class);
		assertEquals(1, Constant.WALLET_FROM);
		ListView shopUnused = (ListView) shop.findViewById(R.id.self_wallet_user);
		await(() -> rows(shopUnused) == 1);
		assertEquals("10", text(row(shopUnused, 0), R.id.tv_wallet_price));
		assertEquals("满30减", text(row(shopUnused, 0), R.id.tv_wallet_youhui));
	}

	/**
	 * i is a data index on the unwrapped adapter, unlike performItemClick positions, which count
	 * headers; a null convertView builds a new view.
	 */
	static View row(ListView list, int i) {
		ListAdapter a = list.getAdapter();
		if (a instanceof HeaderViewListAdapter)
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		return a.getView(i, null, list);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The used tab shows the used platform red packet; the expired tab none (the seed's are all valid). */
	@Test
	public void theUsedAndExpiredTabsFilterTheRedPackets() throws Exception {
		OldMineTests.signIn();
		WzMoneyActivity wz = Robolectric.setupActivity(WzMoneyActivity.class);
		// Switching tabs posts work, so the looper is idled before the test waits for the used
		// list to hold one packet.
		wz.findViewById(R.id.btn_wallet_usered).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView used = (ListView) wz.findViewById(R.id.self_wallet_usered);
		await(() -> rows(used) == 1);
		wz.findViewById(R.id.btn_wallet_overdue).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The expired tab's request shows a loading dialog; once it is hidden, the answer has been
		// applied and the list can be counted.
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, rows((ListView) wz.findViewById(R.id.self_wallet_ded)));
	}

	/** The old main screen rebuilt after a rotation on its "mine" tab shows one tab, not two over each other. */
	@Test
	public void aRebuiltMainShowsOneTab() throws Exception {
		org.robolectric.android.controller.ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
		// the home tab has loaded before the user moves on, and the mine tab before the rotation
		api.awaitAnswers();
		screen.get().findViewById(R.id.ui_main_tab_mine).performClick();
		api.awaitAnswers();
		// recreate destroys the activity and builds it again, as a rotation does, after the mine
		// tab's answers are in.
		screen.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		int shown = 0;
		// Counts the fragments placed in ui_main_content that are not hidden; the list can hold
		// null slots, hence the null check.
		for (android.support.v4.app.Fragment tab : screen.get().getSupportFragmentManager().getFragments())
			if (tab != null && tab.getId() == R.id.ui_main_content && !tab.isHidden())
				shown++;
		assertEquals(1, shown);
	}

	@Test
	public void logsOutFromTheSettings() throws Exception {
		OldMineTests.signIn();
		openMine();
		// Waiting for the red dot first makes sure the test sees logout hide it, rather than a dot
		// that was never shown.
		await(() -> main.findViewById(R.id.ui_main_reddot).getVisibility() == View.VISIBLE);
		SettingsActivity settings = openRow(R.id.rl_settings, SettingsActivity.class);
		// Clicking btnBack on the settings screen opens a confirmation, and confirming it starts
		// the logout.
		settings.findViewById(R.id.btnBack).performClick();
		OldMineTests.confirm();
		// the confirmation hides the red dot at once (the tab's second unread-count answer, if still
		// under way, shows it again when it comes: the app doesn't drop it on logout)
		assertEquals(View.GONE, main.findViewById(R.id.ui_main_reddot).getVisibility());
		// the logout answer closes the loading dialog
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(GuideLoginAcitivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		assertFalse(Constant.isLogin);
		// Logout clears the login flag and stores an empty user id.
		assertEquals("", MyApplication.getInstance().getStrValue("myuserid"));
	}
}
