package com.valvitec.game.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseutils.GallerySingleChoiceActivity;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.my.MineTests;
import com.valvitec.consumer.usermgr.UserManager;
import com.valvitec.start.Screens;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/** 天天抢红包 from the home tab: the hub with its winners, the agreement, nickname and picture, two draws on the board. */
@RunWith(RobolectricTestRunner.class)
public class GameGetRedActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();
	@Rule
	public final TemporaryFolder dir = new TemporaryFolder();

	@Before
	public void sounds() {
		// the win sounds (res/raw) play through the media player
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	private static <T extends Activity> T follow(Activity from, Class<T> screen) throws Exception {
		Intent next = Screens.awaitNext(from);
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return screen.cast(Screens.open(next).get());
	}

	/** Signed in, taps the home tab's first hot icon, 天天抢红包. */
	private static GameGetRedActivity hubFromTheHomeTab() throws Exception {
		MineTests.signIn();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View home = main.getWindow().getDecorView();
		MineTests.await(() -> Screens.shown(home, R.id.ngv_shopping_hot_categori) != null);
		GridView icons = (GridView) Screens.shown(home, R.id.ngv_shopping_hot_categori);
		icons.performItemClick(icons.getChildAt(0), 0, 0);
		return follow(main, GameGetRedActivity.class);
	}

	@Test
	public void theWinnersListLeavesTheDevicesTimeZone() throws Exception {
		TimeZone device = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
		try {
			GameGetRedActivity hub = hubFromTheHomeTab();
			MineTests.await(() -> Screens.texts(hub).contains("天天抢红包上线"));
			// the days are written in Beijing time, but the device keeps its own zone
			assertEquals("Europe/Berlin", TimeZone.getDefault().getID());
		} finally {
			TimeZone.setDefault(device);
		}
	}

	@Test
	public void playsFromTheHomeTabThroughAgreementAndProfile() throws Exception {
		// the hub lists the winners by day: yesterday's notice and 小红's 66.00元 first, u1's gift the day before
		GameGetRedActivity hub = hubFromTheHomeTab();
		ListView notices = (ListView) hub.findViewById(R.id.game_notice_list);
		MineTests.await(() -> notices.getAdapter().getCount() - notices.getHeaderViewsCount() - notices.getFooterViewsCount() == 2);
		MineTests.await(() -> Screens.texts(hub).containsAll(List.of("天天抢红包上线", "138****0002", "66.00元")));

		hub.findViewById(R.id.open_game_button).performClick();
		GameProtocolActivity agreement = follow(hub, GameProtocolActivity.class);
		agreement.findViewById(R.id.agree_button).performClick();

		// no picture yet: nickname and picture come first
		GameSelectPicActivity profile = follow(agreement, GameSelectPicActivity.class);
		profile.findViewById(R.id.user_avatar).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_activity_headportrait_gallery).performClick();
		Intent album = shadowOf(profile).getNextStartedActivity();
		assertEquals(GallerySingleChoiceActivity.class.getName(), album.getComponent().getClassName());
		File pic = dir.newFile("head.jpg");
		try (FileOutputStream out = new FileOutputStream(pic)) {
			Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("picpath", pic.getPath()));
		MineTests.await(() -> "http://img1.shopapp.example/u/u1-1.jpg".equals(UserManager.getInstance().getHeadSculpture()));
		((EditText) profile.findViewById(R.id.user_nickname)).setText("抢红包达人");
		profile.findViewById(R.id.btn_submit).performClick();

		Intent board = Screens.awaitNext(profile);
		assertEquals(GameActivity.class.getName(), board.getComponent().getClassName());
		assertEquals("抢红包达人", UserManager.getInstance().getUserInfo().m_userInfo.getNickname());
		GameActivity game = Robolectric.buildActivity(GameActivity.class, board).setup().windowFocusChanged(true).get();
		game.findViewById(R.id.game_open_button).performClick();
		GridView cells = (GridView) game.findViewById(R.id.game_redpaper_grid);
		// the waiting popup turns for ever, so frames come only when the clock moves: a frame
		// passes between checks (the popups' layout holds the answers back until one does)
		ShadowChoreographer.setPaused(true);
		Callable<Boolean> frame = () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return true;
		};

		// the first prize of the pool, 10 fen, shows in the cell
		cells.performItemClick(cells.getChildAt(0), 0, 0);
		MineTests.await(() -> frame.call() && game.redsList.get(0).isFlag());
		View cell = cells.getChildAt(0);
		assertEquals(View.VISIBLE, cell.findViewById(R.id.item_reds_container).getVisibility());
		assertEquals("0.10元", ((TextView) cell.findViewById(R.id.item_reds_text)).getText().toString());
		// the second, 888 fen that explode, shows in the prize popup
		cells.performItemClick(cells.getChildAt(1), 1, 1);
		MineTests.await(() -> frame.call() && game.gridPopup != null && game.gridPopup.isShowing());
		assertEquals("8.88元", ((TextView) game.gridPopup.getContentView().findViewById(R.id.reds_money)).getText().toString());
		assertTrue(game.redsList.get(1).isFlag());
	}
}
