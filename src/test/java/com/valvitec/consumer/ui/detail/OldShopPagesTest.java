/*
 * Runs the old shop screens under Robolectric against the ApiStub rule. This covers shop pages,
 * their goods, coupons, reviews, photos, likers, map and payment, plus shop-code entry, error
 * reports and the opening-time page. start() signs in u1 by writing the login fields the old
 * screens read, and gives the main manager a fixed location. Tests build each activity, poll
 * SearchTests.await for answers that come after setup returns, and follow started intents through
 * shadowOf. To check what reached the server, praise(), shopInfo() and cart() send the old
 * screens' own requests through HttpFactory. callback() stores each response in the static last,
 * which their waits poll.
 */
package com.valvitec.consumer.ui.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.http.HttpCallback;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.nearby.shopdetail.bean.CommentList;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.consumer.ui.InputErweimaActivity;
import com.valvitec.consumer.ui.MapShopActivity;
import com.valvitec.consumer.ui.common.PourTimeActivity;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.ui.common.ShopTaLikeActivity;
import com.valvitec.consumer.ui.first.EnvironmentPhotoBigShowActivity;
import com.valvitec.consumer.ui.first.HorizontalListViewActivity;
import com.valvitec.consumer.ui.first.ShopEnvironmentActivity;
import com.valvitec.consumer.ui.second.PhotoCommontActivity;
import com.valvitec.consumer.ui.second.ShopCommontActivity;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.RequestUtil;
import com.valvitec.testsupport.Album;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OldShopPagesTest {
	@Rule
	public final ApiStub api = new ApiStub();
	/**
	 * Gives writesAReviewFromTheShopPage a real image file for the album pick; it is deleted after
	 * each test.
	 */
	@Rule
	public final TemporaryFolder dir = new TemporaryFolder();

	/** Signs in the old screens' way (as GuideLoginAcitivity stores a login) as the seed's user u1. */
	@Before
	public void start() {
		SearchTests.start();
		MyApplication.lat = "34.7800";
		MyApplication.lon = "113.6800";
		MyApplication.getInstance().saveValue("myuserid", "u1");
		MyApplication.getInstance().saveValue(Constant.str_isLoginSuccess, "1");
		Constant.token = "tk-u1";
		Constant.isLogin = true;
		// isaddhui is cleared so a value left by an earlier test does not carry over.
		Constant.isaddhui = "";
		// 旧版首页（ui.MainActivity）启动时做的初始化和定位
		WZMainMgr.getInstance().init(RuntimeEnvironment.getApplication());
		// Gives the location manager the same coordinates as MyApplication.lat and lon, so screens
		// reading either source see one position.
		WZMainMgr.getInstance().getMyLocMgr().setLoc(1, "34.7800", "113.6800", "410100", "郑州", "花园路12号", "花园路");
	}

	static Intent shop(String id) {
		// i1 is the shop id the pages load; i2, i3 and i9 are sent empty.
		return new Intent().putExtra("i1", id).putExtra("i2", "").putExtra("i3", "").putExtra("i9", "").putExtra("distance", "1.2km");
	}

	static String text(android.app.Activity a, int id) {
		TextView v = (TextView) a.findViewById(id);
		// Returns null while the view is absent, so await conditions that compare with equals on a
		// literal simply stay false until the layout exists.
		return v == null ? null : v.getText().toString();
	}

	/** The shop page's goods tab lists the products by category; its detail tab shows the shop; a praise is kept. */
	@Test
	public void viewsAndPraisesAShop() throws Exception {
		ShopsDetailActivity page = Robolectric.buildActivity(ShopsDetailActivity.class, shop("s1")).setup().get();
		// The goods list sits in a tab page that is filled only after the shop loads, so both the
		// view and its adapter are waited for.
		SearchTests.await(() -> page.findViewById(R.id.lv_noCanyin_rightdata) != null
				&& ((ListView) page.findViewById(R.id.lv_noCanyin_rightdata)).getAdapter() != null);
		ListView goods = (ListView) page.findViewById(R.id.lv_noCanyin_rightdata);
		// getView with no recycled view inflates the first category row off screen; its inner list
		// holds that category's goods.
		View category = goods.getAdapter().getView(0, null, goods);
		assertEquals("牛羊肉", ((TextView) category.findViewById(R.id.tv_type_name)).getText().toString());
		assertEquals(2, ((ListView) category.findViewById(R.id.listview)).getAdapter().getCount());
		assertEquals("老城火锅", text(page, R.id.tv_shop_name));
		assertEquals("赞", text(page, R.id.tv_zan));

		page.findViewById(R.id.llZan).performClick();
		// Checked with no wait: the label turns from 赞 to 321人 on the click itself, before the
		// server answers; the server's record is polled next.
		assertEquals("321人", text(page, R.id.tv_zan));
		SearchTests.await(() -> shopInfo("s1").contains("\"shoplike\":\"1\""));

		// A fresh page reading 321人 shows the server kept the praise, not just the first page.
		ShopsDetailActivity again = Robolectric.buildActivity(ShopsDetailActivity.class, shop("s1")).setup().get();
		SearchTests.await(() -> "321人".equals(text(again, R.id.tv_zan)));
	}

	/** The all-in-one shop page shows the shop and its newest reviews; 关注 makes the user a member once. */
	@Test
	public void allInOneShopPageJoinsAsMember() throws Exception {
		ShopDetailNewActivity page = Robolectric.buildActivity(ShopDetailNewActivity.class, shop("s4")).setup().get();
		SearchTests.await(() -> "欢唱KTV".equals(text(page, R.id.tv_shop_name)));
		SearchTests.await(() -> ((ListView) page.findViewById(R.id.detaildianpingls)).getAdapter() != null
				&& ((ListView) page.findViewById(R.id.detaildianpingls)).getAdapter().getCount() == 2);
		ListView reviews = (ListView) page.findViewById(R.id.detaildianpingls);
		assertEquals("包间干净，音响不错", ((CommentList) reviews.getAdapter().getItem(1)).getContent());
		// The button is polled after the click until the server's answer turns its text to 已关注.
		page.findViewById(R.id.btn_option).performClick();
		Button follow = (Button) page.findViewById(R.id.btn_option);
		SearchTests.await(() -> "已关注".equals(follow.getText().toString()));
	}

	/** The all-in-one page of a shop with goods shows them in its grid; a tap opens the shop's goods list. */
	@Test
	public void allInOneShopPageOpensTheGoods() throws Exception {
		ShopDetailNewActivity page = Robolectric.buildActivity(ShopDetailNewActivity.class, shop("s1")).setup().get();
		GridView grid = (GridView) page.findViewById(R.id.galleryCP);
		// A grid has child views only after layout, so waiting for getChildCount lets the next
		// line check the image's measured width.
		SearchTests.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0 && grid.getChildCount() > 0);
		View first = grid.getChildAt(0);
		assertTrue(first.findViewById(R.id.ivCp).getWidth() > 0);
		// The tap opens the goods list of shop s1, which has one category, 牛羊肉.
		grid.performItemClick(first, 0, 0);
		Intent next = shadowOf(page).getNextStartedActivity();
		assertEquals(com.valvitec.consumer.ui.booking.ShoppingListNoCanYinActivity.class.getName(), next.getComponent().getClassName());
		com.valvitec.consumer.ui.booking.ShoppingListNoCanYinActivity goods =
				Robolectric.buildActivity(com.valvitec.consumer.ui.booking.ShoppingListNoCanYinActivity.class, next).setup().get();
		ListView right = (ListView) goods.findViewById(R.id.lv_noCanyin_rightdata);
		SearchTests.await(() -> right.getAdapter() != null && right.getCount() - right.getFooterViewsCount() == 1);
		assertEquals("牛羊肉", ((TextView) right.getAdapter().getView(0, null, right).findViewById(R.id.tv_type_name)).getText().toString());
	}

	/** TA也喜欢 lists the users who praised the shop. */
	@Test
	public void listsWhoAlsoLikesTheShop() throws Exception {
		// Praising first gives s1 exactly one liker for the grid to show.
		praise("s1");
		ShopTaLikeActivity likes = Robolectric.buildActivity(ShopTaLikeActivity.class, new Intent().putExtra("i1", "s1")).setup().get();
		GridView grid = (GridView) likes.findViewById(R.id.gv_view);
		SearchTests.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		assertEquals("小明", ((com.valvitec.consumer.nearby.shopdetail.bean.UserInfo) grid.getAdapter().getItem(0)).getNick_name());
	}

	/** The environment photos page shows the shop's pictures; a tap opens them large. */
	@Test
	public void showsShopPhotos() throws Exception {
		ShopEnvironmentActivity photos = Robolectric.buildActivity(ShopEnvironmentActivity.class, new Intent().putExtra("i1", "s1")).setup().get();
		GridView grid = (GridView) photos.findViewById(R.id.gv_environmentImage);
		SearchTests.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		// Tapping the picture of row 1 passes image_index 1; the large view shows it as 2/2, the
		// index plus one out of two pictures.
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.iv_environmentPhoto_img).performClick();
		Intent big = shadowOf(photos).getNextStartedActivity();
		assertEquals(1, big.getIntExtra("image_index", -1));
		EnvironmentPhotoBigShowActivity shown = Robolectric.buildActivity(EnvironmentPhotoBigShowActivity.class, big).setup().get();
		assertEquals("http://img1.shopapp.example/shop/s1_logo.png", big.getStringArrayExtra("image_urls")[1]);
		assertEquals("2/2", text(shown, R.id.tv_environmentPhoto_indicator));
	}

	/** A shop code typed by hand opens that shop's page. */
	@Test
	public void shopCodeOpensTheShop() throws Exception {
		InputErweimaActivity input = Robolectric.buildActivity(InputErweimaActivity.class).setup().get();
		((EditText) input.findViewById(R.id.et_input)).setText(" 100001 ");
		// The code is typed with spaces around it; the page still resolves it to s1, opens
		// ShopsDetailActivity and finishes itself.
		input.findViewById(R.id.bt_sure).performClick();
		SearchTests.await(input::isFinishing);
		Intent next = shadowOf(input).getNextStartedActivity();
		assertEquals(ShopsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("s1", next.getStringExtra("i1"));
	}

	/** The review wall lists the shop's reviews with their writer and scores; a review's pictures open as a strip. */
	@Test
	public void readsTheShopsReviews() throws Exception {
		PhotoCommontActivity list = Robolectric.buildActivity(PhotoCommontActivity.class,
				new Intent().putExtra("i1", "s4").putExtra("i2", "2.1km")).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.picture_and_remark_lv);
		// Headers and footers are subtracted, so 1 counts only reviews; the review is read at the
		// header offset.
		SearchTests.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 1);
		CommentList review = (CommentList) rows.getAdapter().getItem(rows.getHeaderViewsCount());
		assertEquals("包间干净，音响不错", review.getContent());
		assertEquals("小红", review.getName());
		assertEquals("4", review.getP2());

		View row = rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows);
		// Tapping the review's content opens its pictures in HorizontalListViewActivity; two
		// pictures give two adapter items.
		row.findViewById(R.id.ll_content).performClick();
		Intent strip = shadowOf(list).getNextStartedActivity();
		HorizontalListViewActivity photos = Robolectric.buildActivity(HorizontalListViewActivity.class, strip).setup().get();
		assertEquals(2, ((com.valvitec.consumer.view.HListView) photos.findViewById(R.id.listview)).getAdapter().getCount());
	}

	/** 点评 on the shop page opens the review screen; the sent review with its scores and a picture from the album is listed on the shop page. */
	@Test
	public void writesAReviewFromTheShopPage() throws Exception {
		ShopsDetailActivity page = Robolectric.buildActivity(ShopsDetailActivity.class, shop("s4")).setup().get();
		SearchTests.await(() -> "欢唱KTV".equals(text(page, R.id.tv_shop_name)));
		page.findViewById(R.id.llDp).performClick();
		// Started for a result: the page learns of the new review through that result, which
		// receiveResult simulates below.
		ShadowActivity.IntentForResult open = shadowOf(page).getNextStartedActivityForResult();
		assertEquals(ShopCommontActivity.class.getName(), open.intent.getComponent().getClassName());

		ShopCommontActivity write = Robolectric.buildActivity(ShopCommontActivity.class, open.intent).setup().get();
		((EditText) write.findViewById(R.id.etContent)).setText("歌单很全 服务热情");
		((SeekBar) write.findViewById(R.id.seek_service)).setProgress(2);
		// SeekBar progress 2 reads as 3分, the score being progress plus one.
		assertEquals("3分", text(write, R.id.tv_service_level));
		write.findViewById(R.id.btn_camera_icon).performClick();
		// Album.pick answers the camera button's picker with the temporary file, which becomes the
		// review's picture.
		Album.pick(write, dir.newFile("ktv.jpg"));
		write.findViewById(R.id.btn_submit).performClick();
		SearchTests.await(write::isFinishing);
		assertEquals("评论成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		// RESULT_OK makes the shop page fetch its reviews again; they grow from one to two, and
		// the new one comes first at the header offset.
		shadowOf(page).receiveResult(open.intent, android.app.Activity.RESULT_OK, new Intent());
		ListView reviews = (ListView) page.findViewById(R.id.detaildianpingls);
		SearchTests.await(() -> reviews.getAdapter() != null && reviews.getAdapter().getCount() - reviews.getHeaderViewsCount() == 2);
		CommentList mine = (CommentList) reviews.getAdapter().getItem(reviews.getHeaderViewsCount());
		assertEquals("歌单很全 服务热情", mine.getContent());
		// The service score 3 set on the seek bar is stored as p3; p1 reads 5 without being set in
		// this test.
		assertEquals("3", mine.getP3());
		assertEquals("5", mine.getP1());
		assertEquals("http://img1.shopapp.example/rating/s4_img01", mine.getImg());
	}

	/** A review of only spaces is refused before anything is sent. */
	@Test
	public void emptyReviewIsRefused() throws Exception {
		ShopCommontActivity write = Robolectric.buildActivity(ShopCommontActivity.class,
				new Intent().putExtra("i1", "s4").putExtra("i2", "2.1km")).setup().get();
		((EditText) write.findViewById(R.id.etContent)).setText("   ");
		// Spaces alone count as empty, so the toast appears and the screen stays open.
		write.findViewById(R.id.btn_submit).performClick();
		assertEquals("请先输入点评内容", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		assertTrue(!write.isFinishing());
	}

	/** 信息纠错: a picked error type is sent and the page closes; with nothing picked or typed nothing is sent. */
	@Test
	public void reportsWrongShopInfo() throws Exception {
		InfoError report = Robolectric.buildActivity(InfoError.class, new Intent().putExtra("i1", "s1")).setup().get();
		// With nothing picked or typed, the right title button only shows a dialog and the page
		// stays.
		report.findViewById(R.id.title_btn_right).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(!report.isFinishing());

		// Picking the phone-error row gives the report content; the same button now sends it and
		// closes the page once answered.
		report.findViewById(R.id.rl_phoneError).performClick();
		report.findViewById(R.id.title_btn_right).performClick();
		SearchTests.await(report::isFinishing);
	}

	/** Opened offline, the shop page has no shop yet: its goods and coupons tabs stay as they are. */
	@Test
	public void tabsWaitForTheShopWhenOpenedOffline() throws Exception {
		android.net.ConnectivityManager net = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline, so the shop never loads; tapping
		// both tabs must leave the page running.
		shadowOf(net).setActiveNetworkInfo(null);
		ShopsDetailActivity page = Robolectric.buildActivity(ShopsDetailActivity.class, shop("s1")).setup().get();
		page.findViewById(R.id.btn_selling).performClick();
		page.findViewById(R.id.btn_discount).performClick();
		assertTrue(!page.isFinishing());
	}

	/** A shop with nothing on sale shows the no-goods notice and switches to its detail tab. */
	@Test
	public void shopWithoutGoodsOpensOnDetails() throws Exception {
		ShopsDetailActivity page = Robolectric.buildActivity(ShopsDetailActivity.class, shop("s4")).setup().get();
		// rl_nodata becomes visible once the goods answer for s4 comes back empty.
		SearchTests.await(() -> page.findViewById(R.id.rl_nodata) != null && page.findViewById(R.id.rl_nodata).getVisibility() == View.VISIBLE);
		assertEquals("本店没有正在热卖的商品", text(page, R.id.textview_noData));
		// Page 1 of the view pager is the detail tab; the coupons tab is page 2.
		assertEquals(1, ((android.support.v4.view.ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
	}

	/** The open-info page shows the notice with a countdown; 登录 leaves it for the login page. */
	@Test
	public void countdownPageLeadsToLogin() throws Exception {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), PourTimeActivity.class)
				.putExtra("openinfo", "本城市10点开放").putExtra("restseconds", "3600");
		PourTimeActivity page = Robolectric.buildActivity(PourTimeActivity.class, open).setup().get();
		assertEquals("本城市10点开放", text(page, R.id.tv_open));
		// restseconds 3600 gives the countdown clock time to count, so the clock is shown.
		assertEquals(View.VISIBLE, page.findViewById(R.id.tm_clock).getVisibility());
		page.findViewById(R.id.btn_login).performClick();
		assertEquals(GuideLoginAcitivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());

		// The same intent with restseconds empty hides the clock.
		PourTimeActivity noTime = Robolectric.buildActivity(PourTimeActivity.class, open.putExtra("restseconds", "")).setup().get();
		assertEquals(View.GONE, noTime.findViewById(R.id.tm_clock).getVisibility());
	}

	/** The shop's map row opens the shop's position on the map. */
	@Test
	public void opensTheShopMap() throws Exception {
		ShopsDetailActivity page = Robolectric.buildActivity(ShopsDetailActivity.class, shop("s1")).setup().get();
		SearchTests.await(() -> "老城火锅".equals(text(page, R.id.tv_shop_name)));
		page.findViewById(R.id.rl_map).performClick();
		Intent map = shadowOf(page).getNextStartedActivity();
		assertEquals(MapShopActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("老城火锅", map.getStringExtra("shopname"));
		MapShopActivity shown = Robolectric.buildActivity(MapShopActivity.class, map).setup().get();
		// The map receives the shop's latitude, 34.7530, compared within 1e-6 because it travels
		// as a double.
		assertEquals(34.7530, shown.getIntent().getDoubleExtra("lat", 0), 1e-6);
		assertTrue(shown.getIntent().getBooleanExtra("auth", false));
	}

	/** The coupons tab lists the shop's valid coupons with their title and prices. */
	@Test
	public void listsTheShopsCoupons() throws Exception {
		ShopsDetailActivity page = Robolectric.buildActivity(ShopsDetailActivity.class, shop("s1")).setup().get();
		// The coupon list fills when the shop loads, before its tab is chosen; one group holds the
		// valid coupons.
		SearchTests.await(() -> page.findViewById(R.id.lv_frag_data) != null
				&& ((android.widget.ExpandableListView) page.findViewById(R.id.lv_frag_data)).getExpandableListAdapter().getGroupCount() == 1);
		android.widget.ExpandableListView coupons = (android.widget.ExpandableListView) page.findViewById(R.id.lv_frag_data);
		page.findViewById(R.id.btn_discount).performClick();
		assertEquals(2, ((android.support.v4.view.ViewPager) page.findViewById(R.id.viewpager)).getCurrentItem());
		assertEquals(1, coupons.getExpandableListAdapter().getChildrenCount(0));
		View row = coupons.getExpandableListAdapter().getChildView(0, 0, true, null, coupons);
		// 满100减20 on an original of 100.00 leaves 100.00 − 20 = 80.00, shown as the ￥80.00 price
		// beside the ￥100.00 original.
		assertTrue(((TextView) row.findViewById(R.id.tv_couponlist_favorname)).getText().toString().endsWith(" 满100减20"));
		assertEquals("￥80.00", ((TextView) row.findViewById(R.id.tv_couponlist_price)).getText().toString());
		assertEquals("￥100.00", ((TextView) row.findViewById(R.id.tv_couponlist_yuanjia)).getText().toString());
		assertEquals("已售 12", ((TextView) row.findViewById(R.id.tv_couponlist_maichucount)).getText().toString());
	}

	/** A product ticked on the goods tab goes into the user's cart on the stand-in; the badge counts it. */
	@Test
	public void addsAProductToTheCart() throws Exception {
		// cartNum is static and drives the badge, so it starts at 0 here.
		Constant.cartNum = 0;
		ShopsDetailActivity page = Robolectric.buildActivity(ShopsDetailActivity.class, shop("s1")).setup().get();
		// the goods tab's list is there once the shop has loaded
		SearchTests.await(() -> page.findViewById(R.id.lv_noCanyin_rightdata) != null
				&& ((ListView) page.findViewById(R.id.lv_noCanyin_rightdata)).getAdapter() != null);
		ListView goods = (ListView) page.findViewById(R.id.lv_noCanyin_rightdata);
		ListView items = (ListView) goods.getAdapter().getView(0, null, goods).findViewById(R.id.listview);
		// The product is found by name, not position, so the order of goods in the answer does not
		// matter.
		for (int i = 0; i < items.getAdapter().getCount(); i++) {
			View item = items.getAdapter().getView(i, null, items);
			if ("麻辣牛肉锅".equals(((TextView) item.findViewById(R.id.tv_canyin_name)).getText().toString()))
				item.findViewById(R.id.iv_mark).performClick();
		}
		// Ticking only marks the product locally: the label counts one pick before anything is
		// sent.
		assertEquals("加入购物车(1)", text(page, R.id.tv_add_cart));
		page.findViewById(R.id.ll_add_cart).performClick();
		SearchTests.await(() -> "1".equals(text(page, R.id.tv_cartnum)));
		// After the add, the label drops its count and the badge reads 1.
		assertEquals("加入购物车", text(page, R.id.tv_add_cart));
		assertTrue(last, cart().contains("\"productid\":\"p1\""));
	}

	/** 关注 on the shop page makes the user a member: the stand-in's answer is shown and the button turns to 已关注. */
	@Test
	public void joinsAsMemberFromTheShopPage() throws Exception {
		ShopsDetailActivity page = Robolectric.buildActivity(ShopsDetailActivity.class, shop("s4")).setup().get();
		Button follow = (Button) page.findViewById(R.id.btn_option);
		SearchTests.await(() -> "欢唱KTV".equals(text(page, R.id.tv_shop_name)));
		assertEquals("关注", follow.getText().toString());
		follow.performClick();
		SearchTests.await(() -> "已关注".equals(follow.getText().toString()));
		assertEquals("成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
		// Once followed, the button stops being clickable, and shopInfo confirms u1 is a member
		// with vip 1.
		assertTrue(!follow.isClickable());
		assertTrue(shopInfo("s4").contains("\"vip\":\"1\""));
	}

	/** 付款 opens the pay-at-shop page for this shop. */
	@Test
	public void payButtonOpensPayment() throws Exception {
		ShopsDetailActivity page = Robolectric.buildActivity(ShopsDetailActivity.class, shop("s1")).setup().get();
		SearchTests.await(() -> page.findViewById(R.id.btn_ok).getVisibility() == View.VISIBLE);
		page.findViewById(R.id.btn_ok).performClick();
		Intent pay = shadowOf(page).getNextStartedActivity();
		assertEquals(com.valvitec.consumer.ui.shopping.PaymentActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(1, pay.getIntExtra("fromFlag", 0));
		assertEquals("s1", pay.getStringExtra("shopid"));
		assertEquals("老城火锅", pay.getStringExtra("shopName"));
		assertEquals("http://img1.shopapp.example/shop/s1.jpg", pay.getStringExtra("shopImg"));
		assertEquals("1", pay.getStringExtra("wz_redpaper"));
		// Paying from the shop page carries no chosen coupon.
		assertEquals(null, pay.getSerializableExtra("shopCouponBean"));
	}

	// ---- helpers: the old screens' own requests

	static String last;

	/**
	 * last is cleared first so the wait below sees only this request's answer; since last is
	 * static, these helpers must not run concurrently.
	 */
	static void praise(String shopid) throws Exception {
		last = null;
		// Sends the praise request the shop page sends; the raw response is the assertion message
		// when code 1 is missing.
		HttpFactory.dianzan(RuntimeEnvironment.getApplication(), callback(), RequestUtil.getInstance().dianzan(shopid, "u1"), "praise", 1);
		SearchTests.await(() -> last != null);
		assertTrue(last, last.contains("\"code\":1"));
	}

	/** The shop as the old pages request it (shopandcoupon) for u1. */
	static String shopInfo(String shopid) throws Exception {
		last = null;
		// The shop and coupon request for u1 with empty extras; the raw answer is returned for
		// contains checks on fields such as shoplike and vip.
		HttpFactory.shopInfoRequest(RuntimeEnvironment.getApplication(), callback(),
				RequestUtil.getInstance().requestShopService(shopid, "", "", "", "u1"), "shop", 1);
		SearchTests.await(() -> last != null);
		return last;
	}

	/** u1's cart on the stand-in, as the cart page requests it. */
	static String cart() throws Exception {
		last = null;
		// The cart request carries only the user id.
		com.valvitec.consumer.bean2.request.GetCartRequest get = new com.valvitec.consumer.bean2.request.GetCartRequest();
		get.setUserid("u1");
		HttpFactory.getCart(RuntimeEnvironment.getApplication(), callback(), get, "cart", 1);
		SearchTests.await(() -> last != null);
		return last;
	}

	static HttpCallback callback() {
		// Only onFinish does anything: it stores the response whatever the success flag, which
		// ends the helper's wait once that response is not null.
		return new HttpCallback() {
			@Override
			public void onFinish(boolean success, String response, String tag, int code) {
				last = response;
			}

			@Override
			public void onCancel(String tag) {
			}

			@Override
			public void onStartRequest(String tag) {
			}

			@Override
			public void onScokedTimeOut(boolean timeOut) {
			}
		};
	}
}
