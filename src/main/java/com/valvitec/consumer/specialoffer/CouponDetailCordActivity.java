/*
 * Shows one coupon: its shop, its title with a type icon, its price or discount, its image and a
 * QR code built from the coupon code. All data comes from the launching Intent. initView reads the
 * extras, binds the views and calls showCouponInfo; then processLogic picks the plain end-date
 * layout or the countdown layout from the type extra. For the countdown it hands the clock to a
 * CouponDetailCordClockListener, which reads the package-visible expiredText and countdownClock
 * fields. Tapping the shop name or the shop row opens the shop detail.
 */
package com.valvitec.consumer.specialoffer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.datetime.DateUtils2;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.berserk.view.CustomDigitalClock;
import com.valvitec.consumer.baseutils.QrCodeUtils;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.specialoffer.bean.CouponDetailBean;

import java.util.Date;

/**
 * 团购券详情页面活动
 * */
public class CouponDetailCordActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 选中的商家信息
	 * */
	private NearbyShopBean shop = null;
	/**
	 * 团购券相关信息
	 * */
	private CouponDetailBean coupon;
	/**
	 * 团购券type
	 * */
	private int type;
	/**
	 * 开始时间
	 * */
	private long startTime;
	/**
	 * 结束时间
	 * */
	private long endTime;
	/**
	 * 商家名称
	 * */
	private TextView shopNameText;
	/**
	 * 团购券标题
	 * */
	private TextView titleText;
	/**
	 * 团购券普通价格
	 * */
	private TextView priceText;
	/**
	 * 团购券现价
	 * */
	private TextView bargainText;
	/**
	 * 团购券实效
	 * */
	private TextView dateText;
	/**
	 * 团购券二维码图像
	 * */
	private ImageView qrImage;
	/**
	 * Parsed as is from the "current_time" extra, with no seconds-to-milliseconds scaling. It is
	 * passed with endTime to the countdown clock.
	 */
	private long currentTime;
	/**
	 * 秒杀类团购券信息布局
	 * */
	private LinearLayout clockLayout;
	/**
	 * 普通团购券信息布局
	 * */
	private LinearLayout normalLayout;
	/**
	 * 团购券过期标识
	 * */
	TextView expiredText;
	/**
	 * 秒杀类团购券倒计时
	 * */
	CustomDigitalClock countdownClock;
	private ImageView couponImage;
	private RelativeLayout shopLayout;
	private ImageView badgeImage;
	/**
	 * Encoded into the QR image. A null code leaves both the QR image and the code text unfilled.
	 */
	private String couponCode;
	private TextView couponCodeText;
	
	@Override
	protected void initView() {
		/**
		 *  设置标题
		 * */
		m_TitleTxt.setText(getResources().getString(R.string.coupon_list_notpay_express_couponcode));
		/**
		 * 第一个界面传递过来的团购券和商家信息
		 * */
		coupon = (CouponDetailBean) getIntent().getSerializableExtra("couponinfo");
		shop = (NearbyShopBean) getIntent().getSerializableExtra("shopinfo");
		// The bean gives seconds as a string, and appending "000" turns them into milliseconds,
		// e.g. "1700000000" -> 1700000000000. A non-numeric value makes parseLong throw
		// NumberFormatException.
		startTime = Long.parseLong(coupon.getStarttime() + "000");
		couponCode=coupon.getCouponcode();
		
		// A missing "current_time" extra gives null, and parseLong(null) throws
		// NumberFormatException.
		currentTime= Long.parseLong(getIntent().getStringExtra("current_time"));
		endTime = Long.parseLong(coupon.getEndtime() + "000");
		/**
		 * type判断是否为秒杀类团购券
		 * 0：普通团购券，1：秒杀专区团购券；
		 * */
		type = getIntent().getIntExtra("type", 0);

		badgeImage = (ImageView) findViewById(R.id.coupon_detail_badge_image);
		couponImage = (ImageView) findViewById(R.id.coupon_detail_coupon_iamge);
		titleText = (TextView) findViewById(R.id.coupon_detail_title_text);
		shopLayout = (RelativeLayout) findViewById(R.id.coupon_detail_shop_layout);
		shopNameText = (TextView) findViewById(R.id.coupon_detail_shopname_text);
		priceText = (TextView) findViewById(R.id.coupon_detail_price);
		bargainText = (TextView) findViewById(R.id.coupon_detail_bargain_price);
		dateText = (TextView) findViewById(R.id.coupon_detail_date_text);
		clockLayout = (LinearLayout) findViewById(R.id.coupon_detail_clock_layout);
		normalLayout = (LinearLayout) findViewById(R.id.coupon_detail_date_layout);
		countdownClock = (CustomDigitalClock) findViewById(R.id.coupon_detail_clock);
		
		qrImage = (ImageView) findViewById(R.id.coupon_detail_code_image);
		couponCodeText = (TextView) findViewById(R.id.coupon_detail_code);

		expiredText = (TextView) findViewById(R.id.coupon_detail_expired_text);
		// Called last because it writes into the views found just above.
		showCouponInfo();
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.coupon_detail_cord_page, container, false);
		return view;
	}

	@Override
	protected void setOnClickListener() {
		// Uses views bound in initView, so initView must run first.
		shopNameText.setOnClickListener(this);
		shopLayout.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// Type 0 shows only the end date, formatted from endTime as yyyy/MM/dd between two
		// resource strings. Any other type shows the countdown instead. The badge is hidden in
		// both branches.
		if (type == 0) {
			String dateString = DateUtils2.formatDate(new Date(endTime), "yyyy/MM/dd");
			dateText.setText(getResources().getString(R.string.coupon_detail_end_time) + dateString + "  " + getResources().getString(R.string.coupon_detail_end_time_clock));
			normalLayout.setVisibility(View.VISIBLE);
			clockLayout.setVisibility(View.GONE);
			badgeImage.setVisibility(View.GONE);
		} else {
			normalLayout.setVisibility(View.GONE);
			badgeImage.setVisibility(View.GONE);
			clockLayout.setVisibility(View.VISIBLE);
			countdownClock.setClockListener(new CouponDetailCordClockListener(this));
			countdownClock.setEndTime(endTime, currentTime);
		}
	}

	private void showCouponInfo() {
		// Every step is inside one try block. The first exception, such as a null shop or a
		// non-numeric rebate, is printed and the remaining views stay unfilled.
		try {
			if (shop.getBusshopname() != null) {
				shopNameText.setText(getResources().getString(R.string.coupon_detail_shop_prefix) + shop.getBusshopname() + getResources().getString(R.string.coupon_detail_shop_suffix));
			}
			if (couponCode!=null) {
				// The QR bitmap is 600 by 600 pixels and encodes the raw code. The code also
				// appears as text after the label.
				Bitmap bitmap = QrCodeUtils.createQrCode(couponCode, 600, 600);
				qrImage.setImageBitmap(bitmap);
				couponCodeText.setText(getResources().getString(R.string.coupon_list_notpay_express_couponcode)+couponCode);
			}
			titleText.setText(coupon.getTitle());

			String couponType = coupon.getCoupontype();
			boolean hasIcon = false;
			// Types 1 and 3 are priced: the original price is struck through and the bargain price
			// is shown. The normal (1) or seckill (3) icon is added only when a bargain price
			// exists. Any other type, including null, is treated as a discount.
			if ("1".equals(couponType) || "3".equals(couponType)) {
				setPrice(coupon.getPrice());
				if (TextUtils.isEmpty(coupon.getBargainprice()) == false) {
					bargainText.setText("￥" + MoneyUtils.formatNumber(coupon.getBargainprice()));

					int resId = "1".equals(couponType) ? R.drawable.common_coupon_type_nomal : R.drawable.common_coupon_type_seckill;
					setIconSpan(this, titleText, resId);
					hasIcon = true;
				}
			} else {// 2---打折
				priceText.setVisibility(View.GONE);

				// Formats the rebate to one decimal place, e.g. "8" -> "8.0" and "8.55" -> "8.6",
				// then adds the discount suffix. A null or non-numeric rebate throws.
				// String.format uses the default locale, so the decimal separator can differ.
				String discount = String.format("%.1f", Double.parseDouble(coupon.getRebate()));
				bargainText.setText(discount + "折");

				setIconSpan(this, titleText, R.drawable.common_coupon_type_discount);
				hasIcon = true;
			}
			// setIconSpan replaced the title with the icon alone, so the title is appended after
			// it. Without an icon, the title set earlier stays as it is.
			if (hasIcon && !TextUtils.isEmpty(coupon.getTitle())) {
				titleText.append("  " + coupon.getTitle());
			}
			if (coupon.getImgurl().startsWith("http://") || coupon.getImgurl().startsWith("https://")) {
				ImageLoader.getInstance().displayImage(coupon.getImgurl(), couponImage, ImageLoaderConfig.buildSquareOptions(com.valvitec.consumer.R.drawable.mylovew));
			} else {
				ImageLoader.getInstance().displayImage("drawable://" + com.valvitec.consumer.R.drawable.mylovew, couponImage, ImageLoaderConfig.buildSquareOptions(com.valvitec.consumer.R.drawable.mylovew));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Covers the whole four-character string "icon" with an ImageSpan, so only the bitmap is
	 * drawn. It replaces the view's text, so callers append the title afterwards.
	 */
	private void setIconSpan(Context context, TextView view, int resId) {
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		ImageSpan imageSpan = new ImageSpan(context, bitmap);

		SpannableString spannableString = new SpannableString("icon");
		spannableString.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		view.setText(spannableString);
	}

	/**
	 * A null or empty price leaves priceText unchanged.
	 */
	private void setPrice(String price) {
		if (!TextUtils.isEmpty(price)) {
			String text = "￥" + MoneyUtils.formatNumber(price);
			SpannableString spannableString = new SpannableString(text);
			spannableString.setSpan(new StrikethroughSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			priceText.setText(spannableString);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.coupon_detail_shop_layout:
		case R.id.coupon_detail_shopname_text:
			// Both the shop row and its name text open the shop detail for the coupon's shop_id,
			// with two empty trailing arguments.
			UserSession.getInstance().openShopDetail(this, coupon.getShop_id(), "", "");
			break;
		default:
			break;
		}
	}

}
