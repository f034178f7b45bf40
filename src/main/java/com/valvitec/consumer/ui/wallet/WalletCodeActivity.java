/*
 * Shows the detail screen for one wallet entry taken from the launching intent ("wallets"), with
 * its state flag from "isUsered". initView binds the views and then calls setWalletCode. That
 * method branches on the global Constant.WALLET_FROM: 0 shows cash or gift entries with a fixed
 * drawable or a loaded image, and 1 shows a shop entry with a QR code made from its code plus
 * price text from setTypeShow. getPrice turns a value counted in hundredths into a short decimal
 * string. Clicks lead to the shop detail or gift screens, and a RESULT_OK for request 1002 is
 * passed back to the caller before closing.
 */
package com.valvitec.consumer.ui.wallet;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.ui.game.bean.WzWalletInfo;
import com.valvitec.consumer.ui.game.ui.ReceiveGiftActivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.TwoDCode;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WalletCodeActivity extends BaseActivity {

	private Button btnBack;
	private ImageView ivCouponQr;// 微指二维码
	private ImageView iv_small;
	private RelativeLayout llShop;
	private TextView tvtime, tvDiscount, tvCode, tvPrice, tvShopName, tv_scan;;
	private TextView tvTitle, tv_notice, tv_tips;
	private RelativeLayout rlBottom;
	private WzWalletInfo info;
	private int isShowTime;
	/**
	 * Expiry in milliseconds, made by appending "000" to the seconds string from the entry.
	 */
	private long endtime;
	private LinearLayout ll_wallet_bg;
	private String notice;
	
	private View.OnClickListener cListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_btn_left:
				finish();
				break;
			case R.id.rl_wallet_shop:
				// Shop details open only when a connection is found; otherwise tanchukuang is
				// called and nothing is opened.
				if (!CheckWebConnection.getInstance(WalletCodeActivity.this).checkConnection()) {
					// 网络不好的时候
					tanchukuang(WalletCodeActivity.this);
				} else {
					UIHelper.showShopsDetailActivity(WalletCodeActivity.this, info.getShopid(), "", "", "");
				}
				break;
			case R.id.rl_wallet_bottom:
				ReceiveGiftActivity.actionLaunch(WalletCodeActivity.this, info.getRedpaperid());
				break;

			}
		}
	};

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = LayoutInflater.from(this).inflate(R.layout.act_wallet_code, container, false);
		return view;
	}

	@Override
	protected void initView() {
		// If the extra is missing, info is null and setWalletCode leaves every view as laid out.
		info = (WzWalletInfo) getIntent().getSerializableExtra("wallets");
		isShowTime = getIntent().getIntExtra("isUsered", 0);// 为1是未使用的，2是已使用的，3是过期的
		iv_small = (ImageView) findViewById(R.id.iv_wallet_small);
		tvtime = (TextView) findViewById(R.id.tv_time);

		// button 和二维码
		btnBack = (Button) findViewById(R.id.title_btn_left);
		ivCouponQr = (ImageView) findViewById(R.id.iv_wallet_qr);

		// 上面内容
		tvTitle = (TextView) findViewById(R.id.title_tv_text);
		tvPrice = (TextView) findViewById(R.id.tv_wallet_price);
		tvDiscount = (TextView) findViewById(R.id.tv_wallet_discount);
		tvCode = (TextView) findViewById(R.id.tv_wallet_code);
		llShop = (RelativeLayout) findViewById(R.id.rl_wallet_shop);
		tvShopName = (TextView) findViewById(R.id.tv_wallet_shopname);
		tvTitle.setText("详情");
		rlBottom = (RelativeLayout) findViewById(R.id.rl_wallet_bottom);
		tv_scan = (TextView) findViewById(R.id.tv_wallet_scan);
		ll_wallet_bg = (LinearLayout) findViewById(R.id.ll_wallet_bg);
		tv_tips = (TextView) findViewById(R.id.tv_wallet_tip);

		// 中间
		tv_notice = (TextView) findViewById(R.id.tv_wallet_notice);

		setWalletCode(info, isShowTime);
	}

	@Override
	protected void setOnClickListener() {
		btnBack.setOnClickListener(cListener);
		llShop.setOnClickListener(cListener);
		rlBottom.setOnClickListener(cListener);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// The same page name is passed to onPageStart here and onPageEnd in onPause, so the pair
		// matches in the analytics.
		MobclickAgent.onPageStart("微指红包或者商户红包详情");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("微指红包或者商户红包详情");
		MobclickAgent.onPause(this);
	}

	/**
	 * 单位换算
	 */
	public String getPrice(String x) {
		// Example: "1250" gives 12.5 and b=1250, so b%100 is 50 but b%10 is 0 and "#0.#" yields
		// "12.5"; "1200" yields "12"; "1234" yields "12.34". Empty or null input yields "".
		// Non-numeric input throws NumberFormatException to the caller.
		String formatx = "";
		if (TextUtils.isEmpty(x)) {
			formatx = "";
		} else {
			double d = Double.parseDouble(x) / 100;
			// Rounds back to whole hundredths so the remainder tests below are not upset by
			// floating-point error in d.
			long b = Math.round(d * 100);
			if (b % 100 == 0) {// 整数
				formatx = (int) d + "";
			} else if (b % 10 == 0) { // 一位小数
				DecimalFormat df = new DecimalFormat("#0.#");
				formatx = df.format(d);
			} else { // 两位小数
				DecimalFormat df = new DecimalFormat("#0.##");
				formatx = df.format(d);
			}
		}
		return formatx;
	}

	public void setWalletCode(WzWalletInfo wallet, int flag) {
		try {
			if (wallet != null) {
				// A null or non-numeric e_time makes parseLong throw, and the catch at the end
				// then skips all remaining view setup.
				endtime = Long.parseLong(wallet.getE_time() + "000");
				SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
				String dates = df.format(new Date(endtime));
				// This end-of-day text is the default; the flag switches below replace it for
				// every state 1 to 3.
				String end = dates + " 24:00";
				tvtime.setText(end + "前");
				// The branch is chosen by the global WALLET_FROM and not by the intent, so values
				// other than 0 and 1 set nothing past the time text.
				switch (Constant.WALLET_FROM) {
				case 0:
					notice = wallet.getNotice();
					if (!TextUtils.isEmpty(notice)) {
						// The server text uses "<br/>" for line breaks; an empty notice falls back
						// to R.string.code_guize.
						tv_notice.setText(notice.replaceAll("<br/>", "\n"));
					} else {
						tv_notice.setText(getResources().getString(R.string.code_guize));
					}
					tv_scan.setVisibility(View.GONE);
					tvCode.setVisibility(View.GONE);
					llShop.setVisibility(View.GONE);
					ll_wallet_bg.setBackgroundResource(R.drawable.iv_apply_bg);
					// Types "0" and "1" are cash entries and "7" is a gift entry; any other type
					// leaves the price and image as laid out.
					if ("1".equals(wallet.getType()) || ("0".equals(wallet.getType()))) {
						tvPrice.setText("微指现金红包\n" + "￥" + getPrice(wallet.getMoney()));
						rlBottom.setVisibility(View.GONE);
						ivCouponQr.setImageResource(R.drawable.iv_wallet_coupon);
					} else if ("7".equals(wallet.getType())) {
						tv_tips.setText("领取须知:");
						tvtime.setText(dates);
						ll_wallet_bg.setBackgroundResource(R.drawable.iv_apply_bg);
						if (!TextUtils.isEmpty(wallet.getImg())) {
							MyApplication.getImageLoader(context).displayImage(wallet.getImg(), ivCouponQr,
									MyApplication.getInstance().getOptionsBySquare());
						} else {
							ivCouponQr.setImageResource(R.drawable.default_img);
						}
						tvPrice.setText(wallet.getGift_content());
						tvPrice.setPadding(0, (int) getResources().getDimension(R.dimen.sidebar_text_size), 0, (int) getResources().getDimension(R.dimen.sidebar_text_size));
					}
					// Flag 1 shows the bare end date, 2 shows the used date from usedtime with a
					// used marker, and 3 shows the end date with an expired marker; any other flag
					// keeps the earlier text.
					switch (flag) {
					case 1:
						tvtime.setText(dates);
						break;
					case 2:
						long usedtime = Long.parseLong(wallet.getUsedtime() + "000");
						SimpleDateFormat df1 = new SimpleDateFormat("yyyy/MM/dd");
						String date = df1.format(new Date(usedtime));
						tvtime.setText(date + "(已使用)");
						break;
					case 3:
						tvtime.setText(dates + "(已过期)");
						break;
					}

					break;
				case 1:
					notice = wallet.getRule();
					if (!TextUtils.isEmpty(notice)) {
						tv_notice.setText(notice.replaceAll("<br/>", "\n"));
					} else {
						tv_notice.setText(getResources().getString(R.string.code_guize));
					}
					tvCode.setText("优惠码：" + wallet.getRedpaper_code());
					tv_scan.setVisibility(View.VISIBLE);
					tvCode.setVisibility(View.VISIBLE);
					rlBottom.setVisibility(View.GONE);
					llShop.setVisibility(View.VISIBLE);
					tvDiscount.setVisibility(View.VISIBLE);
					findViewById(R.id.ll_wallet_guize).setVisibility(View.VISIBLE);
					tvShopName.setText(wallet.getShopname());
					// The QR bitmap encodes the same redpaper_code that is printed in tvCode.
					Bitmap bm = TwoDCode.create2DCode(wallet.getRedpaper_code());
					ivCouponQr.setImageBitmap(bm);
					// A non-numeric type throws here, so the time and price text are then never
					// set.
					int type = Integer.parseInt(wallet.getType());
					switch (flag) {
					case 1:
						setTypeShow(type, wallet);
						break;
					case 2:
						setTypeShow(type, wallet);
						long usedtime = Long.parseLong(wallet.getUsedtime() + "000");
						SimpleDateFormat df1 = new SimpleDateFormat("yyyy/MM/dd");
						String date = df1.format(new Date(usedtime));
						tvtime.setText(date + "(已使用)");
						break;
					case 3:
						setTypeShow(type, wallet);
						tvtime.setText(dates + "(已过期)");
						break;
					}
					break;
				}
			}
		} catch (Exception e) {
			// Every parse failure above ends here, and views already set before the failure keep
			// their values.
			e.printStackTrace();
		}
	}

	/**
	 * Type 4 is a gift with a minimum spend ("满…送"); every other type is an amount off with a
	 * minimum spend ("满…减"). Example: money "500" and money_min_consume "5000" show "￥5" and
	 * "(满50减)".
	 */
	private void setTypeShow(int typeWallet, WzWalletInfo wz) {
		switch (typeWallet) {
		case 4:
			tvPrice.setText(wz.getGift_content());
			tvDiscount.setText("(满" + getPrice(wz.getGift_min_consume()) + "送)");
			break;
		default:
			tvPrice.setText("￥" + getPrice(wz.getMoney()));
			tvDiscount.setText("(满" + getPrice(wz.getMoney_min_consume()) + "减)");
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// When a child screen started with request code 1002 returns RESULT_OK, this screen
		// reports RESULT_OK to its own caller and closes.
		if (requestCode == 1002 && resultCode == RESULT_OK) {
			setResult(RESULT_OK);
			finish();
		}
	}
}
