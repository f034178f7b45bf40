/*
 * Drives the nickname editor under Robolectric: each test signs a user in, opens the screen with
 * pagetype 0 and a current value, edits the text field and taps the title option button. A valid
 * name must finish the screen with RESULT_OK, hand the name back under "result" and update
 * UserManager; a blank one must only raise the validation toast.
 */
package com.valvitec.consumer.baseutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valvitec.consumer.R;
import com.valvitec.consumer.usermgr.UserManager;
import com.valvitec.consumer.usermgr.UserTests;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The nickname editor the profile screen opens (pagetype 0, at most 10 characters). */
@RunWith(RobolectricTestRunner.class)
public class GeneralEditTextActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	private GeneralEditTextActivity screen;

	@Before
	public void setUp() {
		// Start comes before signIn, and both run before the activity is built, so the screen
		// always opens for a signed-in user.
		UserTests.start();
		UserTests.signIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GeneralEditTextActivity.class).putExtra("pagetype", 0)
				.putExtra("title", "昵称").putExtra("content", "小明");
		screen = Robolectric.buildActivity(GeneralEditTextActivity.class, intent).setup().get();
	}

	@Test
	public void savesTheNewNicknameAndReturnsIt() throws Exception {
		((EditText) screen.findViewById(R.id.edit_commonedittext_content)).setText("明明");
		screen.findViewById(R.id.title_option_layout).performClick();

		// The save completes only after the click returns, so the test waits for the screen to
		// finish before reading its result code and extra.
		UserTests.await(() -> screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertEquals("明明", shadowOf(screen).getResultIntent().getStringExtra("result"));
		assertEquals("明明", UserManager.getInstance().getNickname());
	}

	@Test
	public void emptyNicknameIsNotSent() {
		((EditText) screen.findViewById(R.id.edit_commonedittext_content)).setText("  ");
		screen.findViewById(R.id.title_option_layout).performClick();

		assertEquals(screen.getString(R.string.input_validate_nickname), ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
	}
}
