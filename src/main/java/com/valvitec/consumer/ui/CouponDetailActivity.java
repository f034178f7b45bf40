/*
 * Shows one special-offer coupon for a shop and lets the user claim it, pay online, chat with the
 * shop or open the shop page. getIntentData copies fields from the "shopinfo" bean, initView binds
 * views, and processLogic fills the header and sends the detail request (flag 1101). onFinish
 * routes responses by flag: 1101 goes to showCoupon, which parses "couponinfo" and fills prices,
 * dates, countdown and image grid, while 1102 is the claim result. shopid, couponId and couponcode
 * start from the intent and are replaced by server values, and a claim is only sent once
 * couponcode is set. Leaving through the title back button or the back key returns isGetCoupon to
 * the caller.
 */
package com.valvitec.consumer.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.CaiPinAdapter;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.bean2.CaipinBean;
import com.valvitec.consumer.bean2.NearbyShopBean;
import com.valvitec.consumer.bean2.request.ShopCouponDetailRequest;
import com.valvitec.consumer.specialoffer.bean.CouponDetailBean;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.ui.shopping.PaymentActivity;
import com.valvitec.consumer.ui.third.GuideLoginAcitivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.ImageUtils;
import com.valvitec.consumer.util.MapDistance;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.util.RequestUtil;
import com.valvitec.berserk.view.CustomDigitalClock;
import com.valvitec.consumer.city.selectcity.MyGridView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 特惠详情
 */
public class CouponDetailActivity extends BaseTitleActivity {
	/**
	 * Sent in the detail and claim requests; replaced by the server's couponid once a detail
	 * response is parsed.
	 */
	private String couponId;

	/**
	 * Starts from the intent bean and is replaced by the detail response's shop_id, which the
	 * claim request and shop navigation then use.
	 */
	private String shopid;

	private RatingBar ratingBar;

	// 用于判断是否已经领券
	private String hasGetCoupon = "";

	// 代金券的interface
	private ShopCouponDetailRequest couponRequest;

	/**
	 * rlShop opens the shop detail page when tapped; llOnline holds the online-pay button and is
	 * shown only when online_pay is "1".
	 */
	private LinearLayout rlShop, ll_coupon_deadline, llOnline;

	// control view
	private ImageView ivBigImage, iv_coupon_shopimg, iv_coupon_timeend;

	private TextView title_tv_text, tv_datatime, tv_coupon_shopname,
			tv_coupon_titlemsg, tv_price, tv_coupon_ruler, tv_huiyuanjia,
			tv_conpon_money, tv_coupon_timeend, tv_likeNum, tvAddr, tvSale,
			tvPay, tv_activitydes;

	private Button btnIm, btnCode, btnShoppingPay;

	private CustomDigitalClock Time_coupon_clock;

	/**
	 * The "shopinfo" extra must be present, because getIntentData reads its fields without
	 * checking for null.
	 */
	private NearbyShopBean nearbyShopBean;

	/**
	 * Stays null until a detail response is parsed, and the claim button does nothing while it is
	 * null.
	 */
	private String couponcode;

	/**
	 * Coupon start and end times in epoch milliseconds, built from the server's second values in
	 * showCoupon.
	 */
	private long startime;
	/**
	 * Server "now" minus device time in milliseconds, passed to the countdown clock together with
	 * endtime.
	 */
	private long Chatime;
	private long endtime;

	// 该标志位用于标示领券后是否刷新页面数据
	private boolean isGetCoupon;

	// 店铺名
	private String shopname;
	// 详细详情
	private CouponDetailBean mShopCouponDetailR;
	/**
	 * Raw sold count from the intent; couponSaleNum holds its parsed value for the increments in
	 * onActivityResult.
	 */
	private String saleNum;
	// 已售数量
	private int couponSaleNum;

	/**
	 * Raw distance string from the intent, overwritten with its formatted text in processLogic.
	 */
	private String shopdistance;

	private CaiPinAdapter adapter;
	private MyGridView gv_detail_img;
	/**
	 * The same list instance is handed to the grid adapter and is cleared and refilled on each
	 * detail load.
	 */
	private List<CaipinBean> detail_img;

	/**
	 * Comes from the "i9" extra; "1" shows the deadline row, formats dates with minutes and sets
	 * Constant.isGetThree, while any other value sets Constant.isGetTuan.
	 */
	private String type;
	/**
	 * One ImageView per detail URL, in the same order as detail_img; the full-screen pager takes
	 * its pages from this array and img_length.
	 */
	private ImageView[] iv_list;
	private int img_length;
	String evaluate;

	private String bigTypeId;

	private String smallTypeId;

	String likeNum;
	/**
	 * "1" means pay after consumption: the online-pay area is shown and the claim button hidden.
	 */
	private String online_pay;

	@Override
	protected int setConentLayout() {
		return R.layout.act_coupondetail;
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("特价详情"); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
		// Re-applies the claimed look on every resume, since a claim response can set hasGetCoupon
		// to "1" while another screen is on top.
		if ("1".equals(hasGetCoupon)) {
			btnCode.setText("已领取");
			btnCode.setClickable(false);
			btnCode.setBackgroundResource(R.drawable.shape_grey);
		}
		// 如果支付成功就finish
		if (Constant.isAddFoodSuccess.equals("1")) {
			finish();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("特价详情"); // 统计页面
		MobclickAgent.onPause(this); // 统计时长
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		nearbyShopBean = (NearbyShopBean) getIntent().getSerializableExtra(
				"shopinfo");
		shopname = nearbyShopBean.getBusshopname();
		couponId = nearbyShopBean.getCouponid();
		shopid = nearbyShopBean.getShopid();
		shopdistance = nearbyShopBean.getJuli();
		// The "i9" extra decides the layout variant; a missing extra gives null and takes the
		// non-"1" branches.
		type = getIntent().getStringExtra("i9");

		bigTypeId = nearbyShopBean.getBigtypeid();
		smallTypeId = nearbyShopBean.getSmalltypeid();

		saleNum = nearbyShopBean.getSalenum();

		online_pay = nearbyShopBean.getOnline_pay();
		likeNum = nearbyShopBean.getLike_num();
		
		evaluate = nearbyShopBean.getEvaluate();

	}

	@Override
	protected void initView() {

		tv_conpon_money = getTextView(R.id.tv_conpon_qian);
		tv_datatime = getTextView(R.id.tv_datatime);
		Time_coupon_clock = (CustomDigitalClock) findViewById(R.id.Time_coupon_clock);
		tv_coupon_timeend = (TextView) findViewById(R.id.tv_coupon_timeend);
		iv_coupon_timeend = (ImageView) findViewById(R.id.iv_coupon_timeend);
		title_tv_text = getTextView(R.id.tv_coupon_title);
		btnIm = getButton(R.id.title_btn_right);
		btnIm.setBackgroundResource(R.drawable.iv_chat_icon);
		iv_coupon_shopimg = (ImageView) findViewById(R.id.iv_coupon_shopimg);
		tv_coupon_shopname = getTextView(R.id.tv_coupon_shopname);
		tv_price = getTextView(R.id.tv_conpon_huiprice);
		getTextView(R.id.tv_coupon_shopdistance);

		btnCode = getButton(R.id.btn_coupon_getcoupon);
		llOnline = getLinearLayout(R.id.ll_online);
		btnShoppingPay = getButton(R.id.btn_shopping_pay);

		tv_coupon_titlemsg = getTextView(R.id.tv_coupon_titlemsg);
		tv_coupon_ruler = getTextView(R.id.tv_coupon_ruler);
		tv_huiyuanjia = getTextView(R.id.tv_conpon_yuanjia);
		ll_coupon_deadline = getLinearLayout(R.id.ll_coupon_daojishi);

		getLinearLayout(R.id.ll_coupon_daojishi);
		rlShop = getLinearLayout(R.id.ll_cpdl_shop);
		tvAddr = getTextView(R.id.tv_coupon_addr);
		ivBigImage = getImageView(R.id.iv_coupon_bigImage);
		tvSale = getTextView(R.id.tv_coupon_sale);
		tvPay = getTextView(R.id.tv_coupon_pay);
		tv_activitydes = getTextView(R.id.tv_coupon_activitydes);
        
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

		// The backdrop image is full screen width with two thirds of it as height, e.g. 1080 px
		// wide gives 720 px tall.
		int width = wm.getDefaultDisplay().getWidth();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,
				width * 2 / 3, Gravity.CENTER_HORIZONTAL);
		ivBigImage.setLayoutParams(params);
        
		ratingBar = (RatingBar) findViewById(R.id.coupon_ratingbar);
		getImageView(R.id.iv_coupon_like);
		tv_likeNum = getTextView(R.id.tv_coupon_likenum);

		gv_detail_img = (MyGridView) findViewById(R.id.gallery_coupon_img);
		detail_img = new ArrayList<CaipinBean>();
		// Binding the adapter to detail_img now lets showCoupon refill the same list later without
		// creating a new adapter.
		adapter = new CaiPinAdapter(this);
		adapter.setData(detail_img);
		gv_detail_img.setAdapter(adapter);

	}

	@Override
	protected void setOnClickListener() {
		btnIm.setOnClickListener(this);
		rlShop.setOnClickListener(this);
		btnCode.setOnClickListener(this);
		btnShoppingPay.setOnClickListener(this);
		
		title_btn_left.setOnClickListener(this);
	}
	
	@Override
	protected void processLogic() {

		// Both branches set the same title; only the deadline row's visibility depends on type.
		if ("1".equals(type)) {
			ll_coupon_deadline.setVisibility(View.VISIBLE);

			title_tv_text.setText("特价详情");

		} else {
			ll_coupon_deadline.setVisibility(View.GONE);

			title_tv_text.setText("特价详情");
		}
		tv_coupon_shopname.setText(shopname);
		// A non-numeric saleNum throws NumberFormatException here, and an empty one leaves
		// couponSaleNum at 0.
		if (!TextUtils.isEmpty(saleNum)) {
			couponSaleNum = Integer.parseInt(saleNum);
		}
		tvSale.setText("已售" + saleNum);
		// The sold label is hidden only when the count is exactly "0".
		tvSale.setVisibility("0".equals(saleNum) ? View.GONE : View.VISIBLE);

//		"1":消费后支付"2":线上支付
		if ("1".equals(online_pay)) {
			tvPay.setText("消费后付款");
			llOnline.setVisibility(View.VISIBLE);
			btnCode.setVisibility(View.GONE);
		}else{
			llOnline.setVisibility(View.GONE);
			btnCode.setVisibility(View.VISIBLE);
			tvPay.setText(context.getResources().getString(R.string.dz_zero));
		}
		
		// http获得代金券的详细信息
		getCouponMsg();

		// An empty distance shows "0m" and skips the rating and like-count setup below, leaving
		// those views as the layout defines them.
		if (TextUtils.isEmpty(shopdistance)) {
			tvAddr.setText("距您0m");

		} else {
			shopdistance = MapDistance.getInstance().formartDistance(
					Double.parseDouble(shopdistance), true);
			tvAddr.setText("距您" + shopdistance);
			
			if (!TextUtils.isEmpty(evaluate)) {
				// The score is multiplied by 5 and rounded half-up to one decimal, e.g. "0.8"
				// becomes 4.0 stars; a missing score shows the full 5.
				float score = Float.parseFloat(evaluate) * 5f;
				BigDecimal big = new BigDecimal(score).setScale(1,
						BigDecimal.ROUND_HALF_UP);
				ratingBar.setRating(big.floatValue());
			} else {
				ratingBar.setRating(5f);
			}
			
			if (!TextUtils.isEmpty(likeNum)) {
				// The like count is shown only when it is non-empty and not "0".
				if("0".equals(likeNum)){
					tv_likeNum.setVisibility(View.GONE);
				}else{
					tv_likeNum.setText(likeNum);
					tv_likeNum.setVisibility(View.VISIBLE);
				}
			} else {
				tv_likeNum.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		/*
		 * 左上角的返回
		 */
		case R.id.title_btn_left:
			// Same result as onBackPressed: RESULT_OK with "isgetcoupon" set, so the caller can
			// refresh its list.
			Intent i = new Intent();
			i.putExtra("isgetcoupon", isGetCoupon);
			setResult(RESULT_OK, i);
			finish();
			break;
		// Chat: when offline nothing happens and no dialog is shown; when not logged in, the login
		// guide opens; a shop whose belong is "0" gets a toast instead of a chat.
		case R.id.title_btn_right:
			// 判断网络
			if (CheckWebConnection.getInstance(CouponDetailActivity.this)
					.checkConnection()) {
				// 2,判断是否登录
				if (!MyApplication.getInstance()
						.getStrValue(Constant.str_isLoginSuccess).equals("1")) {
					GuideLoginAcitivity.actionLaunch(this, 1);
				} else {
					if ("0".equals(nearbyShopBean.getBelong())) {
						MessageToast.showToast(
								getResources().getString(
										R.string.shop_temp_no_im), Toast.LENGTH_SHORT);
					} else {
						UIHelper.showChat(this, nearbyShopBean.getShopid(),
								nearbyShopBean.getBusshopname(), 1);
					}
				}
			}
			break;

		/*
		 * 线上付款
		 */
		case R.id.btn_shopping_pay:
			// Online pay passes mShopCouponDetailR as it is, and that field stays null until the
			// detail response has been parsed.
			if (!CheckWebConnection.getInstance(CouponDetailActivity.this).checkConnection()) {
				tanchukuang(CouponDetailActivity.this);
			} else {
				// 2,判断是否登录
				if (!MyApplication.getInstance()
						.getStrValue(Constant.str_isLoginSuccess).equals("1")) {
					GuideLoginAcitivity.actionLaunch(context, 1);
				} else {
			         	PaymentActivity.actionLaunch(CouponDetailActivity.this, 0, nearbyShopBean.getShopid(), nearbyShopBean.getBusshopname() ,
			         			nearbyShopBean.getMain_img(),nearbyShopBean.getWz_redpaper(),mShopCouponDetailR);
				}
			}
			break;

		/*
		 * 领券
		 */
		case R.id.btn_coupon_getcoupon:
			// 判断网络
			if (!CheckWebConnection.getInstance(CouponDetailActivity.this)
					.checkConnection()) {
				tanchukuang(CouponDetailActivity.this);
			} else {
				// 2,判断是否登录
				if (!MyApplication.getInstance()
						.getStrValue(Constant.str_isLoginSuccess).equals("1")) {
					// Request code 10011 is handled in onActivityResult, which reloads the detail
					// for the now logged-in user.
					UIHelper.showLogin(CouponDetailActivity.this, 10011);
				} else {
					// A tap before the detail response arrives leaves couponcode null and is
					// ignored.
					if (couponcode != null) {

						// 判断网络
						if (!CheckWebConnection.getInstance(
								CouponDetailActivity.this).checkConnection()) {
							tanchukuang(CouponDetailActivity.this);
						} else {
							// The claim request uses the shopid, couponId and couponcode from the
							// latest detail response, and onFinish picks its reply out by flag
							// 1102.
							request = HttpFactory
									.getCouponCodeByShopid(
											CouponDetailActivity.this,
											CouponDetailActivity.this,
											RequestUtil
													.getInstance()
													.getCurrentShopCouponCode(
															shopid, couponId,
															couponcode),
											"REQUEST_GETCOUPONCODE",
											1102);
						}
					}
				}
			}
			break;

		case R.id.ll_cpdl_shop:
			// 判断网络
			if (!CheckWebConnection.getInstance(CouponDetailActivity.this)
					.checkConnection()) {
				tanchukuang(CouponDetailActivity.this);
			} else {
				UIHelper.showShopsDetailActivity(
						CouponDetailActivity.this, shopid,
						couponId, bigTypeId, smallTypeId);
			}
			break;
		}
	}

	// 获得代金券的详情
	private void getCouponMsg() {
		// The user id comes from the stored "myuserid" value, so the server's hascoupon answer
		// reflects the current login; the request is sent again after logging in.
		couponRequest = new ShopCouponDetailRequest();

		couponRequest.setCouponid(couponId);
		couponRequest.setUserid(MyApplication.getInstance().getStrValue(
				"myuserid"));

		// Flag 1101 routes the reply to showCoupon; the request field is replaced by each new
		// call.
		request = HttpFactory
				.getDetailCoupon(CouponDetailActivity.this,
						CouponDetailActivity.this, couponRequest, "",
						1101);
		request.setDebug(true);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {

		super.onFinish(success, respond, threadName, flag);
		// Only successful responses are handled here; failures go no further than the base class.
		if (success) {
			if (flag == 1101) {
				showCoupon(respond);
			} else if (flag == 1102) {
				try {
					JSONObject jsonObject = new JSONObject(respond);
					// 领取代金券成功
					int code = jsonObject.getInt("code");
					if (code == 1) {
						hasGetCoupon = "1";
						isGetCoupon = true;
						if (!TextUtils.isEmpty(saleNum)) {
							// Adds one to the original string, e.g. "12" shows "已售13"; saleNum
							// itself is not updated.
							tvSale.setText("已售" + (Integer.valueOf(saleNum) + 1));
							tvSale.setVisibility(View.VISIBLE);
						}
						// These static flags tell other screens which kind of list, deadline or
						// group-buy, had a claim.
						if ("1".equals(type)) {
							Constant.isGetThree = true;
							Constant.isGetTuan = false;
						} else {
							Constant.isGetThree = false;
							Constant.isGetTuan = true;
						}
						// Opens the code screen with the parsed detail bean and the unformatted
						// distance from the intent.
						UIHelper.showTwoDimensionCodeActivity(this,
								mShopCouponDetailR, shopname, type,bigTypeId,smallTypeId,nearbyShopBean.getJuli());
					} else {
						Toast.makeText(CouponDetailActivity.this, "已领取过", Toast.LENGTH_SHORT)
								.show();
					}
					// 1-成功领取该抵用券，其他-已经领取过该抵用券
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	
	}

	// 展示数据
	private void showCoupon(String respond) {
		try {
			JSONObject jo = new JSONObject(respond);
			// optInt gives 0 when "code" is missing, so any response without code 1 leaves the
			// screen unchanged; a missing "couponinfo" throws JSONException.
			if (jo.optInt("code") == 1) {
				mShopCouponDetailR = parseCouponData(jo.getJSONObject(
						"couponinfo").toString());
				// Tapping the shop image opens the large-image dialog, whose bean was set just
				// above.
				MyApplication
						.getImageLoader(this)
						.displayImage(
								mShopCouponDetailR.getImgurl(),
								iv_coupon_shopimg,
								MyApplication.getInstance()
										.getOptionsBySquare());
								
				iv_coupon_shopimg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showPicDiaolog();
					}
				});
						
				// Loads the same image off the main thread for a blurred backdrop. A null bitmap
				// leaves the backdrop unset.
				MyApplication.getImageLoader(this).loadImage(mShopCouponDetailR.getImgurl(), new SimpleImageLoadingListener() {
					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
						if (bitmap != null) {
							ivBigImage
									.setImageBitmap(ImageUtils.blurImageAmeliorate(bitmap));
						}
					}
				});

				tv_coupon_titlemsg.setText(mShopCouponDetailR.getTitle());
				tv_coupon_ruler.setText(mShopCouponDetailR.getXianzhi());
				hasGetCoupon = mShopCouponDetailR.getHascoupon();

				// The server sends times as seconds, and appending "000" turns them into
				// milliseconds, e.g. "120" becomes 120000. An empty or non-numeric value throws
				// NumberFormatException, which the JSONException handler does not catch.
				startime = Long.parseLong(mShopCouponDetailR.getStarttime()
						+ "000");
				// E.g. if the server clock is 5000 ms ahead of the device, Chatime is about 5000.
				Chatime = Long.parseLong(mShopCouponDetailR.getNowtime() + "000")
						- System.currentTimeMillis();
				endtime = Long
						.parseLong(mShopCouponDetailR.getEndtime() + "000");

				// 时间标准格式
				String threeDate = new SimpleDateFormat("yyyy.MM.dd")
						.format(new Date(endtime));
				String tuanStartDate = new SimpleDateFormat("yyyy.MM.dd")
						.format(new Date(startime));
				String threeStarttime = new SimpleDateFormat("yyyy.MM.dd HH:mm")
						.format(new Date(startime));
				String threeEndtime = new SimpleDateFormat("yyyy.MM.dd HH:mm")
						.format(new Date(endtime));

				tv_datatime
						.setText("1".equals(type) ? "　" + threeStarttime + " - "
								+ threeEndtime : "　" + tuanStartDate + " - "
								+ threeDate);

				// Coupon types "1" and "3" show the bargain price, "2" shows the rebate, and any
				// other type or a missing value hides the money views as INVISIBLE, so their space
				// is kept.
				if (mShopCouponDetailR.getCoupontype().equals("1")) {
					// 特价：展示特价的钱数
					if (!TextUtils.isEmpty(mShopCouponDetailR.getBargainprice())) {
						tv_conpon_money.setVisibility(View.VISIBLE);
						setPrice(mShopCouponDetailR.getBargainprice(), tv_price);
					} else {

						tv_conpon_money.setVisibility(View.INVISIBLE);
						tv_price.setVisibility(View.INVISIBLE);
					}
				} else if (mShopCouponDetailR.getCoupontype().equals("2")) {
					// 折扣：展示折扣

					if (!TextUtils.isEmpty(mShopCouponDetailR.getRebate())) {
						// 折扣显示的时候 入前一个文本框均不展示
						tv_conpon_money.setVisibility(View.GONE);
						// The original-price view is reused for the "折" unit, but the price block
						// further down runs afterwards and replaces this text whenever a price is
						// present.
						tv_huiyuanjia.setVisibility(View.VISIBLE);
						tv_price.setVisibility(View.VISIBLE);

						tv_huiyuanjia.setText("折");
						tv_price.setText(mShopCouponDetailR.getRebate());

					} else {

						tv_conpon_money.setVisibility(View.INVISIBLE);
						tv_price.setVisibility(View.INVISIBLE);
					}

				} else if (mShopCouponDetailR.getCoupontype().equals("3")) {
					// 优惠：展示优惠的标准
					if (!TextUtils.isEmpty(mShopCouponDetailR.getBargainprice())) {
						// 特价：展示特价的钱数
						tv_conpon_money.setVisibility(View.VISIBLE);
						setPrice(mShopCouponDetailR.getBargainprice(), tv_price);
					} else {
						tv_conpon_money.setVisibility(View.INVISIBLE);
						tv_price.setVisibility(View.INVISIBLE);
					}
				} else {
					tv_conpon_money.setVisibility(View.INVISIBLE);
					tv_price.setVisibility(View.INVISIBLE);
				}

				// Only "0" enables claiming; any other value, including null, shows the greyed
				// "claimed" state.
				if ("0".equals(hasGetCoupon)) {
					btnCode.setText("免费领券");
					btnCode.setClickable(true);
					btnCode.setOnClickListener(this);
					btnCode.setBackgroundResource(R.drawable.shape);
				} else {
					btnCode.setText("已领取");
					btnCode.setClickable(false);
					btnCode.setBackgroundResource(R.drawable.shape_grey);
				}

				// Later claims and shop navigation use these server values instead of the ones
				// from the intent.
				shopid = mShopCouponDetailR.getShop_id();
				couponcode = mShopCouponDetailR.getCouponcode();
				couponId = mShopCouponDetailR.getCouponid();

				// When the countdown ends, both pay and claim buttons are greyed and made
				// unclickable; the pay text changes only for pay-after-consumption offers.
				Time_coupon_clock
						.setClockListener(new CustomDigitalClock.ClockListener() {
							@Override
							public void timeEnd() {
								Time_coupon_clock.setVisibility(View.GONE);
								tv_coupon_timeend.setVisibility(View.GONE);
								iv_coupon_timeend.setVisibility(View.VISIBLE);
								btnShoppingPay.setClickable(false);
								btnShoppingPay
										.setBackgroundResource(R.drawable.shape_grey);
								btnCode.setClickable(false);
								btnCode.setBackgroundResource(R.drawable.shape_grey);
								//"1":消费后支付"2":线上支付
								if("1".equals(online_pay)){
									tvPay.setText("优惠已结束");
								}

							}

							@Override
							public void remainFiveMinutes() {

							}
						});
				Time_coupon_clock.setEndTime(endtime, Chatime);

				// The original price is formatted to two decimals, e.g. "35" shows "原价￥35.00".
				if (!TextUtils.isEmpty(mShopCouponDetailR.getPrice())) {
					String str_old = "原价￥"
							+ getDecimal(mShopCouponDetailR.getPrice());
					tv_huiyuanjia.setText(str_old);
				}

				// A comma-separated list of detail image URLs; "a,b" gives two images, and split
				// drops trailing empty entries.
				String url = mShopCouponDetailR.getDesc_url_list();

				// 重新加载时不重复添加图片
				detail_img.clear();
				if (!TextUtils.isEmpty(url)) {
					gv_detail_img.setVisibility(View.VISIBLE);
					String[] urls = url.split("[,]");
					img_length = urls.length;
					iv_list = new ImageView[img_length];
					for (int i = 0; i < img_length; i++) {
						CaipinBean bean = new CaipinBean();
						ImageView iv = new ImageView(this);
						bean.setUrl(urls[i]);
						if (!TextUtils.isEmpty(urls[i])
								&& urls[i].startsWith("http://")) {
							MyApplication.getImageLoader(this).displayImage(
									urls[i], iv,
									MyApplication.getInstance()
											.getOptionsBySquare());
						} else {
							iv.setImageResource(R.drawable.default_img_big);
						}
						iv_list[i] = iv;
						detail_img.add(bean);
					}
				} else {
					gv_detail_img.setVisibility(View.GONE);
				}
				// Setting the same list again makes the grid redraw with the refilled data.
				adapter.setData(detail_img);

				// Tapping a grid cell opens the full-screen pager at that position, which relies
				// on iv_list having the same order as detail_img.
				gv_detail_img
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, final int position, long id) {
								showListPicDiaolog(position);
							}
						});

				// The activity section is hidden only when both the image list and the body text
				// are empty.
				if (TextUtils.isEmpty(url)
						&& TextUtils.isEmpty(mShopCouponDetailR.getBody())) {
					findViewById(R.id.ll_coupon_activity).setVisibility(
							View.GONE);
				} else {
					findViewById(R.id.ll_coupon_activity).setVisibility(
							View.VISIBLE);
					tv_activitydes.setText(mShopCouponDetailR.getBody());
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 解析数据
	private CouponDetailBean parseCouponData(String resp) {
		// Gson fills the bean by matching the JSON keys of "couponinfo" to its field names.
		Gson gson = new Gson();
		CouponDetailBean result = gson.fromJson(resp,
				CouponDetailBean.class);
		return result;

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only RESULT_OK results are handled. 10011 is the login started by the claim button: it
		// reloads the detail, then marks a claim as 1002 does.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// 登录后重新获取详情并刷新页面
			case 10011:
				getCouponMsg();
				isGetCoupon = true;
				if ("1".equals(type)) {
					Constant.isGetThree = true;
					Constant.isGetTuan = false;
				} else {
					Constant.isGetThree = false;
					Constant.isGetTuan = true;
				}

				// Counts up from the parsed intent value, e.g. saleNum "12" becomes "已售13"; an
				// empty saleNum starts from 0.
				couponSaleNum++;
				tvSale.setText("已售" + couponSaleNum);
				tvSale.setVisibility(View.VISIBLE);
				break;
			case 1002:
				isGetCoupon = true;
				if ("1".equals(type)) {
					Constant.isGetThree = true;
					Constant.isGetTuan = false;
				} else {
					Constant.isGetThree = false;
					Constant.isGetTuan = true;
				}
				couponSaleNum++;
				tvSale.setText("已售" + couponSaleNum);
				tvSale.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	private void showPicDiaolog() {
		// Opened only from the shop-image listener, which showCoupon attaches after
		// mShopCouponDetailR is set.
		final Dialog dialog = new Dialog(this, R.style.quanpingDialog);
		View view = View.inflate(this, R.layout.diaolog_coupondetail_showimg,
				null);

		ImageView imageView = (ImageView) view
				.findViewById(R.id.imageView_diaolog_img);
		MyApplication
		.getImageLoader(this)
		.displayImage(
				mShopCouponDetailR.getBigimgurl(),
				imageView,
				MyApplication.getInstance()
						.getOptionsBySquare());

		dialog.setContentView(view);

		dialog.show();
	}

	// 设置钱数的格式
	private void setPrice(String price, TextView tv) {

		// The integer part before the '.' gets the large style, and the point and decimals get the
		// small one, e.g. "12.5" becomes "12.50", drawn as "12" large and ".50" small. Both spans
		// rely on the formatted text containing a '.'.
		String decimal = getDecimal(price);
		SpannableString styledText = new SpannableString(decimal);
		styledText.setSpan(new TextAppearanceSpan(context,
				R.style.style_big_plus_price), 0, decimal.indexOf('.'),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		styledText.setSpan(
				new TextAppearanceSpan(context, R.style.style_small_price),
				decimal.indexOf('.'), decimal.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv.setText(styledText, TextView.BufferType.SPANNABLE);

	}

	private String getDecimal(String money) {

		// An empty value gives "0.00"; otherwise the number is rounded to two decimals with
		// DecimalFormat's default half-even rounding, e.g. "9.999" gives "10.00". Non-numeric text
		// throws NumberFormatException.
		if (TextUtils.isEmpty(money)) {
			money = "0.00";
		} else {
			double value = Double.valueOf(money);
			DecimalFormat df = new DecimalFormat("0.00");
			money = df.format(value);
		}

		return money;
	}

	/**
	 * Pages are the ImageViews in iv_list, so the page count is that array's length, and tapping
	 * any page closes the given dialog.
	 */
	private class MyViewpagerAdapter extends PagerAdapter {
		Dialog dialog;

		MyViewpagerAdapter(Dialog dialog) {
			super();
			this.dialog = dialog;
		}

		@Override
		public int getCount() {
			return iv_list.length;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(iv_list[position]);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so identity is the match.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			// A view can have only one parent, so a page left attached to an earlier pager is
			// detached first; removeAllViews clears every child of that old parent.
			ViewGroup viewGroup = (ViewGroup) iv_list[position].getParent();
			if (viewGroup != null) {
				viewGroup.removeAllViews();
			}
			((ViewGroup) container).addView(iv_list[position]);
			ImageView iv = iv_list[position];
			iv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			return iv;
		}
	}

	private void showListPicDiaolog(final int position) {
		final Dialog dialog = new Dialog(this, R.style.quanpingDialog);
		View view = View.inflate(this, R.layout.dig_shopdetail_img, null);
		ViewPager vp = (ViewPager) view.findViewById(R.id.vp_img);
		final TextView tv = (TextView) view.findViewById(R.id.tv_count);
		// Shows 1-based position over the total, e.g. tapping the third of five images shows
		// "3/5", and onPageSelected keeps it current while swiping.
		tv.setText(position + 1 + "/" + img_length);

		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				tv.setText((arg0 + 1) + "/" + img_length);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		MyViewpagerAdapter adapter = new MyViewpagerAdapter(dialog);
		vp.setAdapter(adapter);
		// Set after the adapter so the pager can jump straight to the tapped image.
		vp.setCurrentItem(position);

		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * 物理返回键返回时回传是否领券，供上一页刷新数据
	 */
	@Override
	public void onBackPressed() {

		Intent i = new Intent();
		i.putExtra("isgetcoupon", isGetCoupon);
		setResult(RESULT_OK, i);
		// The result is set before super finishes the activity, so the caller receives it.
		super.onBackPressed();
	}

}
