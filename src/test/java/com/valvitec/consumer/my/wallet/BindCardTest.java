/*
 * Walks the bank-card binding flow from the card list through the card number, the holder's data,
 * the SMS code and the pay password, and checks that the list grows from one card to two. Each
 * step clicks next and moves to the following screen through next(), which waits for the start and
 * builds the activity from its Intent. The real SMS code is read from the verify screen's Intent.
 * A wrong code still reaches the password screen and is refused only on submit, after which the
 * test goes back to the same verify screen with the real code.
 */
package com.valvitec.consumer.my.wallet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.my.MineTests;
import com.valvitec.consumer.wallet.ui.AddBankCardActivity;
import com.valvitec.consumer.wallet.ui.BankCardListActivity;
import com.valvitec.consumer.wallet.ui.FillInBankcardInfoActivity;
import com.valvitec.consumer.wallet.ui.SettingPayPwdActivity;
import com.valvitec.consumer.wallet.ui.VerifyPhoneNumActivity;
import com.valvitec.testsupport.ApiStub;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindCardTest {
	@Rule
	public final ApiStub api = new ApiStub();

	/**
	 * Waits until from has queued a start, peeking so that nothing is consumed. It then takes that
	 * Intent, checks that it targets type, and builds and sets up the activity.
	 */
	static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		MineTests.await(() -> shadowOf(from).peekNextStartedActivity() != null);
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * Sets the field's text directly; no key events are sent.
	 */
	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Card number, holder's data, SMS code and a new pay password bind the card; a wrong code is refused. */
	@Test
	public void bindsCardWithSmsCodeAndPassword() throws Exception {
		MineTests.signIn();
		BankCardListActivity cards = Robolectric.setupActivity(BankCardListActivity.class);
		ListView rows = (ListView) cards.findViewById(R.id.wallet_card_list);
		MineTests.await(() -> rows.getAdapter().getCount() == 1);
		cards.findViewById(R.id.title_option_layout).performClick();
		AddBankCardActivity add = next(cards, AddBankCardActivity.class);
		type(add, R.id.wallet_add_card_no, "6227001234567890");
		add.findViewById(R.id.wallet_add_card_next).performClick();

		FillInBankcardInfoActivity fill = next(add, FillInBankcardInfoActivity.class);
		type(fill, R.id.wallet_fill_name, "小明");
		type(fill, R.id.wallet_fill_idcard, "41010219900101123X");
		type(fill, R.id.wallet_fill_phone, "13800000001");
		fill.findViewById(R.id.wallet_fill_next).performClick();

		VerifyPhoneNumActivity verify = next(fill, VerifyPhoneNumActivity.class);
		String code = verify.getIntent().getStringExtra("smscode");
		// Picks a code that always differs from the real one: 111111 when the real code is 000000,
		// otherwise 000000.
		type(verify, R.id.importcard_phonenum_input, "000000".equals(code) ? "111111" : "000000");
		verify.findViewById(R.id.importcard_phonenum_btn_confirm).performClick();
		SettingPayPwdActivity wrong = next(verify, SettingPayPwdActivity.class);
		type(wrong, R.id.wallet_paypwd_input, "123456");
		type(wrong, R.id.wallet_paypwd_confirm, "123456");
		wrong.findViewById(R.id.wallet_paypwd_submit).performClick();
		// The wrong code shows up only on the password submit, as a refusal toast.
		MineTests.await(() -> "验证码不正确，请重新输入".equals(ShadowToast.getTextOfLatestToast()));

		// The verify screen is still alive, so the real code is typed there and confirmed again,
		// which opens a new password screen.
		type(verify, R.id.importcard_phonenum_input, code);
		verify.findViewById(R.id.importcard_phonenum_btn_confirm).performClick();
		SettingPayPwdActivity password = next(verify, SettingPayPwdActivity.class);
		type(password, R.id.wallet_paypwd_input, "123456");
		type(password, R.id.wallet_paypwd_confirm, "654321");
		password.findViewById(R.id.wallet_paypwd_submit).performClick();
		// Differing entries are refused locally, so the toast is read at once.
		assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
		type(password, R.id.wallet_paypwd_confirm, "123456");
		password.findViewById(R.id.wallet_paypwd_submit).performClick();
		MineTests.await(() -> password.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(password).getResultCode());

		BankCardListActivity after = Robolectric.setupActivity(BankCardListActivity.class);
		ListView afterRows = (ListView) after.findViewById(R.id.wallet_card_list);
		// A freshly opened list shows the new card next to the one from the start.
		MineTests.await(() -> afterRows.getAdapter().getCount() == 2);
	}
}
