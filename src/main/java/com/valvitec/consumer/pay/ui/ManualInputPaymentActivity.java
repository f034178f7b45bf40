/*
 * Lets a customer pay a shop by typing an amount. Payment parameters arrive as JSON in the
 * launching intent; two text watchers clean the typed total and the part excluded from discount,
 * and every edit, like every red paper selection, goes through refreshPayAmount to recompute the
 * coupon discount and the payable sum. Paying sends the order request, and onFinish either goes
 * straight to the purchase success page for a zero amount or opens the pay page, whose returned
 * status handlePayStatus uses to show success or to cancel the order's red papers and reset them.
 * Money fields here are in yuan, while request amounts and red paper values are in cents.
 */
package com.valvitec.consumer.pay.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.google.gson.Gson;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.pay.OrderPayHelper;
import com.valvitec.consumer.pay.bean.ManualInputPaymentParam;
import com.valvitec.consumer.pay.bean.WzWalletInfo;
import com.valvitec.consumer.pay.protocol.ManualInputPayCancelOrderRequest;
import com.valvitec.consumer.pay.protocol.ManualInputPayCancelOrderRequestBean;
import com.valvitec.consumer.pay.protocol.ManualInputPaymentR;
import com.valvitec.consumer.pay.protocol.ManualInputPaymentRequest;
import com.valvitec.consumer.pay.protocol.ManualInputPaymentRequestBean;
import com.valvitec.consumer.pay.widget.PayConfirmDialog;
import com.valvitec.integration.ServiceManager;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

public class ManualInputPaymentActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout couponLayout, discountLayout, redpaperLayout;// 优惠券，现金红包

	private ImageView shopImage;// 商店头像
	private TextView shopNameText;// 支付给
	EditText totalInput, outInput;// 总金额，不参与折扣
	private TextView redpaperAmountText;
	private TextView discountText;// 优惠券折扣金额
	private TextView payableText;// 合计

	private Button payButton;// 支付
	private TextView couponAmountText;
	private TextView couponHintText;

	/**
	 * Saving per full coupon threshold for coupon types "1" and "3", e.g. threshold 100 and
	 * bargain price 90 give 10; set in processLogic and 0 otherwise.
	 */
	private double couponSavings;//优惠卷优惠金额
	
	/**
	 * REQUEST_MANUAL_PAY and REQUEST_CANCEL tag network replies for onFinish; REQUEST_REDPAPER,
	 * REQUEST_AFTER_BUY and REQUEST_WZPAY tag activity results for onActivityResult.
	 */
	private final int REQUEST_REDPAPER = 1000;// request 红包列表
	private final int REQUEST_MANUAL_PAY = 22; // request

	private final int REQUEST_CANCEL = 15; // request 取消支付
	private final int REQUEST_AFTER_BUY = 18; // request 支付完成页面
	private final int REQUEST_WZPAY = 20; // 跳转支付页面

	// 支付
	private String orderCode;// 订单号

	public final String RESULT_SUCCESS = "success";
	public final String RESULT_FAIL = "fail";
	public final String RESULT_CANCEL = "cancel";

	PayConfirmDialog confirmDialog;

	private ManualInputPaymentParam payParam = null;
	/**
	 * totalMoney and outMoney hold the typed values rounded to two decimals by the watchers; an
	 * empty field counts as 0.
	 */
	double totalMoney = 0;//总金额
	double outMoney = 0;//不参加优惠的金额
	/**
	 * Recomputed by refreshPayAmount and never below 0; it decides between the confirm dialog and
	 * an immediate order, and is handed to the red paper list.
	 */
	private double payableAmount;//应付款
	private double couponDiscount = 0;//优惠卷优惠金额
	private double redpaperMoney = 0;//红包金额
	/**
	 * Starts as 1, Alipay; onFinish also handles 3 (UnionPay) and 5 (WeChat).
	 */
	int payType = 1; // 支付方式初始为1支付宝
	private int payStatus = 0;// 支付状态

	/**
	 * Red papers chosen on the list page; cleared after a payment that ends unpaid.
	 */
	private ArrayList<WzWalletInfo> redpapers = new ArrayList<WzWalletInfo>();

	// 保留两位小数
	private Double roundMoney(double price) {
		if (price == 0) {
			return 0.0;
		}
		// DecimalFormat with US symbols always writes "." as the decimal separator whatever the
		// device locale, so Double.valueOf can parse the text back, e.g. 3.14159 becomes 3.14.
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		return Double.valueOf(df.format(price));
	}

	// 对money加上特殊分割符
	String insertSeparator(String money, final String separator) {
		// 防止"."的计数，保存它。
		int count = money.indexOf(separator);
		// replace 以后不再charAt(count) == '.'判断了。
		money = money.replace(separator, "");
		// 获取需要的StringBuilder.
		StringBuilder builder = new StringBuilder(money);
		// The first separator's position is remembered, all separators removed and one put back
		// there, then the fraction is cut to two digits: "12.345" becomes "12.34" and "1.2.3"
		// becomes "1.23". The text must contain the separator, since indexOf gives -1 otherwise
		// and insert throws; both watchers call it only after finding ".".
		builder.insert(count, separator);// 加入价格格式。
		StringBuilder preSalBuilder = new StringBuilder(builder.substring(0,
				count + 1));
		StringBuilder sufSalBuilder = new StringBuilder(builder.substring(
				count + 1, builder.length()));
		if (sufSalBuilder.length() > 2) {// 小数点两位
			sufSalBuilder.replace(0, sufSalBuilder.length(),
					sufSalBuilder.substring(0, 2));
		}
		sufSalBuilder.insert(0, preSalBuilder);
		return sufSalBuilder.toString();
	}

	/**
	 * 类说明：总金额输入监听
	 */
	class PriceTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			// Cleans the typed total, writes it back and recomputes the payable amount; every
			// keystroke runs this.
			String s1 = s.toString().trim();
			// 判断是否为空
			if (!TextUtils.isEmpty(s1)) {
				String s2 = ")";
				// Without a dot: text containing ")" loses its last character, and one leading
				// zero is dropped, so "05" becomes "5" while a lone "0" stays.
				if (s1.indexOf(".") < 0) {
					// 删除最后一个“)”
					if (s1.indexOf(s2) >= 0) {
						s1 = s1
								.substring(0, s1.length() - s2.length())
								.toString();
					}
					// 首位判断
					if (s1.indexOf("0") == 0 && s1.length() > 1) {
						s1 = s1.substring(1, s1.length()).toString();
					}

				} else {
					// Every ".." is collapsed to "." and a leading dot gains a zero, so ".5"
					// becomes "0.5".
					if (s1.indexOf(".") >= 0) {
						// ..转成.
						if (s1.indexOf("..") >= 0) {
							s1 = s1.replace("..", ".");
						}
						if (s1.substring(0, 1).equals(".")) {
							s1 = s1.replace(".", "0.");
						}
					}

					// 判断最后一个是否为.
					if (s1.substring(s1.length() - 1, s1.length()).equals(".") && s1.indexOf(".") != s1.length() - 1) {
						// Reached when the text ends with a dot and an earlier dot exists, e.g.
						// "1.2." becomes "1.2"; a single trailing dot as in "3." is kept while
						// typing.
						s1 = s1.substring(0, s1.length() - 1).toString();
					}

				}
				// The integer part is capped at four digits: a longer one loses its last character
				// with a toast; otherwise the fraction is cut to two digits by insertSeparator.
				if (s1.indexOf(".") >= 0) {
					// 保证整数不能超4位
					if (s1.substring(0,
							s1.indexOf(".")).length() > 4) {
						ToastHelper.showToast(
								ManualInputPaymentActivity.this,
								"金额太大 暂不能受理", Toast.LENGTH_SHORT);
						s1 = s1.substring(0,
								s1.length() - 1).toString();
					} else {
						s1 = insertSeparator(s1, ".");
					}
				} else {
					// 保证整数不能超4位
					if (s1.length() > 4) {
						ToastHelper.showToast(
								ManualInputPaymentActivity.this,
								"金额太大 暂不能受理", Toast.LENGTH_SHORT);
						s1 = s1.substring(0,
								s1.length() - 1).toString();
					}
				}

				// A final check against 9999.99 reverts to the raw typed text minus its last
				// character, dropping the keystroke that overflowed.
				if (Double.valueOf(s1) > 9999.99) {// 防止大于输入范围
					ToastHelper.showToast(
							ManualInputPaymentActivity.this,
							"金额太大 暂不能受理", Toast.LENGTH_SHORT);
					s1 = s.toString().trim();
					s1 = s1.substring(0, s1.length() - 1);
				}
			}

			// The listener is detached while the cleaned text is written back, since setText would
			// otherwise fire afterTextChanged again; the cursor is then moved to the end.
			totalInput.removeTextChangedListener(this);
			totalInput.setText(s1);
			totalInput.setSelection(s1.length());
			totalInput.addTextChangedListener(this);

			totalMoney = roundMoney(TextUtils.isEmpty(s1) ? 0 : Double.valueOf(s1));

			refreshPayAmount();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (start == 0 && s.toString().trim().equals(".")) {
				s = "0" + s.toString().trim();
			}
		}

	}

	/**
	 * 类说明：不参与优惠金额输入监听
	 */
	class NoPriceTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
			String s1 = s.toString().trim();
			// 判断是否为空
			if (!TextUtils.isEmpty(s1)) {
				//判断是不是大于总金额
				if(!".".equals(s1) && Double.valueOf(s1) > totalMoney)
				{
					// An amount above the current total, compared on the raw text before any
					// cleanup, is replaced by the total field's text; a lone "." skips this check.
					// Otherwise the same cleanup as PriceTextWatcher follows: ")" trimming,
					// leading zero, dot fixes, four integer digits, two decimals and the 9999.99
					// cap.
					ToastHelper.showToast(
							ManualInputPaymentActivity.this,
							"金额太大 暂不能受理", Toast.LENGTH_SHORT);
					s1 =totalInput.getText().toString();
				} 
				else
				{
					String s2 = ")";
					if (s1.indexOf(".") < 0) {
						// 删除最后一个“)”
						if (s1.indexOf(s2) >= 0) {
							s1 = s1
									.substring(0, s1.length() - s2.length())
									.toString();
						}
						// 首位判断
						if (s1.indexOf("0") == 0 && s1.length() > 1) {
							s1 = s1.substring(1, s1.length()).toString();
						}

					} else {
						if (s1.indexOf(".") >= 0) {
							// ..转成.
							if (s1.indexOf("..") >= 0) {
								s1 = s1.replace("..", ".");
							}
							if (s1.substring(0, 1).equals(".")) {
								s1 = s1.replace(".", "0.");
							}
						}

						// 判断最后一个是否为.
						if (s1.substring(s1.length() - 1, s1.length()).equals(
								".") && s1.indexOf(".") != s1.length() - 1) {
							s1 = s1.substring(0, s1.length() - 1).toString();
						}

					}
					if (s1.indexOf(".") >= 0) {
						// 保证整数不能超4位
						if (s1.substring(0,
								s1.indexOf(".")).length() > 4) {
							ToastHelper.showToast(
									ManualInputPaymentActivity.this,
									"金额太大 暂不能受理", Toast.LENGTH_SHORT);
							s1 = s1.substring(0,
									s1.length() - 1).toString();
						} else {
							s1 = insertSeparator(s1, ".");
						}
					} else {
						// 保证整数不能超4位
						if (s1.length() > 4) {
							ToastHelper.showToast(
									ManualInputPaymentActivity.this,
									"金额太大 暂不能受理", Toast.LENGTH_SHORT);
							s1 = s1.substring(0,
									s1.length() - 1).toString();
						}
					}

					if (Double.valueOf(s1) > 9999.99) {// 防止大于输入范围
						ToastHelper.showToast(
								ManualInputPaymentActivity.this,
								"金额太大 暂不能受理", Toast.LENGTH_SHORT);
						s1 = s.toString().trim();
						s1 = s1.substring(0, s1.length() - 1);
					}
				}
			}

			outInput.removeTextChangedListener(this);
			outInput.setText(s1);
			outInput.setSelection(s1.length());
			outInput.addTextChangedListener(this);

			// The excluded amount feeds refreshPayAmount, where it shrinks only the discountable
			// part, not the payable total.
			outMoney = roundMoney(TextUtils.isEmpty(s1) ? 0 : Double.valueOf(s1));

			refreshPayAmount();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (start == 0 && s.toString().trim().equals(".")) {
				s = "0" + s.toString().trim();
			}
		}

	}

	// 支付确认对话框
	private void showConfirmDialog() {
		// Created on first use and reused, so the callback is built once per activity.
		if (confirmDialog == null) {
			confirmDialog = new PayConfirmDialog(this, getResources()
					.getString(R.string.list_method_unknow),
					new ManualPayCallback(this));
		}
		confirmDialog.show();
	}

	// 读取上个页面传过来的 数据
	private void readPayParam(Intent intent) {
		// Gson fills payParam from the "payinfo" JSON string; shop, coupon and red paper settings
		// throughout the page are read from it.
		String payInfoJson = intent.getStringExtra("payinfo");
		payParam = new Gson().fromJson(payInfoJson,
				ManualInputPaymentParam.class);
		if (payParam == null) {
			// 有错
		}
	}

	// 跳转支付成功页面
	// orderCode 订单号 requestCode requestCode
	private void gotoAfterBuy(String orderCode, int requestCode) {
		// Passes the order code and the shop's name, id and buy-send value; the result returns
		// under requestCode, and REQUEST_AFTER_BUY then closes this page.
		Intent intent = new Intent(this, AfterBuySucessActivity.class);
		intent.putExtra("ordercode", orderCode);
		intent.putExtra("shopname", payParam.getShopname());
		intent.putExtra("shopid", payParam.getShopid());
		intent.putExtra("shopbuysend", payParam.getShopbuysend());

		startActivityForResult(intent, requestCode);
	}

	private double sumRedpaperMoney(ArrayList<WzWalletInfo> checkedMap) {
		double toalMoney = 0;
		if (checkedMap != null && checkedMap.size() > 0) {
			for (WzWalletInfo bean : checkedMap) {
				// Each red paper value is in cents: "500" and "250" sum to 7.5. A null or empty
				// list gives 0.
				toalMoney = toalMoney + Double.parseDouble(bean.getMoney())
						/ 100d;
			}
		}

		return roundMoney(toalMoney);
	}

	final void submitManualPay() {
		payStatus = 0;

		if (NetworkUtils.isNetworkAvailable(context)) {
			ManualInputPaymentRequestBean input = new ManualInputPaymentRequestBean();
			input.userid = OrderPayHelper.getInstance().getUserId();
			
			// fromFlag 0 is sent as "1", any other flag as "2".
			final String order_from = String.valueOf(payParam.getFromFlag() == 0 ? 1 : 2);
			input.order_from = order_from;
			
			input.shopid = payParam.getShopid();// 商店id
			if (!TextUtils.isEmpty(payParam.getCouponid())) {
				input.coupon_id = payParam.getCouponid();// 优惠券id
			}
			// Amounts go out in cents through Math.round, e.g. 12.34 becomes 1234 and is sent as
			// "1234.0", the text of that double.
			input.total_money = new BigDecimal(String.valueOf((double) Math.round(totalMoney * 100))).toPlainString();// 总价格
			input.out_money = new BigDecimal(String.valueOf((double) Math.round(outMoney * 100))).toPlainString();// 不参与优惠金额
			input.paytype = "" + payType;
			// Only red papers for this shop are sent, joined by "-" in joinRedpaperIds; the reply
			// arrives in onFinish under REQUEST_MANUAL_PAY.
			input.redpaper = joinRedpaperIds(redpapers);// 用户红包使用

			new ManualInputPaymentRequest(ServiceManager.getInstance()
					.getRequestQueue(), this, input, "paymentorder", REQUEST_MANUAL_PAY)
					.run();
		}
	}

	private void handlePayStatus() {
		switch (payStatus) {
		case 1:
		case 2:
			// Status is cleared before opening the success page, whose return closes this
			// activity.
			payStatus = 0;
			gotoAfterBuy(orderCode, REQUEST_AFTER_BUY);
			break;
		case 0:
		default:
			// 获取状态为失败或取消等状态的处理
			if (redpapers.size() == 0) {
				// 未使用任何红包，不调取接口
			} else {
				ManualInputPayCancelOrderRequestBean manualInputPayCancelOrderRequestBean = new ManualInputPayCancelOrderRequestBean();
				manualInputPayCancelOrderRequestBean.order_code = orderCode;// 设置订单号

				new ManualInputPayCancelOrderRequest(ServiceManager.getInstance()
						.getRequestQueue(), ManualInputPaymentActivity.this, manualInputPayCancelOrderRequestBean,
						"orderpaycancel", REQUEST_CANCEL).run();

				// 清空已选择红包
				redpapers.clear();

				redpaperMoney = 0;
				redpaperAmountText.setText(String.format("%.2f", redpaperMoney));

				// 调用完接口，重新计算总价格
				refreshPayAmount();
			}
			break;
		}
	}

	// 计算优惠券折扣和应付金额
	final void refreshPayAmount() {
		// Only the part not excluded by the customer can be discounted.
		double discountAmount = roundMoney(totalMoney - outMoney);
		// Types "1" and "3" grant couponSavings once per full threshold: total 250 with 20
		// excluded leaves 230, threshold 100 fits twice, so with savings 10 the discount is 20.
		// Type "2" is a rebate in tenths: rebate "8" on 230 gives 230 - 0.8 * 230 = 46. Any other
		// type keeps the previous discount.
		if ("1".equals(payParam.getCoupontype()) || "3".equals(payParam.getCoupontype())) {
			//可以抵用几张优惠券
			int couponCount = (int)(discountAmount / Double.valueOf(payParam.getCoupontprice()));
			couponDiscount = roundMoney(couponCount * couponSavings);
			
		} else if ("2".equals(payParam.getCoupontype())) {
			couponDiscount = roundMoney(discountAmount - Double.valueOf(payParam.getCoupontrebate())/10 * discountAmount);
		}

		// A negative result, e.g. from a rebate above 10, is clamped to 0.
		if(couponDiscount < 0)
		{
			couponDiscount = 0;
		}
		
		// Shown with a minus sign, e.g. 20 as "-20.00".
		discountText.setText(String.format("%.2f", -couponDiscount));

		// Red papers and coupon come off the full total, excluded part included, e.g. 250 - 5 - 20
		// gives 225.
		payableAmount = totalMoney - redpaperMoney - couponDiscount;

		// A payable amount of 0 or less is clamped to 0 and the button switches to the confirm
		// text, since onClick then submits without the payment dialog.
		if (payableAmount <= 0) {
			payableAmount = 0;

			payButton.setText("确定");
		} else {
			payButton.setText("支付");
		}

		payableText.setText(String.format("%.2f", payableAmount));
	}

	/**
	 * Joins with "-" the ids of red papers whose check shop id equals this shop's id. A separator
	 * is added whenever more items follow, so a skipped last item leaves a trailing "-" that is
	 * removed below: A (this shop) then B (other shop) gives "A-", then "A". A null or empty list
	 * gives an empty string.
	 */
	public String joinRedpaperIds(ArrayList<WzWalletInfo> redpaperlist) {
		if (redpaperlist != null && redpaperlist.size() > 0) {
			StringBuffer _sb = new StringBuffer();
			for (Iterator<WzWalletInfo> it = redpaperlist.iterator(); it
					.hasNext();) {
				WzWalletInfo bean = it.next();

				if (payParam.getShopid().equals(bean.getCheckshopid())) {
					_sb.append(bean.getRedpaperid());
					if (it.hasNext()) {
						_sb.append("-");
					}
				}
			}

			if (_sb.length() > 0
					&& _sb.substring(_sb.length() - 1, _sb.length()).equals("-")) {
				_sb.delete(_sb.length() - 1, _sb.length());
			}

			return _sb.toString();
		} else {
			return "";
		}
	}

	@Override
	protected View setContentView(LayoutInflater mInflater, ViewGroup parent,
			Bundle savedInstanceState) {
		return mInflater.inflate(R.layout.activity_manual_inputpayment,
				parent, false);
	}

	/**
	 * Reads payParam before looking up views; processLogic, the watchers and onClick all depend on
	 * it.
	 */
	@Override
	protected void initView() {
		// 读取上个页面传过来的数据
		readPayParam(getIntent());

		couponLayout = (LinearLayout) findViewById(R.id.ll_book_payment_coupon_all);// 优惠券
		redpaperLayout = (LinearLayout) findViewById(R.id.ll_book_payment_info_redpaper);
		discountLayout = (LinearLayout) findViewById(R.id.ll_book_payment_info_discount);

		shopImage = (ImageView) findViewById(R.id.iv_book_payment_shop_image);
		shopNameText = (TextView) findViewById(R.id.tv_book_payment_shop_name);
		totalInput = (EditText) findViewById(R.id.tv_book_payment_info_total);
		outInput = (EditText) findViewById(R.id.tv_book_payment_info_not);// 不参与折扣金额

		redpaperAmountText = (TextView) findViewById(R.id.tv_book_payment_info_redpaper_amount);

		discountText = (TextView) findViewById(R.id.tv_book_payment_info_discount_amount);// 优惠券金额
		payableText = (TextView) findViewById(R.id.tv_book_payment_payable_amount);

		couponAmountText = (TextView) findViewById(R.id.tv_book_payment_info_coupon_amount);
		payButton = (Button) findViewById(R.id.bt_book_payment_submit);

		couponHintText = (TextView) findViewById(R.id.tv_book_payment_info_discount_hint);

		m_TitleTxt.setText(getResources().getString(R.string.manual_pay_title));

	}

	@Override
	protected void processLogic() {

		// 商店图片
		if (!TextUtils.isEmpty(payParam.getShopmainimg())) {
			ImageLoader.getInstance().displayImage(payParam.getShopmainimg(), shopImage,
					ImageLoaderConfig.buildCircleOptions());
		} else {
			ImageLoader
					.getInstance()
					.displayImage("drawable://" + R.drawable.loading, shopImage,
							ImageLoaderConfig.buildCircleOptions());
		}
		if (!TextUtils.isEmpty(payParam.getShopname())) {
			shopNameText.setText("付款给" + payParam.getShopname());
		}

		// fromFlag 0 shows the discount rows and a hint for the coupon type; 1 hides both; other
		// values leave the layout as inflated.
		switch (payParam.getFromFlag()) {
		case 0:// 有优惠
			discountLayout.setVisibility(View.VISIBLE);
			couponLayout.setVisibility(View.VISIBLE);

			if ("1".equals(payParam.getCoupontype()) ||"3".equals(payParam.getCoupontype())) {
				//每满额的减免金额
				couponSavings = roundMoney(Double.valueOf(payParam.getCoupontprice()) - Double.valueOf(payParam.getCoupontbargainprice()));
				
				// The hint uses the raw threshold string and the rounded saving, e.g. "100" and
				// 10.0.
				couponHintText.setText("(优惠金额)每满"+payParam.getCoupontprice()+"减"+couponSavings);
			} else if ("2".equals(payParam.getCoupontype())) {
				couponHintText.setText(payParam.getCoupontrebate() + "折");
				
			}

			break;
		case 1:// 无优惠 总价和应付金额 隐藏菜单也隐藏
			discountLayout.setVisibility(View.GONE);
			couponLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}

	}

	@Override
	protected void setOnClickListener() {
		redpaperLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);
		// The watchers are attached here, so their cleanup and refreshPayAmount run for each edit
		// from this point on.
		totalInput.addTextChangedListener(new PriceTextWatcher());
		outInput.addTextChangedListener(new NoPriceTextWatcher());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_book_payment_info_redpaper: // 现金红包
			// Login is required before choosing red papers or paying. Without it, the login flow
			// opens instead.
			if (!OrderPayHelper.getInstance().isLoggedIn()) { // 未登录
				OrderPayHelper.getInstance().openLoginFlow(
						ManualInputPaymentActivity.this, 2, 1);
			} else {
				// Only a shop flag of "1" opens the red paper list, which receives the current
				// selection, shop id and payableAmount; the choice returns under REQUEST_REDPAPER.
				if (payParam.getShopredpaper().equals("1")) {// 可用红包
					// 进入红包列表
					OrderPayHelper.startCashRedActivity(this, 0, redpapers,payParam.getShopid(),payableAmount,REQUEST_REDPAPER);
				} else {
					ToastHelper.showToast(this, "该商户暂不支持乐享红包",
							Toast.LENGTH_SHORT);
				}
			}
			break;

		// The back tap here only records an analytics event.
		case R.id.iv_comm_titel_back: // 返回
			MobclickAgent.onEvent(ManualInputPaymentActivity.this,
					"daoDianfu_pay_back");
			break;
		case R.id.bt_book_payment_submit: // 点击支付
			MobclickAgent.onEvent(ManualInputPaymentActivity.this,
					"daoDianfu_pay_payOff");
			if (!OrderPayHelper.getInstance().isLoggedIn()) { // 未登录
				OrderPayHelper.getInstance().openLoginFlow(
						ManualInputPaymentActivity.this, 2, 1);
			} else {
				// Checks run in order: a zero total, then an excluded amount above the total,
				// which the watcher does not catch once the total is lowered afterwards.
				if (totalMoney == 0) {
					ToastHelper.showToast(
							ManualInputPaymentActivity.this,
							getResources().getString(
									R.string.alert_pay_nopayamount), Toast.LENGTH_SHORT);
					return;
				}else if(outMoney > totalMoney){
					ToastHelper.showToast(
							ManualInputPaymentActivity.this,
							getResources().getString(
									R.string.alert_pay_outtopay), Toast.LENGTH_SHORT);
					return;
				} else {
					// Nothing left to pay, e.g. red papers covering the total, skips the confirm
					// dialog and places the order at once.
					if (payableAmount <= 0) {
						//不需要支付
						submitManualPay();
					} else {
						// 弹出支付确认
						showConfirmDialog();
					}
				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onFinish(String reqUrl_path, int reqcode, Object response) {
		super.onFinish(reqUrl_path, reqcode, response);

		Intent intent;
		switch (reqcode) {
		case REQUEST_MANUAL_PAY:
			ManualInputPaymentR manualInputPayInfo = (ManualInputPaymentR) response;
			// A null reply stops with a reorder hint and leaves orderCode unchanged.
			if (manualInputPayInfo == null) {
				ToastHelper.showToast(this, "下单失败 请重新下单",
						Toast.LENGTH_LONG);
				return;
			}

			//保存支付流水号
			orderCode = manualInputPayInfo.getOrder_code();

			// true_money comes back in cents: "1234" gives 12.34. A zero or negative amount skips
			// the pay page and goes to the success page.
			double manualInputPayMoney = roundMoney(Double.parseDouble(manualInputPayInfo.getTrue_money()) / 100);
			// 后台判断 如果不是0元交易，那么进入

			if (manualInputPayMoney <= 0) {
				payStatus = 0;
				// 跳转页面
				gotoAfterBuy(orderCode, REQUEST_AFTER_BUY);
			} else {
				intent = new Intent(this, WzPayActivity.class);

				// Extras depend on payType: Alipay gets tradeno, callback URL and amount, UnionPay
				// and WeChat get the tn field.
				intent.putExtra("pay_mode", payType);
				
				if (payType == 1) { // 支付宝
					String callbackurl = manualInputPayInfo.getCallbackurl();
					intent.putExtra("tradeno", manualInputPayInfo.getTradeno());
					intent.putExtra("callbackurl", callbackurl);
					intent.putExtra("totalPrice", manualInputPayMoney);
				} else if (payType == 3) { // 银联
					intent.putExtra("tradeno", manualInputPayInfo.getTn());
				} else if (payType == 5) { // 微信
					intent.putExtra("tradeno", manualInputPayInfo.getTn());
				}

				this.startActivityForResult(intent, REQUEST_WZPAY);
			}

			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case REQUEST_REDPAPER: // 红包使用成功后的回调
			// The list returns the full selection; it replaces redpapers only when fromFlag is 0
			// or absent, yet the sum and payable amount are redone either way.
			if (resultCode == RESULT_OK && data != null) {
				// 获取选择的红包列表
				if (data.getIntExtra("fromFlag", 0) == 0) {
					redpapers = data
							.getParcelableArrayListExtra("checkedMap");
				}

				// 计算红包金额
				redpaperMoney = sumRedpaperMoney(redpapers);
				redpaperAmountText.setText(String.format("%.2f", redpaperMoney));

				// 调用完接口，重新计算总价格
				refreshPayAmount();
			}
			break;
		case REQUEST_AFTER_BUY://返回到列表页面
			// Whatever the success page returns, this page reports RESULT_OK to its caller and
			// closes.
			setResult(Activity.RESULT_OK);// 返回给上一页面成功状态
			this.finish();
			break;
		case REQUEST_WZPAY: // 支付页面返回
			// Read without checking resultCode; a missing status extra reads as 0 and is handled
			// as not paid.
			payStatus = data.getIntExtra("m_PayReturnStatus", 0);
			handlePayStatus();
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onRequestErr(String reqUrl_path, int reqcode, int errCode,
			String errMsg) {
		super.onRequestErr(reqUrl_path, reqcode, errCode, errMsg);

		// Every error except code -11 is shown as a toast with the server message.
		if (errCode != -11) {

			ToastHelper.showToast(this, errMsg, Toast.LENGTH_SHORT);

		}
		return false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

}
