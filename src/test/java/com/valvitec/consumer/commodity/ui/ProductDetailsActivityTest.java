/*
 * Drives the product detail screen and its image page under Robolectric against the ApiStub rule,
 * with a signed-in session set up before each test. Each detail test asks ProductDetailNavigator
 * to open a product from a bare host activity and takes the intent it started. It then builds
 * ProductDetailsActivity from that intent and polls with SearchTests.await until server answers
 * reach the views or a toast. Toast checks read only the latest toast, so each expected message is
 * awaited before the next click.
 */
package com.valvitec.consumer.commodity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.commodity.ProductDetailNavigator;
import com.valvitec.consumer.searchcommodity.SearchTests;
import com.valvitec.testsupport.ApiStub;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailsActivityTest {
	@Rule
	public final ApiStub api = new ApiStub();

	FragmentActivity host;

	@Before
	public void signIn() {
		SearchTests.start();
		SearchTests.signIn();
		// A fresh host per test only serves to capture the intent the navigator starts, so one
		// test's started intents never reach the next.
		host = Robolectric.setupActivity(FragmentActivity.class);
	}

	/** The detail screen as the product lists open it; waits for the product's name. */
	ProductDetailsActivity open(String id, int fromFlag, String name) throws Exception {
		// The navigator always gets 0 here; the caller's flag is added afterwards to the captured
		// intent as the "fromflag" extra.
		ProductDetailNavigator.getInstance().openProductDetailFromActivity(host, id, 0);
		Intent intent = shadowOf(host).getNextStartedActivity().putExtra("fromflag", fromFlag);
		ProductDetailsActivity a = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
		// With fromFlag 1, as in the sold-out flash-sale test, the name sits in spikeNameText; any
		// other value reads productNameText.
		final TextView title = (TextView) a.findViewById(fromFlag == 1 ? R.id.spikeNameText : R.id.productNameText);
		// Waiting for the name means the detail answer has been applied before the caller asserts
		// prices or clicks buttons.
		SearchTests.await(() -> name.equals(title.getText().toString()));
		return a;
	}

	static void awaitToast(String text) throws Exception {
		SearchTests.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void showsProductAddsToCartAndLikes() throws Exception {
		ProductDetailsActivity a = open("p1", 0, "麻辣牛肉锅");
		assertEquals("￥59.00", ((TextView) a.findViewById(R.id.wzPriceText)).getText().toString());

		final TextView badge = (TextView) a.findViewById(R.id.cartCountText);
		a.findViewById(R.id.addCartButton).performClick();
		// Only a visible, non-empty badge is required; the count itself is not checked.
		SearchTests.await(() -> badge.getVisibility() == View.VISIBLE && badge.getText().length() > 0);

		a.findViewById(R.id.likeButton).performClick();
		awaitToast("已添加至“收藏商品”，可到“我的”里面查看");
		// The second click on the same button reverses the first, so the like state toggles and
		// each step is confirmed by its own toast.
		a.findViewById(R.id.likeButton).performClick();
		awaitToast("已取消收藏");
	}

	@Test
	public void soldOutFlashSaleIsRefused() throws Exception {
		ProductDetailsActivity a = open("k2", 1, "麻辣牛肉锅");
		a.findViewById(R.id.addCartButton).performClick();
		awaitToast("抱歉，该商品已抢光");
	}

	@Test
	public void removedProductShowsServerMessage() throws Exception {
		ProductDetailNavigator.getInstance().openProductDetailFromActivity(host, "gone", 0);
		// Nothing is awaited on the screen's views, because for the "gone" id the stubbed server
		// answers with a removal message that appears only as a toast.
		Robolectric.buildActivity(ProductDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup();
		awaitToast("商品已下架");
	}

	@Test
	public void detailImagesPageShowsThePassedImages() {
		ArrayList<String> imgs = new ArrayList<String>();
		imgs.add("http://img1.shopapp.example/p/p1.jpg");
		imgs.add("http://img1.shopapp.example/p/p1b.jpg");
		Intent intent = new Intent(host, ProductImageDeatailActivity.class).putStringArrayListExtra("detailimgs", imgs);
		ProductImageDeatailActivity a = Robolectric.buildActivity(ProductImageDeatailActivity.class, intent).setup().get();
		// The passed URLs are rendered into HTML loaded into the WebView, so the check looks for
		// both file names in the last loaded data.
		String html = shadowOf((WebView) a.findViewById(R.id.productImageDetail_webview)).getLastLoadData().data;
		assertTrue(html.contains("p1.jpg") && html.contains("p1b.jpg"));
		a.onBackPressed();
		// The default given is true, so this passes only if the result intent explicitly carries
		// islogin set to false.
		assertEquals(false, shadowOf(a).getResultIntent().getBooleanExtra("islogin", true));
	}
}
