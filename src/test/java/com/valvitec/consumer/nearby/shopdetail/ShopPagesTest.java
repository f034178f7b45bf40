/*
 * Robolectric tests of the pages around a shop: writing and reading a review, the TA也喜欢 list, the
 * info-error report and the photo grid. writesAndReadsAReview walks from the launcher through
 * MainActivity, the 全部分类 list and ShopsDetailActivity to ShopcommentActivity. At each step it
 * hands the started intent or the result on to the next page with Screens and receiveResult. The
 * other tests build their page straight from S1, which names shop s1. Every test runs after
 * SearchTests.start and signIn.
 */
package com.valvitec.consumer.nearby.shopdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.mainui.MainActivity;
import com.valvitec.consumer.nearby.NearbyViews;
import com.valvitec.consumer.nearby.shopdetail.bean.CommentList;
import com.valvitec.consumer.nearby.shopdetail.bean.UserInfo;
import com.valvitec.consumer.nearby.shopdetail.ui.ShopCommentListActivity;
import com.valvitec.consumer.nearby.shopdetail.ui.ShopEnvironmentActivity;
import com.valvitec.consumer.nearby.shopdetail.ui.ShopsDetailActivity;
import com.valvitec.consumer.nearby.shopdetail.ui.ShopcommentActivity;
import com.valvitec.consumer.nearby.shopdetail.ui.SubmitShopInfoErrorActivity;
import com.valvitec.consumer.nearby.shopdetail.ui.TheyAlsoLikeActivity;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.start.Screens;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ShopPagesTest {
	@Rule
	public final ApiStub api = new ApiStub();

	@org.junit.After
	public void settle() {
		com.valvitec.consumer.nearby.NearbyViews.settle();
	}

	/**
	 * Shared extras for shop s1; tests pass new Intent(S1), so each activity gets its own copy and
	 * S1 itself stays unchanged.
	 */
	static final Intent S1 = new Intent().putExtra("shopid", "s1").putExtra("distance", "3.3km");

	@Before
	public void start() {
		SearchTests.start();
		SearchTests.signIn();
	}

	/**
	 * From the launcher: 附近 → 全部分类 → 老城火锅 → 点评. The stars the user taps (3, 4, 2, 1) are shown and
	 * sent as the scores; the review, with its photo, is then listed on the shop's reviews.
	 */
	@Test
	public void writesAndReadsAReview() throws Exception {
		// Written before the launcher opens so that the start screens read it; commit stores it
		// synchronously.
		Screens.app().getSharedPreferences("ConsumerConfig", Context.MODE_PRIVATE).edit().putBoolean("start_firstuse", true).commit();
		Screens.grant(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// The intent the launcher starts is opened to reach MainActivity.
		MainActivity main = (MainActivity) Screens.open(Screens.awaitNext(Screens.open(Screens.launcherIntent()).get())).get();
		main.findViewById(R.id.main_tab_nearby).performClick();
		SearchTests.await(() -> main.findViewById(R.id.radio_all_category) != null);
		main.findViewById(R.id.radio_all_category).performClick();
		View decor = main.getWindow().getDecorView();
		// 全部分类 lists the mall too (我的城市 does not)
		SearchTests.await(() -> Screens.shown(decor, R.id.search_shops_list_view) != null
				&& NearbyViews.names((ListView) Screens.shown(decor, R.id.search_shops_list_view)).containsAll(Arrays.asList("花园广场", "老城火锅")));
		// The list is read again once both names are present; 老城火锅's row is found by name, so its
		// position in the list does not matter.
		ListView all = (ListView) Screens.shown(decor, R.id.search_shops_list_view);
		int row = NearbyViews.names(all).indexOf("老城火锅");
		all.performItemClick(null, row, row);
		ShopsDetailActivity shop = (ShopsDetailActivity) Screens.open(Screens.awaitNext(main)).get();
		shop.findViewById(R.id.shopdetail_do_comment).performClick();
		Intent comment = Screens.awaitNext(shop);
		ShopcommentActivity write = (ShopcommentActivity) Screens.open(comment).get();

		// bars, scores and stars are parallel: stars[i] is tapped on bars[i] and must show as text
		// such as 3分 in scores[i].
		int[] bars = { R.id.shop_comment_ratingbar_one, R.id.shop_comment_ratingbar_two, R.id.shop_comment_ratingbar_three, R.id.shop_comment_ratingbar_four };
		int[] scores = { R.id.shop_comment_textview_one, R.id.shop_comment_textview_two, R.id.shop_comment_textview_three, R.id.shop_comment_textview_four };
		int[] stars = { 3, 4, 2, 1 };
		for (int i = 0; i < 4; i++) {
			tapStar((RatingBar) write.findViewById(bars[i]), stars[i]);
			assertEquals(stars[i] + "分", ((TextView) write.findViewById(scores[i])).getText().toString());
		}
		// A real 16×16 JPEG on disk, so the picked path names a readable image file.
		File photo = File.createTempFile("dish", ".jpg");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(16, 16, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", photo);
		write.findViewById(R.id.shop_comment_photo_btn).performClick();
		// Choosing the gallery in the photo dialog starts a picker, whose result is delivered
		// carrying only the picpath extra.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_activity_headportrait_gallery).performClick();
		Intent album = shadowOf(write).getNextStartedActivity();
		shadowOf(write).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("picpath", photo.getPath()));
		((EditText) write.findViewById(R.id.shop_comment_input)).setText("锅底很香");
		write.findViewById(R.id.shop_comment_submit).performClick();
		SearchTests.await(write::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(write).getResultCode());

		// The writer's result goes back to the shop page under the comment intent, and the
		// more_layout link is then awaited.
		shadowOf(shop).receiveResult(comment, Activity.RESULT_OK, shadowOf(write).getResultIntent());
		SearchTests.await(() -> Screens.shown(shop.getWindow().getDecorView(), R.id.more_layout) != null);
		Screens.shown(shop.getWindow().getDecorView(), R.id.more_layout).performClick();
		ShopCommentListActivity list = (ShopCommentListActivity) Screens.open(Screens.awaitNext(shop)).get();
		ListView rows = (ListView) list.findViewById(R.id.store_detail_listview);
		SearchTests.await(() -> rows.getAdapter().getCount() == 1);
		CommentList review = (CommentList) rows.getAdapter().getItem(0);
		assertEquals("锅底很香", review.getContent());
		assertEquals("小明", review.getName());
		// The four scores must come back in the order they were tapped: 3, 4, 2, 1.
		assertEquals(Arrays.asList("3", "4", "2", "1"), Arrays.asList(review.getP1(), review.getP2(), review.getP3(), review.getP4()));
		// The stored image path must end with the temp file's name.
		assertTrue(review.getImg().endsWith(photo.getName()));
	}

	/** The user's tap in the middle of the bar's n-th star. */
	static void tapStar(RatingBar bar, int n) {
		// Aims at the middle of star n across the padded content width: with both paddings 0,
		// width 200 and 5 stars, n = 3 gives 2.5 × 40 = 100. y is half the bar's height.
		float x = bar.getPaddingLeft() + (n - 0.5f) * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / bar.getNumStars();
		long t = SystemClock.uptimeMillis();
		// A down and then an up 50 ms later at the same point make one tap.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
	}

	/** An empty review is not sent. */
	@Test
	public void emptyReviewIsRefused() throws Exception {
		ShopcommentActivity write = Robolectric.buildActivity(ShopcommentActivity.class, new Intent(S1)).setup().get();
		((EditText) write.findViewById(R.id.shop_comment_input)).setText("   ");
		// The input holds only spaces, yet it must still count as empty, so the toast appears and
		// the page stays open.
		write.findViewById(R.id.shop_comment_submit).performClick();
		assertEquals("请先输入点评内容", ShadowToast.getTextOfLatestToast());
		assertTrue(!write.isFinishing());
	}

	/** "TA也喜欢" shows the users who praised the shop. */
	@Test
	public void listsWhoAlsoLikesTheShop() throws Exception {
		// A praise by user u1 on s1 is sent first, so the TA也喜欢 grid has one praising user to
		// show.
		new com.valvitec.consumer.nearby.shopdetail.protocol.PraiseRequest(
				com.valvitec.integration.ServiceManager.getInstance().getRequestQueue(), new com.valvitec.testsupport.Answer(),
				praise("s1"), "praise", 7).run();
		TheyAlsoLikeActivity likes = Robolectric.buildActivity(TheyAlsoLikeActivity.class, new Intent(S1)).setup().get();
		GridView grid = (GridView) likes.findViewById(R.id.grid);
		SearchTests.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		assertEquals("小明", ((UserInfo) grid.getAdapter().getItem(0)).getNick_name());
	}

	/**
	 * Builds the praise body for the given shop, always from user u1.
	 */
	static com.valvitec.consumer.nearby.shopdetail.protocol.PraiseRequestBean praise(String shop) {
		com.valvitec.consumer.nearby.shopdetail.protocol.PraiseRequestBean bean = new com.valvitec.consumer.nearby.shopdetail.protocol.PraiseRequestBean();
		bean.shopid = shop;
		bean.userid = "u1";
		return bean;
	}

	/** 信息纠错: picked error types and the description are sent together; nothing picked asks for a choice. */
	@Test
	public void reportsWrongShopInfo() throws Exception {
		SubmitShopInfoErrorActivity report = Robolectric.buildActivity(SubmitShopInfoErrorActivity.class, new Intent(S1)).setup().get();
		// With no error type picked yet, the title action must only show a dialog.
		report.m_TitleOptionLayout.performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		ListView types = (ListView) report.findViewById(R.id.submit_error_type_list);
		// Row 3 must be 电话错误; with the description added, the content is the type and the text
		// joined by a hyphen.
		types.performItemClick(null, 3, 3);
		((EditText) report.findViewById(R.id.submit_error_describe_editText)).setText("号码已停用");
		assertEquals("电话错误-号码已停用", report.buildErrorContent());
		// The second tap, now with a type picked, submits the report, toasts 提交成功 and closes the
		// page.
		report.m_TitleOptionLayout.performClick();
		SearchTests.await(report::isFinishing);
		assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
	}

	/** The shop's photos are shown in a grid. */
	@Test
	public void showsShopPhotos() throws Exception {
		ShopEnvironmentActivity photos = Robolectric.buildActivity(ShopEnvironmentActivity.class, new Intent(S1)).setup().get();
		GridView grid = (GridView) photos.findViewById(R.id.shop_environment_gv);
		SearchTests.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		// Items are photo URLs, two of them for s1.
		assertEquals("http://img1.shopapp.example/shop/s1.jpg", grid.getAdapter().getItem(0));
	}
}
