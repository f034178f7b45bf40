/*
 * Shows the result page for one paid order: the order code passed in the launching intent is drawn
 * as a QR code half the screen width wide, and the order's payment details are fetched and written
 * into text views. actionLaunch starts the page for a result with AFTERREQ, and both the confirm
 * button and back press return RESULT_OK. processLogic draws the code, then requests details with
 * flag 1; onFinish parses the reply with fastjson and passes it to initText, which fills most
 * fields only when their value is non-empty.
 */
package com.valvitec.consumer.ui.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.zxing.WriterException;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.AfterBuyAdapter;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.response.AfterBuyDetail;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.TwoDCode;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** 购买完成后二维码页 */
public class AfterBuySuccessActivity extends BaseActivity {
	/**
	 * Request code used by actionLaunch; callers match it in their result handling.
	 */
	public static int AFTERREQ = 10101;
	private ImageView iv_qrcode;
	private TextView tv_paysuccess, tv_code, tv_discountrule, tv_nodiscount,
			tv_paytime, tv_shopname, tv_truediscount, tv_truepay, tv_wzmoney,
			tv_xfmoney;
	private String orderCode;

	/**
	 * The context is cast to Activity, so the caller must pass an Activity to start this page for
	 * a result.
	 */
	public static void actionLaunch(Context ac, String ordercode) {
		Intent i = new Intent(ac, AfterBuySuccessActivity.class);
		i.putExtra("ordercode", ordercode);
		((Activity) ac).startActivityForResult(i, AFTERREQ);
	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.act_after_buy_success, null);
	}

	@Override
	protected void initView() {
		orderCode = getIntent().getStringExtra("ordercode");
		tv_paysuccess = getTextView(R.id.tv_abs_paymoney);
		tv_code = getTextView(R.id.tv_abs_code);
		tv_discountrule = getTextView(R.id.tv_abs_disrule);
		tv_nodiscount = getTextView(R.id.tv_abs_nodiscoutmoney);
		tv_paytime = getTextView(R.id.tv_abs_paytime);
		tv_shopname = getTextView(R.id.tv_abs_shopname);
		tv_truediscount = getTextView(R.id.tv_abs_truediscount);
		tv_truepay = getTextView(R.id.tv_abs_truepay);
		tv_wzmoney = getTextView(R.id.tv_abs_wzmoney);
		tv_xfmoney = getTextView(R.id.tv_abs_buymoney);
		iv_qrcode = getImageView(R.id.iv_abs_qrcode);
	}

	@Override
	protected void setOnClickListener() {
		findViewById(R.id.btn_abs_click).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_abs_click:
			setResult(RESULT_OK);
			AfterBuySuccessActivity.this.finish();
			break;
		}
	}

	@Override
	protected void processLogic() {
		/**
		 * 宽度 = 屏幕宽度/2 居中显示
		 */
		WindowManager wm = getWindowManager();
		// A 1080-pixel-wide screen gives a 540 by 540 square, centred horizontally below the shop
		// name.
		int width = wm.getDefaultDisplay().getWidth() / 2;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width,
				width);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.BELOW, R.id.tv_abs_shopname);
		iv_qrcode.setLayoutParams(lp);
		// The QR code depends only on the intent extra, so it appears even if the detail request
		// fails.
		createCodeImage(orderCode, iv_qrcode);
		HttpFactory.getOrderpaydetail(this, this, MyApplication.getInstance()
				.getStrValue("myuserid"), orderCode, "", 1);
	}
	
	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		// A failed request or a null parse leaves every field at its layout default.
		if(success){
			AfterBuyDetail aDetail = JSON.parseObject(respond, AfterBuyDetail.class);
			if(aDetail!=null){
				initText(aDetail);
			}
		}
	}

	private void initText(AfterBuyDetail aDetail) {
		if (!TextUtils.isEmpty(aDetail.getBusshopname()))
			tv_shopname.setText("请" + aDetail.getBusshopname() + "扫码确认");
		if (!TextUtils.isEmpty(aDetail.getOut_money()))
			tv_nodiscount.setText("￥"
					+ AfterBuyAdapter.getYuan(aDetail.getOut_money()));

		// The pay time row is shown only for status "2" with a non-empty paytime; status "2" with
		// an empty paytime leaves the row as the layout set it.
		if (!TextUtils.isEmpty(aDetail.getStatus())
				&& "2".equals(aDetail.getStatus())) {// 2 表示已经付款
			if (!TextUtils.isEmpty(aDetail.getPaytime())) {
				findViewById(R.id.tv_paytime).setVisibility(View.VISIBLE);
				tv_paytime.setText(getTime(aDetail.getPaytime()));
			}
		} else
			findViewById(R.id.tv_paytime).setVisibility(View.GONE);

		if (!TextUtils.isEmpty(aDetail.getTotal_money()))
			tv_xfmoney.setText("￥"
					+ AfterBuyAdapter.getYuan(aDetail.getTotal_money()));

		if (!TextUtils.isEmpty(aDetail.getCoupon_money()))
			tv_truediscount.setText("-￥"
					+ AfterBuyAdapter.getYuan(aDetail.getCoupon_money()));

		if (!TextUtils.isEmpty(aDetail.getRedpaper_money()))
			tv_wzmoney.setText("-￥"
					+ AfterBuyAdapter.getYuan(aDetail.getRedpaper_money()));

		if (!TextUtils.isEmpty(aDetail.getTrue_money())) {
			tv_paysuccess.setText("您已成功支付"
					+ "￥"
					+ AfterBuyAdapter.getYuan(aDetail.getTrue_money()));
			tv_truepay.setText("￥"
					+ AfterBuyAdapter.getYuan(aDetail.getTrue_money()));
		}
		if (!TextUtils.isEmpty(aDetail.getCoupontype())) {
			findViewById(R.id.tv_discountrule).setVisibility(View.VISIBLE);
			// Types 1 and 3 show a spend-and-reduce rule: if getYuan gives "100" and "90", the
			// difference 10.0 is shown as 满100减10.0. Type 2 shows the rebate with 折; other types
			// keep the row visible with its default text.
			if ("1".equals(aDetail.getCoupontype())
					|| "3".equals(aDetail.getCoupontype())) {
				String s1 = AfterBuyAdapter.getYuan(aDetail.getPrice());
				String s2 = AfterBuyAdapter.getYuan(aDetail.getBargainprice());
				Double s3 = getDecimal(Double.valueOf(s1)
						- Double.valueOf(s2));
				tv_discountrule.setText("满" + s1 + "减" + s3);
			} else if ("2".equals(aDetail.getCoupontype())) {
				tv_discountrule.setText(aDetail.getRebate() + "折");
			}
		}else
			findViewById(R.id.tv_discountrule).setVisibility(View.GONE);
		
		// The numeric code is always shown, whatever the reply contained.
		tv_code.setText("数字码:" + orderCode);
	}

	private void createCodeImage(String content, ImageView iv) {
		Bitmap qr_bitmap;
		try {
			qr_bitmap = TwoDCode.create2DCode(content);
			iv.setImageBitmap(qr_bitmap);
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}

	private String getTime(String timeStamp) {
		// The timestamp is taken as seconds and turned into milliseconds by appending "000" as
		// text: "1500000000" becomes "1500000000000". Non-numeric input throws
		// NumberFormatException, and the result is formatted in the device's default time zone.
		StringBuilder builder = new StringBuilder(timeStamp);
		builder.append("000");
		// 这个是你要转成后的时间的格式
		SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		return format.format(new Date(Long.parseLong(builder.toString())));
	}

	public static Double getDecimal(double money) {
		// Zero returns directly; otherwise the value is rounded to two decimals with US symbols so
		// the dot separator parses back: 9.999 gives "10.00" and then 10.0.
		if (money == 0.00) {
			return 0.00;
		} else {
			DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
			return Double.valueOf(df.format(money));
		}
	}

	@Override
	public void onBackPressed() {
		// Back press also reports RESULT_OK, the same as the confirm button.
		setResult(RESULT_OK);
		super.onBackPressed();
	}
}
