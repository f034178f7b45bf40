package com.valvitec.consumer.ui.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.GameDetailBean;
import com.valvitec.consumer.ui.game.ui.GameActivity;
import com.valvitec.consumer.ui.game.ui.StartWinningActivity;
import com.valvitec.consumer.ui.game.ui.UserActivity;
import com.valvitec.consumer.ui.game.ui.WinningNotifyActivity;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.ui.third.OldMineTests;
import com.valvitec.consumer.ui.third.PageWebViewActivity;
import com.valvitec.consumer.util.Constant;
import com.valvitec.game.bean.RedsInfo;
import com.valvitec.testsupport.Album;
import com.valvitec.testsupport.ApiStub;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Old UI: the red-packet game (天天抢红包): entry with winners, agreement, nickname, the draws, the winners page. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketGameTest {
	@Rule
	public final ApiStub api = new ApiStub();
	@Rule
	public final TemporaryFolder dir = new TemporaryFolder();

	@Before
	public void sounds() {
		// the win sounds (res/raw) play through the media player
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	static int rows(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static GameDetailBean bean(String usedcount) {
		GameDetailBean bean = new GameDetailBean();
		bean.code = "1";
		bean.usedcount = usedcount;
		return bean;
	}

	/** The entry lists the winners; a user who hasn't agreed gets the agreement, and agreeing leads to the nickname page. */
	@Test
	public void entryLeadsThroughAgreementToNickname() throws Exception {
		GameTests.signIn("");
		MyApplication.getInstance().saveValue(Constant.str_isAgreeGame, "0");
		StartWinningActivity entry = Robolectric.setupActivity(StartWinningActivity.class);
		ListView winners = (ListView) entry.findViewById(R.id.sl_startwinning_data);
		// yesterday (a notice and 6600 fen won by u2) and the day before (u1's gift)
		GameTests.await(() -> winners.getVisibility() == View.VISIBLE && rows(winners) == 2);

		entry.findViewById(R.id.iv_startwinning_start).performClick();
		Intent agreement = GameTests.next(entry);
		assertEquals(PageWebViewActivity.class.getName(), agreement.getComponent().getClassName());
		assertEquals(1, agreement.getIntExtra("fromFlag", 0));
		assertEquals("http://h5.shopapp.example/game/agreement.html", agreement.getStringExtra("url"));

		PageWebViewActivity page = Robolectric.buildActivity(PageWebViewActivity.class, agreement).setup().get();
		assertEquals(View.VISIBLE, page.findViewById(R.id.rl_agreement).getVisibility());
		page.findViewById(R.id.tv_agree).performClick();
		// no head picture yet: the nickname and picture page comes first
		Intent user = GameTests.next(page);
		assertEquals(UserActivity.class.getName(), user.getComponent().getClassName());
		assertEquals("0", ((GameDetailBean) user.getSerializableExtra("bean")).usedcount);
		assertEquals("1", MyApplication.getInstance().getStrValue(Constant.str_isAgreeGame));
		assertTrue(page.isFinishing());
	}

	/** A changed nickname is saved on the server before the game opens; an empty one is refused. */
	@Test
	public void savesNicknameThenOpensGame() throws Exception {
		// signed in on the old login screen: the login answer gives the head picture the old bean reads
		OldMineTests.start();
		OldMineTests.logIn(new Intent(RuntimeEnvironment.getApplication(), GuideLoginAcitivity.class), "13800000001", "123456");
		org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("bean", bean("3"));
		UserActivity screen = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
		EditText nick = (EditText) screen.findViewById(R.id.et_user_nick);
		assertEquals("小明", nick.getText().toString());
		nick.setText(" ");
		screen.findViewById(R.id.btn_user_ok).performClick();
		assertEquals("用户昵称不能为空！", ShadowToast.getTextOfLatestToast());

		nick.setText("抢红包达人");
		screen.findViewById(R.id.btn_user_ok).performClick();
		Intent game = GameTests.next(screen);
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals("抢红包达人", Constant.userinfo.getNickname());
		assertTrue(screen.isFinishing());
	}

	/** A head picture picked from the album (cropped at 300) is uploaded and becomes the user's picture. */
	@Test
	public void uploadsAHeadPicturePickedFromTheAlbum() throws Exception {
		GameTests.signIn("");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserActivity.class).putExtra("bean", bean("3"));
		UserActivity screen = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
		screen.findViewById(R.id.iv_user_icon).performClick();
		Album.pick(screen, dir.newFile("head.jpg"));
		try {
			GameTests.await(() -> "http://img1.shopapp.example/u/u1-1.jpg".equals(Constant.userinfo.getHeadsulpture()));
		} finally { // the screen's fixed temp file
			Album.removeFixedFile("/mnt/sdcard/weizhi/game.jpg");
		}
	}

	/** A cell opens a red packet drawn by the server, which fills the cell (the first draw of the day: 0.10元). */
	@Test
	public void drawsARedPacket() throws Exception {
		GameTests.signIn("http://img1.shopapp.example/u/u1.png");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("bean", bean("0"));
		GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().windowFocusChanged(true).get();
		game.findViewById(R.id.iv_game_start).performClick();
		assertEquals(View.GONE, game.findViewById(R.id.rl_game_guid).getVisibility());
		GridView grid = (GridView) game.findViewById(R.id.lv_game);
		// the waiting popup turns for ever, so frames come only when the clock moves: a frame
		// passes between checks (a layout asked for while waiting holds the answer back until one does)
		ShadowChoreographer.setPaused(true);

		grid.performItemClick(null, 0, 0);
		assertFalse(grid.isEnabled());
		GameTests.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return grid.isEnabled();
		});
		RedsInfo cell = (RedsInfo) grid.getAdapter().getItem(0);
		assertTrue(cell.isFlag());
		assertEquals("1", cell.getType());
		assertEquals("10", cell.getMoney());
		assertEquals("1", cell.getUsedcount());
	}

	/** A won packet's cell reopens its prize, and again right after the prize is closed. */
	@Test
	public void reopensAPrizeRightAfterClosingIt() throws Exception {
		GameTests.signIn("http://img1.shopapp.example/u/u1.png");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("bean", bean("0"));
		GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().windowFocusChanged(true).get();
		game.findViewById(R.id.iv_game_start).performClick();
		GridView grid = (GridView) game.findViewById(R.id.lv_game);
		ShadowChoreographer.setPaused(true);
		grid.performItemClick(null, 0, 0);
		GameTests.await(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return grid.isEnabled();
		});
		assertEquals("1", ((RedsInfo) grid.getAdapter().getItem(0)).getType());
		// the falling flakes of a prize stay 3 seconds: both reopenings come before they go
		for (int i = 0; i < 2; i++) {
			grid.performItemClick(null, 0, 0);
			PopupWindow prize = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			assertTrue(prize.isShowing());
			prize.getContentView().findViewById(R.id.iv_cancel).performClick();
			assertFalse(prize.isShowing());
		}
	}

	/** The limit of 72 draws a day keeps the game closed. */
	@Test
	public void refusesStartAfterTheDailyLimit() throws Exception {
		GameTests.signIn("http://img1.shopapp.example/u/u1.png");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).putExtra("bean", bean("72"));
		GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().windowFocusChanged(true).get();
		game.findViewById(R.id.iv_game_start).performClick();
		assertEquals(game.getString(R.string.wallet_number), ShadowToast.getTextOfLatestToast());
		assertEquals(View.INVISIBLE, game.findViewById(R.id.rl_game_guid).getVisibility());
	}

	/** The winners page lists the days of the last four weeks. */
	@Test
	public void listsWinners() throws Exception {
		GameTests.signIn("");
		WinningNotifyActivity screen = Robolectric.setupActivity(WinningNotifyActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.lv_winning_data);
		GameTests.await(() -> rows(list) == 2);
	}
}
