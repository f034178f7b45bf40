/*
 * Robolectric tests of the QR scanner page and the follow request it sends. scan puts the code
 * under the system property stub.camera.qrcode, builds CaptureActivity with fromFlag 0 and calls
 * surfaceCreated itself with the scan SurfaceView's holder. Other tests type a code instead: the
 * but button reveals the input, camera_input takes the digits and camera_enter submits them. Every
 * test runs signed in. The outcome is read from the next started activity, from a dialog or from
 * the request's Answer.
 */
package com.valvitec.consumer.nearby.qrcord;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.SurfaceView;
import android.widget.EditText;

import com.valvitec.consumer.R;
import com.valvitec.consumer.nearby.qrcord.protocol.AutomaticFocusParams;
import com.valvitec.consumer.nearby.qrcord.protocol.AutomaticFocusShopRequest;
import com.valvitec.consumer.nearby.qrcord.ui.CaptureActivity;
import com.valvitec.consumer.nearby.shopdetail.ui.ShopsDetailActivity;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.consumer.usermgr.UserManager;
import com.valvitec.integration.ServiceManager;
import com.valvitec.testsupport.Answer;
import com.valvitec.testsupport.ApiStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@After
	public void settle() {
		com.valvitec.consumer.nearby.NearbyViews.settle();
	}

	@Before
	public void start() {
		SearchTests.start();
		SearchTests.signIn();
	}

	@After
	public void cameraOff() {
		// System properties are global to the JVM, so without this the code set by one test would
		// still be there for the next.
		System.clearProperty("stub.camera.qrcode");
	}

	static CaptureActivity scan(String seen) {
		System.setProperty("stub.camera.qrcode", seen);
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, new Intent().putExtra("fromFlag", 0)).setup().get();
		// surfaceCreated is called directly with the view's own holder instead of waiting for the
		// surface lifecycle.
		capture.surfaceCreated(((SurfaceView) capture.findViewById(R.id.sc_scan)).getHolder());
		return capture;
	}

	/** A shop's code (here inside its web link) opens that shop and closes the scanner. */
	@Test
	public void scannedShopCodeOpensTheShop() throws Exception {
		CaptureActivity capture = scan("http://m.shopapp.example/shop?wzcode=100001");
		// The scanner must finish as well as start the shop page.
		SearchTests.await(capture::isFinishing);
		Intent next = shadowOf(capture).getNextStartedActivity();
		assertEquals(ShopsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("s1", next.getStringExtra("shopid"));
	}

	/** A pay code of an online-pay shop opens paying that shop by amount. */
	@Test
	public void payCodeOpensShopPayment() throws Exception {
		CaptureActivity capture = scan("PAY_100004");
		// peek leaves the intent queued, so the get below still returns it.
		SearchTests.await(() -> shadowOf(capture).peekNextStartedActivity() != null);
		Intent pay = shadowOf(capture).getNextStartedActivity();
		assertTrue(pay.getComponent().getClassName().endsWith("ManualInputPaymentActivity"));
	}

	/** A code typed by hand that no shop has ends in the "no data" dialog. */
	@Test
	public void unknownTypedCodeShowsTheErrorDialog() throws Exception {
		// Started with no extras, so no fromFlag is given here.
		CaptureActivity capture = Robolectric.setupActivity(CaptureActivity.class);
		capture.findViewById(R.id.but).performClick();
		((EditText) capture.findViewById(R.id.camera_input)).setText("999999");
		capture.findViewById(R.id.camera_enter).performClick();
		SearchTests.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
	}

	/**
	 * The follow request the scanner sends for a typed code no shop has comes back with the
	 * server's code and reason (无法识别的二维码).
	 */
	@Test
	public void unknownCodeFollowRequestKeepsTheServersReason() throws Exception {
		AutomaticFocusParams params = new AutomaticFocusParams();
		params.qrcode = "999999";
		params.userId = UserManager.getInstance().getUserId();
		Answer answer = new Answer();
		new AutomaticFocusShopRequest(ServiceManager.getInstance().getRequestQueue(), answer, params, "", 1).execute();
		answer.await();
		// The Answer must carry code 0 and the reason text exactly as the server sent them.
		assertEquals(Integer.valueOf(0), answer.errCode);
		assertEquals("无法识别的二维码", answer.errMsg);
	}

	/** A shop's small code typed by hand (在店兑换, fromFlag 3) opens that shop's exchange once. */
	@Test
	public void typedSmallCodeOpensTheExchangeOnce() throws Exception {
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, new Intent().putExtra("fromFlag", 3)).setup().get();
		capture.findViewById(R.id.but).performClick();
		((EditText) capture.findViewById(R.id.camera_input)).setText("100001");
		capture.findViewById(R.id.camera_enter).performClick();
		SearchTests.await(() -> shadowOf(capture).peekNextStartedActivity() != null);
		// After the first start, three more seconds are let pass so that a repeated start of the
		// exchange would also be queued before the count.
		long until = System.currentTimeMillis() + 3000;
		SearchTests.await(() -> System.currentTimeMillis() > until);
		int exchanges = 0;
		// Drains every queued start and counts only LiveExchangeActivity ones, each for shop s1;
		// exactly one is allowed.
		for (Intent next; (next = shadowOf(capture).getNextStartedActivity()) != null;) {
			if (next.getComponent().getClassName().endsWith("LiveExchangeActivity")) {
				assertEquals("s1", next.getStringExtra("shopid"));
				exchanges++;
			}
		}
		assertEquals(1, exchanges);
	}
}
