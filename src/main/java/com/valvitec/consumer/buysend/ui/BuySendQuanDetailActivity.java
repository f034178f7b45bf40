/*
 * Shows one exchangeable coupon's details and starts its exchange. processLogic picks a data
 * source. When the screen is opened from the coupon list with a serialized BuySQuanBean, it fills
 * the views from that bean and computes the shop distance on the device. Otherwise requestDetail
 * fetches a BuySQuanDetailBean for ruleId, and onFinish hands it to showDetail.
 * checkIntegralAndExchange either starts login or requests the user's coin total; that reply opens
 * BuySendQuanOrderActivity with detailBean and the total. Request codes tag each network call so
 * onFinish and onRequestErr can tell the replies apart.
 */
package com.valvitec.consumer.buysend.ui;

import android.widget.Toast;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.valvitec.datetime.DateUtils2;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.base.ToastUtil;
import com.valvitec.consumer.buysend.BuySendManager;
import com.valvitec.consumer.buysend.bean.BuySQuanBean;
import com.valvitec.consumer.buysend.bean.BuySQuanDetailBean;
import com.valvitec.consumer.buysend.protocol.BuySQuanDetailR;
import com.valvitec.consumer.buysend.protocol.BuySQuanDetailRequest;
import com.valvitec.consumer.buysend.protocol.BuySQuanDetailRequestBean;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalR;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalRequest;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalRequestBean;
import com.valvitec.integration.ServiceManager;

import java.text.DecimalFormat;
import java.util.List;

public class BuySendQuanDetailActivity extends BaseActivity {

	private ScrollView scrollView;

	private ImageView goodsImage;
	private TextView priceText;
	private TextView limitText;
	private TextView exchangedText;
	private TextView stockText;
	private TextView exchangeButton;
	private TextView exchangeHintText;
	private TextView conditionText;
	private TextView validTimeText;
	private TextView invalidDaysText;
	private TextView noticeText;
	private TextView noShopText;

	private LinearLayout invalidDaysLayout;
	private RelativeLayout shopLayout;
	private LinearLayout infoLayout;
	private TextView shopNameText;
	private TextView distanceText;
	private TextView shopAddrText;
	private ImageView giveFlagImage;

	/**
	 * Read from the "quanid" extra; it is the only coupon key sent in the detail request.
	 */
	private String ruleId;
	/**
	 * Assigned only by the detail reply in onFinish, and forwarded as the "detail" extra when the
	 * coin-total reply arrives.
	 */
	BuySQuanDetailBean detailBean;
	BuySQuanBean quanBean;
	/**
	 * Equal to FROM_QUAN_LIST (1), this selects the local display path in processLogic; any other
	 * value, including the default 0 when the extra is absent, fetches from the server.
	 */
	int fromFlag;
	private final int FROM_QUAN_LIST = 1;
	/**
	 * Request codes are tags that onFinish and onRequestErr switch on; REQUEST_INTEGRAL_TOTAL is
	 * also handed to openLoginFlow.
	 */
	private final int REQUEST_INTEGRAL_TOTAL = 2;
	private final int REQUEST_QUAN_DETAIL = 3;

	// Formats a distance in meters as "m" or, above 1000, as "km"
	private String formatDistance(double distance) {
		// Example: 1534.2 gives "1.53km", 850.6 rounds to "851m", and exactly 1000 stays on the
		// meter branch as "1000m".
		if (distance > 1000) {
			return new DecimalFormat("0.00").format(distance / 1000) + "km";
		} else {
			return new DecimalFormat("0").format(distance) + "m";
		}
	}

	private void requestDetail() {
		BuySQuanDetailRequestBean bean = new BuySQuanDetailRequestBean();
		// The current location is sent along with the rule id; the reply's juli field is what
		// showDetail later displays as the shop distance.
		WzLoc loc = BuySendManager.getInstance().getMapInfo().getLocation();
		bean.lat = loc.getLat();
		bean.lon = loc.getLon();
		bean.ruleid = ruleId;
		BuySQuanDetailRequest request
				= new BuySQuanDetailRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "", REQUEST_QUAN_DETAIL);
		request.run();
	}

	private void showDetail(BuySQuanDetailBean bgb) {
		ImageLoader.getInstance()
				.displayImage(bgb.img_url, goodsImage, ImageLoaderConfig.buildSquareOptions(R.drawable.default_goods_image));

		// flag_1 is true only for a positive per-user cap; an empty, zero or negative buy_max_num
		// means no cap.
		boolean flag_1 = false;
		int limit = 0;
		if(!TextUtils.isEmpty(bgb.buy_max_num)) {
			limit = Integer.parseInt(bgb.buy_max_num);
			flag_1 = limit > 0;
		}

		int bought = 0;
		if(!TextUtils.isEmpty(bgb.bought_num)) {
			bought = Integer.parseInt(bgb.bought_num);
		}

		// Example: cap 5 with 5 bought disables the button and shows the limit-reached text, while
		// 4 bought keeps it enabled. With no cap, the limit line is cleared and the button is
		// always enabled.
		if (flag_1) {
			limitText.setText("每个用户最多可兑换" + bgb.buy_max_num + "张");
			//已购买数量未达上限
			if(bought < limit) {
				exchangeButton.setEnabled(true);
				exchangeButton.setText("立即兑换");
			} else {
				exchangeButton.setEnabled(false);
				exchangeButton.setText("已达白拿上限");
			}
		} else {
			limitText.setText("");
			exchangeButton.setEnabled(true);
			exchangeButton.setText("立即兑换");
		}

		//价格
		priceText.setText("使用￥" + MoneyUtils.formatMoney(bgb.price) +"白拿币兑换" );

		//已兑数量
		String exchangedNum = bgb.sale_num;
		exchangedText.setText("已兑换：" + exchangedNum);

		//剩余数量
		if (!TextUtils.isEmpty(bgb.stock_num)) {
			// A negative stock leaves stockText unchanged, so no remaining count is shown.
			int stockInt = Integer.parseInt(bgb.stock_num);
			if (stockInt >= 0) {
				stockText.setText("剩余" + bgb.stock_num + "张");
			}
		}

		//使用条件
		conditionText.setText(bgb.usecondition);

		//有效期
		validTimeText.setText(bgb.validtime);

		//不可用日期
		if (!TextUtils.isEmpty(bgb.invalid_days)) {
			invalidDaysText.setText(bgb.invalid_days);
			invalidDaysLayout.setVisibility(View.VISIBLE);
		} else {
			invalidDaysLayout.setVisibility(View.GONE);
		}

		//购买须知
		noticeText.setText(bgb.buy_notice);

		//店铺信息
		if (TextUtils.isEmpty(bgb.shopid)) {
			noShopText.setVisibility(View.VISIBLE);
			shopLayout.setVisibility(View.GONE);
		} else {
			noShopText.setVisibility(View.GONE);
			shopLayout.setVisibility(View.VISIBLE);

			shopNameText.setText(bgb.shopname);

			// juli goes through both parseInt and parseDouble. parseInt throws
			// NumberFormatException on a non-integer string, so this path needs a whole number.
			String distanceStr = bgb.juli;
			int distanceInt = Integer.parseInt(distanceStr);
			double distanceDouble = Double.parseDouble(distanceStr);
			// Example: "850" shows "850m"; "2500" becomes 2.5 and shows "2.50km".
			if (distanceInt < 1000) {
				distanceStr = String.valueOf(distanceInt);
				distanceText.setText(distanceStr + "m");
			} else {
				distanceStr = Double.toString(distanceDouble/1000);
				distanceText.setText(String.format("%.2f", Double.parseDouble(distanceStr)) + "km");
			}

			// Only give_flag "1" shows the gift badge; any other value, including null, hides it.
			giveFlagImage.setVisibility("1".equals(bgb.give_flag) ? View.VISIBLE : View.GONE);

			shopAddrText.setText(bgb.shopaddr);
		}

		//显示详情
		scrollView.setVisibility(View.VISIBLE);
	}

	/**
	 * When logged out, passes REQUEST_INTEGRAL_TOTAL and 1 to openLoginFlow; onActivityResult
	 * answers request code 1 by calling this method again. When logged in, it goes straight to the
	 * coin-total request.
	 */
	final void checkIntegralAndExchange() {
		//检查登录
		if(!BuySendManager.getInstance().isLoggedIn()) {
			BuySendManager.getInstance().openLoginFlow(this, REQUEST_INTEGRAL_TOTAL, 1);
		} else {
			requestIntegralTotal();
		}
	}

	private void requestIntegralTotal() {
		GiftsIntegralTotalRequestBean requestBean = new GiftsIntegralTotalRequestBean();
		// The request is keyed by the current user id; the reply's give_total becomes the order
		// screen's "givetotal" extra.
		requestBean.userid = BuySendManager.getInstance().getUserId();
		GiftsIntegralTotalRequest request =
				new GiftsIntegralTotalRequest(ServiceManager.getInstance().getRequestQueue(), this, requestBean, "integralTotal",
						REQUEST_INTEGRAL_TOTAL);
		request.run();
	}

	@Override
	protected View setContentView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
		return View.inflate(this, R.layout.yh_buysend_shop_freeexchange_act, null);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText("详情");

		//券id
		ruleId = getIntent().getStringExtra("quanid");

		fromFlag = getIntent().getIntExtra("fromflag", 0);
		// May be null, in which case processLogic falls back to the server request even when
		// fromflag is 1.
		quanBean = (BuySQuanBean) getIntent().getSerializableExtra("detailbean");

		scrollView = (ScrollView) getViewById(R.id.quan_detail_scrollview);

		//商品图片
		goodsImage = (ImageView) getViewById(R.id.quan_detail_image);
		priceText = (TextView) getViewById(R.id.quan_detail_good_price);
		limitText = (TextView) getViewById(R.id.quan_detail_limit_text);
		exchangedText = (TextView) getViewById(R.id.quan_detail_exchanged_text);
		stockText = (TextView) getViewById(R.id.quan_detail_stock_text);
		exchangeButton = (TextView) getViewById(R.id.quan_detail_exchange_button);
		exchangeHintText = (TextView) getViewById(R.id.quan_detail_exchange_hint);
		conditionText = (TextView) getViewById(R.id.quan_detail_condition_text);
		validTimeText = (TextView) getViewById(R.id.quan_detail_valid_time_text);
		invalidDaysText = (TextView) getViewById(R.id.quan_detail_disabled_text);
		invalidDaysLayout = (LinearLayout) getViewById(R.id.quan_detail_disabled_layout);
		noticeText = (TextView) getViewById(R.id.quan_detail_notice_text);
		noShopText = (TextView) getViewById(R.id.quan_detail_no_shop_text);
		shopLayout = (RelativeLayout) getViewById(R.id.quan_detail_shop_layout);
		shopNameText = (TextView) getViewById(R.id.quan_detail_shop_name);
		distanceText = (TextView) getViewById(R.id.quan_detail_shop_distance);
		shopAddrText = (TextView) getViewById(R.id.quan_detail_shop_addr);
		giveFlagImage = (ImageView) getViewById(R.id.quan_detail_shop_gifts_flag);

		infoLayout = (LinearLayout) getViewById(R.id.quan_detail_info_layout);

		//商品图片高度为宽度的1/3
		int imgWidth = (int) (SystemUtils.getScreenWidth((Activity) context)
				- context.getResources().getDimension(R.dimen.dp_40));
		LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(imgWidth, imgWidth/3);
		imgParams.gravity = Gravity.CENTER;
		imgParams.topMargin = (int) getResources().getDimension(R.dimen.buysend_goods_img_margin);
		imgParams.bottomMargin = (int) getResources().getDimension(R.dimen.buysend_goods_img_margin);
		goodsImage.setLayoutParams(imgParams);
	}

	@Override
	protected void setOnClickListener() {
		noShopText.setOnClickListener(new ShopInfoClickListener(this));
		exchangeButton.setOnClickListener(new ExchangeClickListener(this));
		shopLayout.setOnClickListener(new ShopLayoutClickListener(this));
	}

	@Override
	protected void processLogic() {
		// List path: every field comes from quanBean, and no detail request is made.
		if (fromFlag == FROM_QUAN_LIST && quanBean != null) {
			scrollView.setVisibility(View.VISIBLE);
			// infoLayout is hidden on this path and shown on the request path.
			infoLayout.setVisibility(View.GONE);
			ImageLoader.getInstance().displayImage(quanBean.img_url, goodsImage, ImageLoaderConfig.buildSquareOptions(R.drawable.default_goods_image));
			conditionText.setText(quanBean.coupon_rule);

			List<String> invalidList = quanBean.invalid_date;
			if (invalidList == null || invalidList.size() == 0) {
				invalidDaysLayout.setVisibility(View.GONE);
			} else {
				for (int i = 0; i < invalidList.size(); i++) {
					// append adds to whatever text the view already holds, with a space after each
					// date: ["a","b"] yields "a b ".
					invalidDaysText.append(invalidList.get(i) + " ");
				}
				invalidDaysLayout.setVisibility(View.VISIBLE);
			}

			// start_at and end_at are unix times rendered as yyyy.MM.dd and joined with " - ".
			String startTime = DateUtils2.formatUnixTime(quanBean.start_at, "yyyy.MM.dd");
			String endTime = DateUtils2.formatUnixTime(quanBean.end_at, "yyyy.MM.dd");
			validTimeText.setText(startTime + " - " + endTime);

			noticeText.setText(quanBean.buy_notice);

			if (TextUtils.isEmpty(quanBean.shop_id)) {
				noShopText.setVisibility(View.VISIBLE);
				shopLayout.setVisibility(View.GONE);
			} else {
				noShopText.setVisibility(View.GONE);
				shopLayout.setVisibility(View.VISIBLE);
				shopNameText.setText(quanBean.shop_name);
				// The distance is computed on the device, from the current location (stored as
				// strings, parsed here) to the shop's lat/lon, using Baidu's DistanceUtil. The
				// result goes through formatDistance.
				double longitude = Double.parseDouble(BuySendManager.getInstance().getMapInfo().getLocation().getLon());
				double latitude = Double.parseDouble(BuySendManager.getInstance().getMapInfo().getLocation().getLat());
				LatLng startPoint = new LatLng(latitude, longitude);
				LatLng endPoint = new LatLng(quanBean.lat, quanBean.lon);
				double distance = DistanceUtil.getDistance(startPoint, endPoint);
				distanceText.setText(formatDistance(distance));
				shopAddrText.setText(quanBean.shop_addr);
				giveFlagImage.setVisibility("1".equals(quanBean.give_flag) ? View.VISIBLE : View.GONE);
			}
		} else {
			infoLayout.setVisibility(View.VISIBLE);
			requestDetail();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled, and only request code 1, the one given to
		// openLoginFlow.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					checkIntegralAndExchange();
					break;

			}
		}
	}

	@Override
	public void onFinish(String url, int requestCode, Object response) {
		super.onFinish(url, requestCode, response);

		switch (requestCode) {
			case REQUEST_QUAN_DETAIL:
				// The casts rely on the response type matching the request code that tagged it.
				detailBean = ((BuySQuanDetailR) response).data;
				showDetail(detailBean);
				break;
			case REQUEST_INTEGRAL_TOTAL:
				String giftTotal = ((GiftsIntegralTotalR) response).getGive_total();
				// An empty total does nothing. Otherwise it is parsed as a long and sent as
				// "givetotal", which the order screen divides by 100.
				if (!TextUtils.isEmpty(giftTotal)) {
					Intent intent = new Intent(BuySendQuanDetailActivity.this, BuySendQuanOrderActivity.class);
					intent.putExtra("detail", detailBean);
					intent.putExtra("givetotal", Long.parseLong(giftTotal));
					startActivity(intent);
				}
				break;
		}
	}

	@Override
	public boolean onRequestErr(String url, int requestCode, int errType, String error) {
		// Every failure shows its message, but only a failed detail request hides the content.
		ToastUtil.showToast(BuySendQuanDetailActivity.this, error, Toast.LENGTH_SHORT);
		if (requestCode == REQUEST_QUAN_DETAIL) {
			scrollView.setVisibility(View.GONE);
		}
		return super.onRequestErr(url, requestCode, errType, error);
	}
}
