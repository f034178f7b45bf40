/*
 * Checks the old "my menu" screen, which reads the dishes chosen earlier from the static
 * Constant.cList. choose() fills that list as the dish list would, and menu() builds
 * MyCaiDanActivity for a shop. Submitting sends the reservation to the ApiStub answers, and the
 * result shows as a dialog or as a refusal toast.
 */
package com.valvitec.consumer.ui.booking;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.CookbookBean;
import com.valvitec.consumer.util.Constant;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Old UI: "my menu" of dishes chosen at a restaurant, submitted as a table reservation. */
@RunWith(RobolectricTestRunner.class)
public class OldTableBookingTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@Before
	public void signIn() {
		// These Constant fields are static and read by the screens, so they are reset before each
		// test to start from an empty menu with no leftover flags.
		BookingUi.signIn();
		Constant.isLogin = true;
		Constant.isclickdiancai = "";
		Constant.isAddFoodSuccess = "";
		Constant.cList.clear();
	}

	/** The menu as the dish list leaves it: dish and count. */
	static void choose(String productid, String wzprice, int count) {
		CookbookBean dish = new Gson().fromJson("{productid:'" + productid + "',wzprice:'" + wzprice + "'}", CookbookBean.class);
		// The count lives in the bean's cell count, not in the JSON.
		dish.setCellCount(count);
		Constant.cList.add(dish);
	}

	static MyCaiDanActivity menu(String shopid) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MyCaiDanActivity.class);
		i.putExtra("shopid", shopid);
		// The per-person price matches dividing by this 4: 157.00 / 4 = 39.25.
		i.putExtra("content_choice", "4");
		i.putExtra("time", "1893493800");
		return Robolectric.buildActivity(MyCaiDanActivity.class, i).setup().get();
	}

	/** Two 麻辣牛肉锅 and one 鲜切羊肉 for 4 at 老城火锅: reserved, and listed with my reservations. */
	@Test
	public void reservesTableWithMenu() throws Exception {
		choose("p1", "59.00", 2);
		choose("p2", "39.00", 1);
		MyCaiDanActivity a = menu("s1");
		// 2 × 59.00 + 1 × 39.00 = 157.00.
		assertEquals("157.00", BookingUi.text(a, R.id.tv_caidan_price));
		assertEquals("39.25", BookingUi.text(a, R.id.tv_renjun_price));
		a.findViewById(R.id.tv_mycaidan_submit).performClick();
		// Success shows as a dialog holding the tv_sure button.
		BookingUi.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure) != null);

		ReservationOrderListActivity list = Robolectric.setupActivity(ReservationOrderListActivity.class);
		ListView lv = (ListView) list.findViewById(R.id.lv);
		// Three rows: the two reservations OldReservationsTest finds in the list, plus this one.
		BookingUi.await(() -> lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 3);
	}

	/** A dish of another shop is refused by the server. */
	@Test
	public void refusesDishOfAnotherShop() throws Exception {
		// p3 is a tea of shop s2, so submitting it for s1 is refused with 菜品不存在.
		choose("p3", "10.00", 1);
		menu("s1").findViewById(R.id.tv_mycaidan_submit).performClick();
		BookingUi.await(() -> "菜品不存在".equals(ShadowToast.getTextOfLatestToast()));
	}
}
