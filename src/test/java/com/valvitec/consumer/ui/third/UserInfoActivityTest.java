/*
 * Tests the old profile screen and the QR and invitation screens, signed in through
 * OldMineTests.signIn except in the test where no user info is loaded. editNickname does not run
 * the edit screen: it takes the intent the profile started and feeds back a RESULT_OK whose
 * "result" extra holds the nickname, as if that screen had returned, then presses the title bar's
 * right button. Saving and the portrait upload are waited for with await, while an empty nickname
 * is refused with a toast at once. The portrait image is a file in a TemporaryFolder.
 */
package com.valvitec.consumer.ui.third;

import static com.valvitec.consumer.ui.third.OldMineTests.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.util.Constant;
import com.valvitec.testsupport.Album;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Old profile: edit and save the nickname, my QR code, the invitation code. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();
	/**
	 * TemporaryFolder creates its directory before each test and deletes it afterwards; the picked
	 * head.jpg lives there.
	 */
	@Rule
	public final TemporaryFolder dir = new TemporaryFolder();

	/** Opens the profile and enters the nickname on the edit screen it opens. */
	private UserInfoActivity editNickname(String nickname) {
		OldMineTests.signIn();
		UserInfoActivity profile = Robolectric.setupActivity(UserInfoActivity.class);
		profile.findViewById(R.id.rl_username).performClick();
		Intent edit = shadowOf(profile).getNextStartedActivity();
		// The label check on the next line proves the result was applied to the screen before the
		// save button is pressed.
		shadowOf(profile).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("result", nickname));
		assertEquals(nickname, ((TextView) profile.findViewById(R.id.tv_name)).getText().toString());
		// The right button of the title bar sends the nickname; the tests that call this helper
		// check either the saved value or an empty-input toast.
		profile.findViewById(R.id.title_btn_right).performClick();
		return profile;
	}

	@Test
	public void savesTheNewNickname() throws Exception {
		UserInfoActivity profile = editNickname("大明");
		await(profile::isFinishing);
		// On success the profile finishes with RESULT_OK and the user info kept in Constant
		// carries the new nickname.
		assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
		assertEquals("大明", Constant.userinfo.getNickname());
	}

	@Test
	public void anEmptyNicknameIsNotSent() {
		UserInfoActivity profile = editNickname("");
		assertEquals(profile.getString(R.string.please_input_nickname), ShadowToast.getTextOfLatestToast());
		// The nickname stays the one signIn put in Constant.userinfo, which shows nothing was
		// saved.
		assertEquals("小明", Constant.userinfo.getNickname());
	}

	/** A portrait picked from the album (cropped at 300) is uploaded and becomes the user's picture. */
	@Test
	public void uploadsAPortraitPickedFromTheAlbum() throws Exception {
		OldMineTests.signIn();
		UserInfoActivity profile = Robolectric.setupActivity(UserInfoActivity.class);
		profile.findViewById(R.id.rl_portrait).performClick();
		Album.pick(profile, dir.newFile("head.jpg"));
		try {
			// Waits until the user info's picture address becomes the uploaded image for u1, so
			// the test covers the crop, the upload and the update of Constant.userinfo.
			await(() -> "http://img1.shopapp.example/u/u1-1.jpg".equals(Constant.userinfo.getHeadsulpture()));
		} finally { // the screen's fixed temp file
			// The screen writes its crop to a fixed path outside the temporary folder, so the
			// finally removes that file even when the await times out.
			Album.removeFixedFile("/mnt/sdcard/weizhi/userheader.jpg");
		}
	}

	/** Opened while the user's info is not loaded, the profile closes instead of crashing. */
	@Test
	public void withoutUserInfoTheProfileCloses() {
		// start() leaves Constant.userinfo null, which is the state this test needs.
		OldMineTests.start();
		UserInfoActivity profile = Robolectric.setupActivity(UserInfoActivity.class);
		// The profile is already finishing when setup returns, without throwing during setup.
		org.junit.Assert.assertTrue(profile.isFinishing());
	}

	@Test
	public void showsMyQrCode() {
		OldMineTests.signIn();
		UserInfoActivity profile = Robolectric.setupActivity(UserInfoActivity.class);
		profile.findViewById(R.id.rl_erweima).performClick();
		// The QR screen is built from the intent the profile started, so it gets whatever extras
		// the profile passed.
		QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class, shadowOf(profile).getNextStartedActivity()).setup().get();
		assertEquals("小明", ((TextView) qr.findViewById(R.id.tv_code_username)).getText().toString());
		// A non-null drawable means a QR image was put into the view.
		assertNotNull(((ImageView) qr.findViewById(R.id.iv_code_erweima)).getDrawable());
	}

	@Test
	public void showsTheInvitationCode() {
		OldMineTests.signIn();
		InvitationFriendActivity invite = Robolectric.setupActivity(InvitationFriendActivity.class);
		// The invitation code shown is the signed-in user's mobile number.
		assertEquals("13800000001", ((TextView) invite.findViewById(R.id.tv_code)).getText().toString());
		assertNotNull(((ImageView) invite.findViewById(R.id.iv_code_image)).getDrawable());
	}
}
