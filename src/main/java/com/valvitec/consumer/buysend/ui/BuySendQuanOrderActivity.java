/*
 * Confirms a coupon order. The user picks a count, and the screen shows the total, how much of the
 * coin balance covers it and what remains to pay. It then submits the order and, if money is due,
 * sends the user to payment. initView reads the detail bean and the balance from the intent and
 * prices a count of 1; processLogic derives maxCount from the stock and the per-user cap. Every
 * count change reprices and calls updateBalanceView, which sets useBalance. onClick uses that flag
 * to submit directly or open the pay dialog. onFinish sends the order reply either straight to the
 * order detail or to WzPayActivity, whose result returns to onActivityResult.
 */
package com.valvitec.consumer.buysend.ui;

import android.widget.Toast;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.base.ToastUtil;
import com.valvitec.consumer.buysend.BuySendManager;
import com.valvitec.consumer.buysend.bean.BuySQuanDetailBean;
import com.valvitec.consumer.buysend.protocol.BuySQuanOrderR;
import com.valvitec.consumer.buysend.protocol.BuySQuanOrderRequest;
import com.valvitec.consumer.buysend.protocol.BuySQuanOrderRequestBean;
import com.valvitec.consumer.pay.ui.WzPayActivity;
import com.valvitec.consumer.pay.widget.PayConfirmDialog;
import com.valvitec.integration.ServiceManager;

/**
 * Order confirmation screen. The count lives only as the text of countText, which must always hold
 * a long. The balance "givetotal" is a whole number of fen, compared in yuan against the prices.
 */
public class BuySendQuanOrderActivity extends BaseActivity implements View.OnClickListener {

	private ImageView goodsImage;
	private TextView nameText;
	private TextView stockText;
	private ImageView decreaseButton;
	private TextView countText;
	private ImageView increaseButton;
	private TextView totalPriceText;
	private TextView balanceText;
	private TextView balanceHintText;
	private TextView payHintText;
	private ImageView balanceCheckImage;
	private TextView payAmountText;
	private TextView submitText;
	private BuySQuanDetailBean detailBean;
	private String tradeNo;
	/**
	 * Set to 1 when submitting without the dialog. onFinish reads it to choose which extras go to
	 * the payment screen, handling modes 1, 3 and 5.
	 */
	int payMode;
	/**
	 * Price of one coupon in yuan, parsed from detailBean.price in initView.
	 */
	private double unitPrice;
	private long giftTotal;
	private boolean useBalance;
	/**
	 * Upper bound for increaseCount; a negative value means no cap.
	 */
	private long maxCount;
	PayConfirmDialog payDialog;
	/**
	 * Last order reply, kept so that a successful payment result can open its order detail.
	 */
	private BuySQuanOrderR orderResult;

	private void increaseCount() {
		// Example: with maxCount 3, a count of 3 toasts and stays 3; with maxCount -1 the count is
		// never blocked.
		long count = Long.parseLong(countText.getText().toString());

		if (count >= maxCount && maxCount >= 0) {
			ToastUtil.showToast(BuySendQuanOrderActivity.this, "数量不能再增加了", Toast.LENGTH_SHORT);
		} else {
			count++;
			countText.setText(count + "");
		}

		// total price of the chosen count
		Double totalPrice = MoneyUtils.multiply2((double) count, unitPrice);
		totalPriceText.setText("￥" + MoneyUtils.formatMoney(totalPrice+""));

		updateBalanceView(totalPrice);
	}

	private void decreaseCount() {
		long count = Long.parseLong(countText.getText().toString());
		// The count never goes below 1.
		if (count <= 1) {
			ToastUtil.showToast(BuySendQuanOrderActivity.this, "数量不能再减少了", Toast.LENGTH_SHORT);
		} else {
			count--;
			countText.setText(count + "");
		}
		Double totalPrice = MoneyUtils.multiply2((double) count, unitPrice);
		totalPriceText.setText("￥" + MoneyUtils.formatMoney(totalPrice+""));

		updateBalanceView(totalPrice);
	}

	private void updateBalanceView(double totalPrice) {
		// 白拿币余额以分计，价格以元计
		double balance = giftTotal / 100.0;
		// Visibility follows the raw fen value: zero or negative shows the hint instead of the
		// check image.
		if (giftTotal <= 0) {
			balanceCheckImage.setVisibility(View.GONE);
			balanceHintText.setVisibility(View.VISIBLE);
		} else {
			balanceCheckImage.setVisibility(View.VISIBLE);
			balanceHintText.setVisibility(View.GONE);
		}

		// useBalance is false when the balance covers the total, and true when money must still be
		// paid. For example, balance 500 (fen) and total 8.5 shows "使用￥5.00" and leaves 3.50 to pay.
		if (balance >= totalPrice) {
			useBalance = false;

			// With giftTotal 0, this branch is reached only when the total is 0 or less.
			balanceText.setText(giftTotal == 0 ? "无白拿币可用" : "使用￥" + MoneyUtils.formatMoney(totalPrice+"") + "白拿币兑换" );
			payAmountText.setText("应付金额：￥0.00");

			submitText.setText("兑换");
			payHintText.setText("兑换成功后将放入您的钱包,购物时可抵用现金");
			payHintText.setTextColor(ContextCompat.getColor(this, R.color.phoneclore2));
		} else {
			useBalance = true;

			balanceText.setText(giftTotal == 0 ? "无白拿币可用" : "使用￥" + MoneyUtils.formatMoney(balance+"") + "白拿币兑换" );
			String price = MoneyUtils.formatMoney(MoneyUtils.subtract2(totalPrice, balance)+"");
			payAmountText.setText("应付金额：￥" + price);
			payHintText.setText("白拿币不足，还需支付￥" + price);
			payHintText.setTextColor(ContextCompat.getColor(this, R.color.login_red));

			submitText.setText("支付");
		}
	}

	private void showPayDialog() {
		if(payDialog == null) {
			payDialog = new PayConfirmDialog(BuySendQuanOrderActivity.this,
					getResources().getString(R.string.buysend_pay_title),
					new PayDialogCallback(BuySendQuanOrderActivity.this));
		}
		payDialog.show();
	}

	void requestOrder(String type) {
		BuySQuanOrderRequestBean requestBean = new BuySQuanOrderRequestBean();
		requestBean.userid = BuySendManager.getInstance().getUserId();
		// The order content is the rule id, an underscore and the count, so a count of 3 gives
		// rule_id + "_3".
		requestBean.content = detailBean.rule_id + "_" + countText.getText().toString();
		requestBean.paytype = type;
		// With no balance the prepay is "0". Otherwise it is the count times the unit price, at
		// most the balance (kept in fen).
		if (giftTotal == 0) {
			requestBean.prepay_price = "0";
		} else {
			Double balanceUsed = Math.min(MoneyUtils.multiply2(Long.parseLong(countText.getText().toString()), unitPrice), giftTotal / 100.0);
			requestBean.prepay_price = "" + balanceUsed;
		}
		BuySQuanOrderRequest request = new BuySQuanOrderRequest
				(ServiceManager.getInstance().getRequestQueue(), this, requestBean, "", 10);
		request.run();
	}

	@Override
	protected View setContentView(LayoutInflater arg0, ViewGroup arg1, Bundle arg2) {
		return View.inflate(this, R.layout.yh_buysend_buy_layout, null);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText("确认订单");

		//白拿币余额
		giftTotal = getIntent().getLongExtra("givetotal", 0);
		//参数
		detailBean = (BuySQuanDetailBean) getIntent().getSerializableExtra("detail");

		goodsImage = (ImageView) getViewById(R.id.confirm_order_image);
		nameText = (TextView) getViewById(R.id.confirm_order_name);
		stockText = (TextView) getViewById(R.id.confirm_order_stock);
		decreaseButton = (ImageView) getViewById(R.id.confirm_order_decrease);
		increaseButton = (ImageView) getViewById(R.id.confirm_order_increase);
		countText = (TextView) getViewById(R.id.confirm_order_count);
		totalPriceText = (TextView) getViewById(R.id.confirm_order_total_price);
		balanceText = (TextView) getViewById(R.id.confirm_order_balance);
		balanceHintText = (TextView) getViewById(R.id.confirm_order_balance_hint);
		payHintText = (TextView) getViewById(R.id.confirm_order_pay_hint);
		balanceCheckImage = (ImageView) getViewById(R.id.confirm_order_balance_check_image);
		submitText = (TextView) getViewById(R.id.confirm_order_submit);

		payAmountText = (TextView) getViewById(R.id.confirm_order_pay_amount);
		payAmountText.setTextColor(ContextCompat.getColor(this, R.color.phoneclore1));

		// price must parse as a double, or the screen fails here.
		unitPrice = Double.parseDouble(detailBean.price);

		// The first pricing uses a count of 1; processLogic then writes the unit price into
		// totalPriceText.
		Double totalPrice = MoneyUtils.multiply2(1, unitPrice);
		updateBalanceView(totalPrice);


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
	protected void processLogic() {
		ImageLoader.getInstance()
				.displayImage(detailBean.img_url, goodsImage, ImageLoaderConfig.buildSquareOptions(R.drawable.default_goods_image));

		long stock = 0;
		String stockStr = "";
		boolean hasStock = false;
		if(!TextUtils.isEmpty(detailBean.stock_num)) {
			stock = Long.parseLong(detailBean.stock_num);
			// A negative stock_num makes stock negative, which lifts the stock cap in
			// increaseCount.
			if(stock >= 0) {
				stockStr = "剩余：" + detailBean.stock_num;
				hasStock = true;
			}
		}

		boolean flag_1 = false;
		int limit = 0;
		if(!TextUtils.isEmpty(detailBean.buy_max_num)) {
			limit = Integer.parseInt(detailBean.buy_max_num);
			flag_1 = limit > 0;
		}

		int bought = 0;
		if(!TextUtils.isEmpty(detailBean.bought_num)) {
			bought = Integer.parseInt(detailBean.bought_num);
		}

		if (flag_1) {
			// Example: limit 5, bought 2 and stock 10 give canBuy 3 and maxCount 3. Stock -1 also
			// gives 3, and bought 6 gives 0 through the max.
			int canBuy = limit - bought;
			maxCount = Math.max(0, stock >= 0 ? Math.min(canBuy, stock) : canBuy);

			String limitStr = "";
			//未购买过
			if(bought == 0) {
				limitStr = "每用户最大可兑换" + limit + "张";
			//已购买，未达上限
			} else if(bought < limit) {
				limitStr = "您还可兑" + canBuy + "张";
			}

			if (hasStock) {
				stockText.setText(stockStr + " | " + limitStr);
			} else {
				stockText.setText(limitStr);
			}
		} else {
			// Without a cap, maxCount is the stock. An empty stock_num gives 0, so increaseCount
			// refuses any increase; a negative stock lifts the cap.
			maxCount = stock;
			stockText.setText(stockStr);
		}

		totalPriceText.setText("￥" + MoneyUtils.formatMoney(detailBean.price));
	}

	@Override
	protected void setOnClickListener() {
		decreaseButton.setOnClickListener(this);
		increaseButton.setOnClickListener(this);
		submitText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
			case R.id.confirm_order_decrease:
				decreaseCount();
				break;
			case R.id.confirm_order_increase:
				increaseCount();
				break;
			case R.id.confirm_order_submit:
				// When the balance covers the total, the order is sent at once with pay type "1".
				// Otherwise the pay dialog, built once and then reused, takes over.
				if (!useBalance) {
					requestOrder("1");
					payMode = 1;
				} else {
					showPayDialog();
				}
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 100:
					if(payDialog != null && payDialog.isShowing())
						payDialog.dismiss();
					// Only statuses 1 and 2 lead on to the order detail; any other status just
					// closes the dialog.
					int status = data.getIntExtra("m_PayReturnStatus", 0);
					//支付返回状态为1或2时跳转到订单页面
					if(status == 1 || status == 2) {

						// A null orderResult means no order reply has been stored, so there is no
						// order to open.
						if(orderResult == null) {
							ToastUtil.showToast(BuySendQuanOrderActivity.this, "下单失败 请重新下单", Toast.LENGTH_LONG);
						} else {
							BuySendManager.getInstance().toOrderDetail(BuySendQuanOrderActivity.this, orderResult, 0);
							finish();
						}
					}
					break;
			}
		}
	}

	@Override
	public void onFinish(String url, int requestCode, Object response) {
		super.onFinish(url, requestCode, response);

		switch (requestCode) {
			//下单
			case 10:
				orderResult = (BuySQuanOrderR) response;
				if(orderResult == null) {
					ToastUtil.showToast(BuySendQuanOrderActivity.this, "下单失败 请重新下单", Toast.LENGTH_LONG);
				} else {
					String realPay = orderResult.getTrue_money();
					double realPayDouble = Double.parseDouble(realPay);

					//如果支付金额为0，直接跳转订单页
					if(realPayDouble==0) {
						BuySendManager.getInstance().toOrderDetail(BuySendQuanOrderActivity.this, orderResult, 0);
						finish();
					//支付
					} else {
						String callBackUrl = orderResult.getCallbackurl();
						tradeNo = orderResult.getTradeno();
						//跳转到支付页面
						Intent intent = new Intent(BuySendQuanOrderActivity.this, WzPayActivity.class);
						intent.putExtra("pay_mode", payMode);
						// Mode 1 sends the trade number, callback url and amount. Modes 3 and 5
						// send getTn as "tradeno", and any other mode sends only pay_mode.
						if (payMode == 1) {
							intent.putExtra("tradeno", tradeNo);
							intent.putExtra("callbackurl", callBackUrl);
							intent.putExtra("totalPrice", realPayDouble);
						} else if (payMode == 3) {
							intent.putExtra("tradeno", orderResult.getTn());
						} else if (payMode == 5) {
							intent.putExtra("tradeno", orderResult.getTn());
						}
						// 100 is the request code that onActivityResult checks.
						BuySendQuanOrderActivity.this.startActivityForResult(intent, 100);
					}
				}
				break;
		}
	}

	@Override
	public boolean onRequestErr(String url, int requestCode, int errType, String error) {
		// Errors of type -11 show no toast and leave the dialog open; every other error toasts its
		// message and closes a showing dialog.
		if(errType != -11) {
			ToastUtil.showToast(BuySendQuanOrderActivity.this, error, Toast.LENGTH_SHORT);
			if(payDialog != null && payDialog.isShowing())
				payDialog.dismiss();
		}
		return super.onRequestErr(url, requestCode, errType, error);
	}
}
