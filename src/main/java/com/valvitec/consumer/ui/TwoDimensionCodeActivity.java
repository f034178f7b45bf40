/*
 * Shows a coupon's consumption code. onCreate reads a serialized CouponDetailBean and several
 * string extras from the launching Intent and turns the bean's end and server times from seconds
 * into milliseconds. initView then binds the views and uses the type extra to pick one of two
 * panels: a fixed validity date or a countdown clock. processLogic fills in the QR image, prices,
 * title and picture from the bean, and one shared click listener handles the back button and the
 * shop-detail row.
 */
package com.valvitec.consumer.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.DianZhangDaZheAdapter;
import com.valvitec.consumer.specialoffer.bean.CouponDetailBean;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.TwoDCode;
import com.valvitec.berserk.view.CustomDigitalClock;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 二维码
 */
public class TwoDimensionCodeActivity extends Activity{
	private Button title_btn_left;
	private TextView title_tv_text;
	private LinearLayout llNormal;// 普通的优惠券(用于显示2维码)
	private LinearLayout daojishi;// 倒计时优惠券(用户显示倒计时)
	private TextView tvtime;//优惠券有效日期
	private CustomDigitalClock clock;// 优惠券剩余时间
	private ImageView iv_couponqr_qr;// 二维码
	private TextView tv_couponqr_qrnum;// 消费码号
	private TextView tv_couponname; // 优惠券名称
	private String couponCode;//二维码信息
	private TextView tv_shopname;//优惠券发布商家

	private RelativeLayout rl_bottom;//跳转店铺详细，
	private TextView tv_newprice, tv_oldprice;
	private CouponDetailBean mShopCouponDetailR;
	private ImageView iv_couponimg;

	private String bigTypeId, smallTypeId; //分类id
	private String distance;
	private long endtime;
	private long current;
	private String type;  //二维码类型：0  不带 时间限制 1 带 时间限制
	private String shopname;

	private TextView tv_end;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_coupon_qr);
		mShopCouponDetailR = (CouponDetailBean) getIntent().getSerializableExtra("shopInfo");
		couponCode = mShopCouponDetailR.getCouponcode();
		shopname=getIntent().getStringExtra("shopName");

		// Appending "000" multiplies a seconds value by 1000 as text, e.g. 1500000000 becomes
		// 1500000000000 ms; a non-numeric value throws NumberFormatException here, outside any try
		// block.
		endtime = Long.parseLong(mShopCouponDetailR.getEndtime() + "" + "000"); // 结束时间
		// Holds the server clock minus the device clock in ms, e.g. server 1000 s against device
		// 999500 ms gives 500; it goes with endtime to the clock's setEndTime.
		current = Long.parseLong(mShopCouponDetailR.getNowtime() + "" + "000") - System.currentTimeMillis(); //当前时间差

		// Must be set before initView, which calls type.equals, so a missing "type" extra throws a
		// NullPointerException there.
		type = getIntent().getStringExtra("type");//二维码 状态
		bigTypeId = getIntent().getStringExtra("bigtype_id");
		smallTypeId = getIntent().getStringExtra("smalltype_id");
		distance = getIntent().getStringExtra("distance");

		initView();
		processLogic();


	}
	private void initView() {
		tvtime= (TextView) findViewById(R.id.tvtime);
		daojishi = (LinearLayout) findViewById(R.id.llThree); // 倒计时
		llNormal = (LinearLayout) findViewById(R.id.lltwo); //平常的优惠券
		clock = (CustomDigitalClock) findViewById(R.id.remainTime);
		title_btn_left = (Button) findViewById(R.id.title_btn_left);
		iv_couponqr_qr = (ImageView) findViewById(R.id.iv_couponqr_qr);
		tv_couponqr_qrnum = (TextView) findViewById(R.id.tv_couponqr_qrnum);
		title_tv_text = (TextView) findViewById(R.id.title_tv_text);

		tv_couponname = (TextView) findViewById(R.id.tv_buycode_couponname);
		tv_shopname=(TextView) findViewById(R.id.tv_buycode_shopname);
		tv_newprice = (TextView) findViewById(R.id.tv_buycode_newprice);
		tv_oldprice = (TextView) findViewById(R.id.tv_buycode_oldprice);

		rl_bottom = (RelativeLayout) findViewById(R.id.rl_buycode_bottom);
		iv_couponimg = (ImageView) findViewById(R.id.iv_buycode_img);
		tv_end=(TextView) findViewById(R.id.tv_shopsinfo_price);
		title_tv_text.setText("消费码");
		// Only the exact string "0" picks the date panel. The date is formatted in the device's
		// default time zone, and the label always reads as valid until 24:00 of that day.
		if (type.equals("0")) {
			SimpleDateFormat simp = new SimpleDateFormat("yyyy/MM/dd");
			Date dt = new Date(endtime);
			String date = simp.format(dt);
			tvtime.setText("有效日期:"+date +"  24:00前");
			llNormal.setVisibility(View.VISIBLE);
			daojishi.setVisibility(View.GONE);
		} else {
			llNormal.setVisibility(View.GONE);
			daojishi.setVisibility(View.VISIBLE);
			// When the countdown ends, the price label shows the ended text and the clock is
			// hidden; the five-minute callback does nothing.
			clock.setClockListener(new CustomDigitalClock.ClockListener() {
				@Override
				public void remainFiveMinutes() {
				}
				@Override
				public void timeEnd() {
					tv_end.setText("已结束");
					clock.setVisibility(View.GONE);
				}
			});
			clock.setEndTime(endtime, current);
		}
		title_btn_left.setOnClickListener(cListener);
		rl_bottom.setOnClickListener(cListener);

	}

	/**
	 * Every step runs inside one try block, so an exception in any step (e.g. a null image URL or
	 * an unparsable rebate) is only printed. All later steps are then skipped and their views keep
	 * their layout defaults.
	 */
	private void processLogic() {
		try {
			if(shopname!=null){
				tv_shopname.setText("本券由["+shopname + "]发行");
			}
			if (couponCode != null) {
				// The bitmap encodes couponCode itself, and the same text is shown beneath it; a
				// null code leaves both views untouched.
				Bitmap qr_bitmap = TwoDCode.create2DCode(couponCode);
				iv_couponqr_qr.setImageBitmap(qr_bitmap);
				tv_couponqr_qrnum.setText("消费码："+couponCode); // 消费码号
			}

			String coupontype = mShopCouponDetailR.getCoupontype();
			// Types "1" and "3" show a struck-through old price and a bargain price, with the
			// specialtuan icon for "1" and special_dai for "3". Type "2" hides the old price and
			// shows the rebate to one decimal, e.g. "8" becomes "8.0折". Any other type leaves the
			// prices as laid out.
			if ("1".equals(coupontype) || "3".equals(coupontype)) {
				// 加删除线
				setOldprice(mShopCouponDetailR.getPrice());

				// The new price and the type icon are set only when a bargain price is present.
				if (!TextUtils.isEmpty(mShopCouponDetailR.getBargainprice())) {
					DianZhangDaZheAdapter.setPrice(this, mShopCouponDetailR.getBargainprice(), tv_newprice);
					DianZhangDaZheAdapter.showCouponType(this, tv_couponname,
							"1".equals(coupontype) ? R.drawable.specialtuan : R.drawable.special_dai);
				}
			} else if ("2".equals(coupontype)) {
				tv_oldprice.setVisibility(View.GONE);
				tv_newprice.setText(String.format("%.1f", Double.parseDouble(mShopCouponDetailR.getRebate())) + "折");
				DianZhangDaZheAdapter.showCouponType(this, tv_couponname, R.drawable.special_zhe);
			}

			// 有标题情况
			if (!TextUtils.isEmpty(mShopCouponDetailR.getTitle())) {
				tv_couponname.append(" " + mShopCouponDetailR.getTitle());
			}

			// Only http or https URLs go to the image loader; anything else, including an empty
			// string, shows the default picture.
			if (mShopCouponDetailR.getImgurl().startsWith("http://") || mShopCouponDetailR.getImgurl().startsWith("https://")) {
				MyApplication.getImageLoader(this).displayImage(mShopCouponDetailR.getImgurl(), iv_couponimg,
						MyApplication.getInstance().getOptionsBySquare());
			} else {
				iv_couponimg.setImageResource(R.drawable.default_img);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * 设定原价
	 */
	private void setOldprice(String oldPrice) {
		// An empty or null price leaves the view unchanged. Otherwise the span covers the currency
		// sign too, e.g. "12.5" becomes "￥12.5", struck across all five characters.
		if (!TextUtils.isEmpty(oldPrice)) {
			String str_old = "￥" + DianZhangDaZheAdapter.getDecimal(oldPrice);
			SpannableString sp = new SpannableString(str_old);
			sp.setSpan(new StrikethroughSpan(), 0, str_old.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_oldprice.setText(sp);
		}
	}

	/**
	 * 绑定监听事件
	 */
	private View.OnClickListener cListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The back button closes this screen. The bottom row opens shop details for the bean's
			// shop and coupon, passing the category ids taken from the Intent.
			switch (v.getId()) {
			case R.id.title_btn_left:
				finish();
				break;
			 case R.id.rl_buycode_bottom:
				 // 店铺详情
				 UIHelper.showShopsDetailActivity(TwoDimensionCodeActivity.this, mShopCouponDetailR.getShop_id(),mShopCouponDetailR.getCouponid(), bigTypeId, smallTypeId);
				 break;
			default:
				break;
			}
		}
	};
}
