/*
 * Drives the profile screen with the API rules active; each test first starts the app's services,
 * signs in user u1 and builds the screen in setUp. The avatar test goes from the avatar row
 * through the album entry of the dialog that opens, checks the gallery request, and writes a small
 * PNG to a temporary file. It returns that file's path as the gallery's result, then waits until
 * UserManager holds the uploaded picture's URL. The sex tests call onSexSelected directly and wait
 * until the chosen value reaches the stored user info.
 */
package com.valvitec.consumer.usermgr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseutils.GallerySingleChoiceActivity;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** The profile screen: a new avatar from the album is uploaded, a new sex is saved. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();
	@Rule
	public final TemporaryFolder dir = new TemporaryFolder();

	private UserInfoActivity screen;

	@Before
	public void setUp() {
		// start clears any login an earlier test left behind, so the signIn that follows always
		// begins from nobody signed in.
		UserTests.start();
		UserTests.signIn();
		screen = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
	}

	@Test
	public void avatarPickedFromTheAlbumIsUploaded() throws Exception {
		screen.findViewById(R.id.pd_avatar_layout).performClick();
		// shownView returns null when no showing dialog contains this id, so a missing album entry
		// fails here with a NullPointerException.
		UserTests.shownView(R.id.tv_dialog_activity_headportrait_gallery).performClick();
		// Taking the request also removes it from the shadow's queue; its intent is handed back to
		// receiveResult below so the result matches this request.
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(GallerySingleChoiceActivity.class.getName(), pick.intent.getComponent().getClassName());
		assertEquals(640, pick.intent.getIntExtra("size", 0));

		File f = dir.newFile("head.png");
		// A real encoded 64 by 64 image, so the screen has a decodable file at the returned path.
		Bitmap b = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// The result's extra is named picpath, the key the screen reads the chosen file from.
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("picpath", f.getPath()));

		// await idles the main looper until the avatar URL appears, failing after 20 s.
		UserTests.await(() -> "http://img1.shopapp.example/u/u1-1.jpg".equals(UserManager.getInstance().getHeadSculpture()));
	}

	@Test
	public void chosenSexIsSaved() throws Exception {
		screen.onSexSelected(2);

		UserTests.await(() -> "2".equals(UserManager.getInstance().getUserInfo().m_userInfo.getSex()));
	}

	/** A user without a nickname (the row shows 无) picks a sex: the placeholder is not saved as the nickname. */
	@Test
	public void sexPickedWithoutANicknameKeepsTheNicknameEmpty() throws Exception {
		UserManager.getInstance().getUserInfo().m_userInfo.setNickname("");
		// A second screen is built after clearing the nickname, so it is set up with the empty
		// nickname; the screen from setUp was created while the nickname was 小明.
		UserInfoActivity noName = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		noName.onSexSelected(1);

		UserTests.await(() -> "1".equals(UserManager.getInstance().getUserInfo().m_userInfo.getSex()));
		// Checked only after the sex is saved, so the save has already had its chance to write the
		// nickname.
		assertEquals("", UserManager.getInstance().getNickname());
	}
}
