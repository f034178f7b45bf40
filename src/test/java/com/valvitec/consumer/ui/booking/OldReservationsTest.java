package com.valvitec.consumer.ui.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.bean2.YuyueBean;
import com.valvitec.consumer.ui.third.YuYueOrderOptionActivity;
import com.valvitec.start.Screens;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Old UI: my table reservations, a reservation's menu, and cancelling one the shop hasn't taken. */
@RunWith(RobolectricTestRunner.class)
public class OldReservationsTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void signIn() {
		BookingUi.signIn();
	}

	/** Opens the options of the reservation at index (newest first) of the list. */
	static YuYueOrderOptionActivity options(int index, String orderid) throws Exception {
		ReservationOrderListActivity list = Robolectric.setupActivity(ReservationOrderListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv);
		int pos = lv.getHeaderViewsCount() + index;
		BookingUi.await(() -> lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2);
		assertEquals(orderid, ((YuyueBean) lv.getItemAtPosition(pos)).getOrderid());
		lv.performItemClick(null, pos, 0);
		Intent next = BookingUi.next(list);
		return Robolectric.buildActivity(YuYueOrderOptionActivity.class, next).setup().get();
	}

	/** 老城火锅's reservation (taken by the shop, can't be cancelled) shows its menu: 137.00 for 4, 34.25 each. */
	@Test
	public void showsMenuOfReservation() throws Exception {
		YuYueOrderOptionActivity option = options(1, "b1");
		assertFalse(option.findViewById(R.id.btn_orderoption_cancleorder).isEnabled());
		option.findViewById(R.id.btn_orderoption_cd).performClick();
		Intent next = BookingUi.next(option);
		CaidanDetailActivity menu = Robolectric.buildActivity(CaidanDetailActivity.class, next).setup().get();
		BookingUi.await(() -> Screens.texts(menu).contains("￥137.00"));
		assertTrue(Screens.texts(menu).contains("￥34.25"));
	}

	/** 洛阳水席's reservation waits for the shop: it is cancelled; a second cancel is refused. */
	@Test
	public void cancelsWaitingReservationOnce() throws Exception {
		YuYueOrderOptionActivity option = options(0, "b2");
		YuYueOrderOptionActivity stale = options(0, "b2");
		option.findViewById(R.id.btn_orderoption_cancleorder).performClick();
		BookingUi.await(option::isFinishing);
		assertEquals("成功", ShadowToast.getTextOfLatestToast());
		stale.findViewById(R.id.btn_orderoption_cancleorder).performClick();
		BookingUi.await(() -> "预约已取消".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(stale.isFinishing());
	}
}
