/*
 * Shows one free-exchange product that arrives as the serializable "detail" extra. A snap layout
 * holds two pages: an image and info page, and a web page that loads the product's content_url
 * when the user snaps to it. Plus and minus change a quantity kept between 1 and the stock count,
 * and the total is recalculated from the unit price in fen. The exchange button needs a login: if
 * the user is not logged in, the login flow starts with request code 11 and onActivityResult picks
 * the flow back up. The integral-total request's answer then opens the order screen with the
 * product, the total and the quantity.
 */
package com.valvitec.consumer.buysend.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.ImagePageView;
import com.valvitec.consumer.baseui.view.McoySnapPageLayout;
import com.valvitec.consumer.baseui.view.McoySnapPageLayout.IPageSnapListener;
import com.valvitec.consumer.baseui.view.SimpleViewItem;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.buysend.BuySendManager;
import com.valvitec.consumer.buysend.bean.FrEhgProductBean;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalR;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalRequest;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 免费兑换 详情
 */
public class FrExchangeDetailActivity extends BaseActivity implements View.OnClickListener {
	private TextView moreDetailText;
	TextView pageIndicator;
	/** 标题 */
	private TextView titleText;
	/** 已兑换 */
	private TextView soldText, quantityText, priceText, descText, noticeText, hintText, stockText, totalPriceText, shareButton, exchangeButton;
	private RelativeLayout imageContainer, webContainer;
	private ImageView minusButton, plusButton;
	private McoySnapPageLayout snapLayout;
	private ViewPager imagePager;
	/**
	 * Unit price in fen, parsed from wzprice. It stays 0 when wzprice is empty, so recalculated
	 * totals are then zero.
	 */
	private double unitPrice;
	private LinearLayout.LayoutParams imageLayoutParams;
	/**
	 * Upper bound for the quantity. It stays 0 when stock_num is empty, and increaseQuantity then
	 * always refuses to add.
	 */
	private long stockCount;
	private ImagePageView detailPageView = null;
	private SimpleViewItem webPageView = null;

	FrEhgProductBean product;
	List<String> productImages;
	ProgressBar webProgress;
	WebView webView;

	class FrExchangeDetailChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			// Progress of 10 or less shows the progress bar and 100 shows the page; values in
			// between leave both views as they are.
			if (newProgress == 100) {
				webProgress.setVisibility(View.GONE);
				webContainer.setVisibility(View.VISIBLE);
			} else if (newProgress <= 10) {
				webContainer.setVisibility(View.GONE);
				webProgress.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initView() {
		snapLayout = getViewById(R.id.snaplayout);
		detailPageView = new ImagePageView(this, R.layout.sapp_buysend_exchange_detail_detail, R.id.image_item);
		webPageView = new SimpleViewItem(this, getLayoutInflater().inflate(R.layout.sapp_buysend_exchange_detail_web, null));
		// Page index 0 is the detail view and index 1 is the web view; onPageSnapComplete relies
		// on that order.
		snapLayout.setSnapPages(detailPageView, webPageView);

		View viewDetail = detailPageView.getView();
		View viewWeb = webPageView.getView();
		// 给品对象
		product = (FrEhgProductBean) getIntent().getSerializableExtra("detail");
		m_TitleTxt.setText(getString(R.string.buysend_product));
		// detail
		imagePager = (ViewPager) viewDetail.findViewById(R.id.viewpager);
		titleText = (TextView) viewDetail.findViewById(R.id.title);
		imageContainer = (RelativeLayout) viewDetail.findViewById(R.id.viewpager_container);
		soldText = (TextView) viewDetail.findViewById(R.id.exchanged);
		priceText = (TextView) viewDetail.findViewById(R.id.price);
		descText = (TextView) viewDetail.findViewById(R.id.desc);
		noticeText = (TextView) viewDetail.findViewById(R.id.notice);
		shareButton = (TextView) viewDetail.findViewById(R.id.share);
		hintText = (TextView) viewDetail.findViewById(R.id.hint_text);
		stockText = (TextView) viewDetail.findViewById(R.id.stock_text);
		minusButton = (ImageView) viewDetail.findViewById(R.id.minus);
		plusButton = (ImageView) viewDetail.findViewById(R.id.plus);
		quantityText = (TextView) viewDetail.findViewById(R.id.quantity);
		pageIndicator = (TextView) viewDetail.findViewById(R.id.pageindicator);
		totalPriceText = (TextView) getViewById(R.id.totalprice);
		exchangeButton = (TextView) getViewById(R.id.exchange);

		// 查看详情
		moreDetailText = (TextView) viewDetail.findViewById(R.id.tv_moredtail);

		webView = (WebView) viewWeb.findViewById(R.id.webview);
		webContainer = (RelativeLayout) viewWeb.findViewById(R.id.webview_container);
		webProgress = (ProgressBar) viewWeb.findViewById(R.id.proprogress);

		// 隐藏WebView
		webContainer.setVisibility(View.GONE);

		// 按钮
		exchangeButton.setText("兑换");

		// JavaScript is enabled, and a plain WebViewClient keeps link navigation inside this
		// WebView.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.setWebChromeClient(new FrExchangeDetailChromeClient());
	}

	@Override
	protected View setContentView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
		return arg0.inflate(R.layout.sapp_buysend_exchange_detail, arg1, false);
	}

	@Override
	protected void processLogic() {
		productImages = new ArrayList<String>();

		// The image area is made square, with both sides equal to the display width.
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		imageLayoutParams = new LinearLayout.LayoutParams(width, width, 1);// 宽高都使用屏幕宽度
		imageContainer.setLayoutParams(imageLayoutParams);

		if (!TextUtils.isEmpty(product.getName())) {
			// Only the name is checked; the subname is appended after two spaces as it is.
			titleText.setText(product.getName() + "  " + product.getSubname());
		}

		if (!TextUtils.isEmpty(product.getWzprice())) {//将单位从分转换成元
			// The displayed price is formatted in yuan, while unitPrice keeps the raw fen value
			// for the quantity arithmetic.
			String yuan = MoneyUtils.fenToYuanFixed(product.getWzprice());
			unitPrice = Double.parseDouble(product.getWzprice());
			priceText.setText("￥" + yuan);
			hintText.setText("使用￥" + yuan + "白拿币免费兑换");
			totalPriceText.setText("金额" + "￥" + yuan);
		}

		if (!TextUtils.isEmpty(product.getTotal_sale_num())) {
			soldText.setText("已兑换\n" + product.getTotal_sale_num());
		}

		// The pager adapter is set only when there are images; the page indicator first updates on
		// a page change.
		if (product.getProductimgs() != null && product.getProductimgs().size() > 0) {
			productImages.addAll(product.getProductimgs());
			imageContainer.setVisibility(View.VISIBLE);
			imagePager.setAdapter(new FrExchangeDetailPagerAdapter());
		} else {
			imageContainer.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(product.getProduct_desc())) {
			descText.setText(product.getProduct_desc());
		}

		if (!TextUtils.isEmpty(product.getBuy_notice())) {
			noticeText.setText(product.getBuy_notice());
		}

		if (!TextUtils.isEmpty(product.getStock_num())) {
			stockCount = Long.parseLong(product.getStock_num());
			stockText.setText("剩余：" + product.getStock_num());
		}

		// With a content URL the "more detail" hint is shown and setVisible(false) is passed to
		// the detail page; without one, the reverse.
		if ((!TextUtils.isEmpty(product.getContent_url()))) {
			moreDetailText.setVisibility(View.VISIBLE);
			detailPageView.setVisible(false);
		} else {
			moreDetailText.setVisibility(View.GONE);
			detailPageView.setVisible(true);
		}
	}

	@Override
	protected void setOnClickListener() {
		// share
		shareButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);
		minusButton.setOnClickListener(this);
		exchangeButton.setOnClickListener(this);

		// snaplayout
		snapLayout.setPageSnapListener(new FrExchangeDetailRetryListener());
		imagePager.addOnPageChangeListener(new FrExchangeDetailPageChangeListener());
	}

	private void decreaseQuantity() {
		// The current count is read back from the quantity text. At 1 or less a toast refuses the
		// change, but the total is recalculated either way. Example: 3 at 250 fen becomes 2, and 2
		// × 250 = 500 fen is formatted as yuan.
		String quantity = quantityText.getText().toString();
		long number = Long.parseLong(quantity);

		String price = "";
		if (number <= 1) {
			ToastHelper.showToast(this, "商品数量不能再减少了", Toast.LENGTH_SHORT);
		} else {
			number--;
			quantityText.setText(number + "");
		}
		price = MoneyUtils.fenToYuanFixed("" + MoneyUtils.multiply2(number, unitPrice));
		totalPriceText.setText("金额" + price);
	}

	private void increaseQuantity() {
		// Same as decreaseQuantity, but the upper bound is stockCount: once the count reaches it,
		// a toast is shown instead.
		String quantity = quantityText.getText().toString();
		long number = Long.parseLong(quantity);

		String price = "";
		if (number >= stockCount) {
			ToastHelper.showToast(this, "商品数量不能再增加了", Toast.LENGTH_SHORT);
		} else {
			number++;
			quantityText.setText(number + "");
		}
		price = MoneyUtils.fenToYuanFixed("" + MoneyUtils.multiply2(number, unitPrice));
		totalPriceText.setText("金额" + price);
	}

	class FrExchangeDetailPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// Shows a 1-based position over the image count, so position 0 of 4 images gives
			// "1/4".
			setPageIndicator((position + 1) + "", "" + productImages.size());
		}
	}

	class FrExchangeDetailRetryListener implements IPageSnapListener {

		@Override
		public boolean onPageSnapBefore(int currentIndex, int targetIndex) {
			return true;
		}

		@Override
		public void onPageSnapComplete(int currentIndex) {
			if (currentIndex == 1) {
				if (!NetworkUtils.isNetworkAvailable(context)) {
					ToastHelper.showToast(context, "网络不可用，请检查网络设置", Toast.LENGTH_SHORT);
					return;
				}
				String content_url = product.getContent_url();
				if (!TextUtils.isEmpty(content_url)) {
					if (!content_url.startsWith("http://") && !content_url.startsWith("https://")) {
						content_url = "http://" + content_url;
					}
					webView.loadUrl(content_url);
				}
			}
		}

	}

	class FrExchangeDetailPagerAdapter extends PagerAdapter {

		// viewpager中的组件数量
		@Override
		public int getCount() {
			// The count comes from productImages, which processLogic fills before this adapter is
			// set.
			return productImages.size();
		}

		// 滑动切换的时候销毁当前的组件
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		// 每次滑动的时候生成的组件
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each page gets a new ImageView, which ImageLoader fills asynchronously; destroyItem
			// removes it from the pager again.
			ImageView ivSingleImage = new ImageView(context);
			String imageUrl = productImages.get(position);
			ImageLoader.getInstance().displayImage(imageUrl, ivSingleImage);
			((ViewPager) container).addView(ivSingleImage, 0);
			ivSingleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			return ivSingleImage;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the view itself as the page key, so identity comparison is
			// enough.
			return view == object;
		}
	}

	public void setPageIndicator(String preIndex, String postIndex) {
		// Only the part after "/" is set to 12 dip, since true means dip. For "2/5" the span
		// covers index 2 to 3, which is the "5".
		SpannableString spannableString = new SpannableString(preIndex + "/" + postIndex);
		spannableString.setSpan(new AbsoluteSizeSpan(12, true), preIndex.length() + 1, postIndex.length() + preIndex.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		pageIndicator.setText(spannableString);

	}

	// 请求 - 获取握积分币，然后点击下一步的时候传递下一个界面
	private void requestIntegralTotal() {
		// Does nothing when logged out; both callers check the login first.
		if (BuySendManager.getInstance().isLoggedIn()) {
			GiftsIntegralTotalRequestBean requestBean = new GiftsIntegralTotalRequestBean();
			requestBean.userid = BuySendManager.getInstance().getUserId();
			new GiftsIntegralTotalRequest(ServiceManager.getInstance().getRequestQueue(), this, requestBean, "integralTotal", 1).run();
		}
	}

	// 请求完成（网络请求成功），在这个回调方法进行处理
	@Override
	public void onFinish(String protocalName, int requestFlag, Object object) {
		super.onFinish(protocalName, requestFlag, object);
		// Every response is treated as the integral total, since that is the only request this
		// screen sends. An empty give_total stops without leaving the screen.
		GiftsIntegralTotalR giftsIntegralTotalR = (GiftsIntegralTotalR) object;
		String give_total = giftsIntegralTotalR.getGive_total();
		if (TextUtils.isEmpty(give_total))
			return;
		Intent intent = new Intent(this, BuySendAddOrderActivity.class);
		intent.putExtra("detail", product);
		// give_total and the current quantity text are parsed to long and passed as "givetotal"
		// and "buynum".
		intent.putExtra("givetotal", Long.parseLong(give_total));
		intent.putExtra("buynum", Long.parseLong(quantityText.getText().toString()));
		startActivity(intent);
	}

	/**
	 * 其他界面，例如登录界面返回来的处理
	 */
	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		super.onActivityResult(arg0, arg1, arg2);
		// 11 is the same code that the exchange button passes to openLoginFlow.
		if (arg0 == 11) {// 登录界面返回的
			// Only RESULT_OK continues; a cancelled login leaves the screen as it is.
			if (arg1 == Activity.RESULT_OK) {
				// 判断用户是否登陆
				if (!BuySendManager.getInstance().isLoggedIn()) {
					// If still not logged in, the login flow is opened again with the same code.
					BuySendManager.getInstance().openLoginFlow(this, 2, 11);
				} else {
					// After a successful login, the flow continues exactly as if the exchange
					// button had been pressed while logged in.
					requestIntegralTotal();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.minus:
			decreaseQuantity();
			break;
		case R.id.plus:
			increaseQuantity();
			break;
		case R.id.exchange:// 兑换按钮
			// A logged-out user is sent to the login flow with code 11, which onActivityResult
			// resumes.
			if (!BuySendManager.getInstance().isLoggedIn()) {
				BuySendManager.getInstance().openLoginFlow(this, 2, 11);
			} else {
				requestIntegralTotal();
			}
			break;
		}
	}
}
