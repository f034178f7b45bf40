/*
 * Confirm-order screen for the buy-send flow. initView reads the product, gift balance and
 * starting count from the intent, and processLogic fills the views through loadProduct. Changing
 * the count or the address re-runs refreshBalance or refreshAddress, which set needPay and
 * hasAddress, the two flags the pay button checks. Submitting sends an ExSumbitRequest with flag
 * 10. onFinish then opens the order detail when true_money is 0; otherwise it launches
 * WzPayActivity with request code 100, and an OK result with status 1 or 2 also opens the detail
 * and closes the screen.
 */
package com.valvitec.consumer.buysend.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.buysend.BuySendManager;
import com.valvitec.consumer.buysend.bean.FrEhgProductBean;
import com.valvitec.consumer.buysend.protocol.ExSumbitRequest;
import com.valvitec.consumer.buysend.protocol.ExSumbitRequestBean;
import com.valvitec.consumer.buysend.protocol.ExchangeSumbitR;
import com.valvitec.consumer.consignee.BuyerInfoManager;
import com.valvitec.consumer.consignee.bean.BuyerInfoBean;
import com.valvitec.consumer.my.orders.bean.FreeExchangeOrderBean;
import com.valvitec.consumer.pay.ui.WzPayActivity;
import com.valvitec.consumer.pay.widget.PayConfirmDialog;
import com.valvitec.integration.ServiceManager;

/**
 * 购物送确认订单
 * 
 */
public class BuySendAddOrderActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageView productImage;
	private ImageView increaseButton;
	private ImageView decreaseButton;
	private TextView productNameText;
	private TextView countText;
	private TextView stockText;
	private TextView priceText;
	private TextView totalText;
	private TextView balanceText;
	private TextView noBalanceText;
	private ImageView balanceIcon;
	private TextView payAmountText;
	private TextView payButton;
	private FrEhgProductBean product;

	private long giftBalance;
	private long stockNum;
	private long buyCount;

	private BuyerInfoBean address;

	private boolean needPay;
	private boolean hasAddress;
	private RelativeLayout addressLayout;
	private TextView emptyAddressHint;
	private TextView addressNameText;
	private TextView addressMobileText;
	private TextView addressDetailText;
	private Double unitPrice;
	private String tradeNo;
	private FreeExchangeOrderBean order;
	PayConfirmDialog payDialog;
	/**
	 * Only the trade number from the submit reply is kept, as the order id; this bean is what
	 * openOrderDetail receives after a free exchange or a completed payment.
	 */
	private FreeExchangeOrderBean buildOrder(ExchangeSumbitR chargeBackBean) {
		FreeExchangeOrderBean order = new FreeExchangeOrderBean();
		order.setOrder_id(chargeBackBean.getTradeno());
		return order;
	}

	/**
	 * Stock and unit price are parsed from the product's strings, so a non-numeric stock_num or
	 * wzprice throws here, before any view shows the total.
	 */
	private void loadProduct() {
		stockNum = Long.parseLong(product.getStock_num());
		stockText.setText("剩余数量：" + stockNum);

		ImageLoader.getInstance().displayImage(product.getThumb_pic(), productImage,
				ImageLoaderConfig.buildSquareOptions(R.drawable.img_default));

		String price = product.getWzprice();
		unitPrice = Double.parseDouble(price);
		productNameText.setText(product.getName());
		priceText.setText("￥" + MoneyUtils.fenToYuanFixed(price));
		countText.setText(buyCount + "");
		Double totalPrice = MoneyUtils.multiply2(buyCount, unitPrice);
		totalText.setText("￥" + MoneyUtils.fenToYuanFixed(totalPrice + ""));
		refreshBalance(totalPrice);
		refreshAddress();
	}

	/**
	 * Two separate checks are made. The icon and no-balance text depend only on whether any
	 * balance exists, while needPay depends on whether the balance covers the total. Example:
	 * giftBalance 500 and totalPrice 800 take the else branch, so needPay is true, 500 is offered
	 * and the amount due is formatted from subtract2(800, 500). With totalPrice 300, needPay is
	 * false and 0.00 is shown. With both values at 0, needPay is also false.
	 */
	private void refreshBalance(double totalPrice) {
		if (giftBalance <= 0) {
			balanceIcon.setVisibility(View.GONE);
			noBalanceText.setVisibility(View.VISIBLE);
		} else {
			balanceIcon.setVisibility(View.VISIBLE);
			noBalanceText.setVisibility(View.GONE);
		}
		if (giftBalance >= totalPrice) {
			// 白拿币足够支付
			needPay = false;
			balanceText.setText(giftBalance == 0 ? "无白拿币可用"
					: ("使用￥"
							+ MoneyUtils.fenToYuanFixed(totalPrice + "") + "白拿币兑换"));
			payAmountText.setText("金额￥0.00");
			payButton.setText("免费白拿");
		} else {
			// 白拿币不足支付
			needPay = true;
			balanceText.setText(giftBalance == 0 ? "无白拿币可用"
					: ("使用￥"
							+ MoneyUtils.fenToYuanFixed(giftBalance + "") + "白拿币兑换"));
			String needPayString = MoneyUtils
					.fenToYuanFixed(MoneyUtils.subtract2(totalPrice,
							giftBalance) + "");
			payAmountText.setText("还需￥" + needPayString);
			payButton.setText("支付");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; a cancelled payment or address choice leaves the
		// screen unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				if (null != payDialog && payDialog.isShowing()) {
					payDialog.dismiss();
				}
				// Status 1 or 2 counts as paid. Any other value, or a missing extra that defaults
				// to 0, keeps the user here with the dialog already closed.
				int errcode = data.getIntExtra("m_PayReturnStatus", 0);
				if (errcode == 1 || errcode == 2) {
					BuySendManager.getInstance().openOrderDetail(
							BuySendAddOrderActivity.this, order);
					finish();
				}
				break;
			// Request code 2 matches the one passed to startChoice. The address is re-read
			// from the manager rather than from the result intent.
			case 2:
				refreshAddress();
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_buysend_addorder_payconfirm:

			// hasAddress reflects the last refreshAddress call; submitOrder still reads the
			// address from the manager again before sending.
			if (!hasAddress) {
				ToastHelper
						.showToast(this, "亲，你还没有选择地址哦", Toast.LENGTH_SHORT);
				return;
			}
			if (!needPay) {
				// 不需要支付，直接调用提交接口
				submitOrder("1");
				// payMode selects the extras onFinish puts into the pay intent; only modes 1, 3
				// and 5 add a trade number.
				payMode=1;
			} else {
				// 需要支付，弹出支付方式界面
				showPayDialog();
			}
			break;
		case R.id.iv_buysendorder_decrease:
			decreaseCount();
			break;
		case R.id.iv_buysendorder_increase:
			increaseCount();
			break;
		case R.id.rl_buysend_addorder_address:
		case R.id.tv_buysend_addorder_address_empty:
			// 选择收货地址，选中后在 onActivityResult 的 2 中刷新
			BuyerInfoManager.getInstance().startChoice(this, 2);
			break;
		}
	}
	int payMode;
	/**
	 * The dialog is built once and reused; onRequestErr and the payment result each dismiss it
	 * when it is showing.
	 */
	private void showPayDialog() {
		if (null==payDialog ) {
			payDialog = new PayConfirmDialog(BuySendAddOrderActivity.this, getResources()
					.getString(R.string.buy_send), new AddOrderPayCallbackAdapter(
					BuySendAddOrderActivity.this));
		}
		payDialog.show();

	}

	/**
	 * The current quantity is read back from countText, because buyCount is only set in initView.
	 * At 1 the count stays and a toast is shown, but the total and balance are still recomputed
	 * from the unchanged count.
	 */
	private void decreaseCount() {
		long count = Long.parseLong(countText.getText().toString());

		if (count <= 1) {
			ToastHelper.showToast(this, "商品数量不能再减少了", Toast.LENGTH_SHORT);
		} else {
			count--;
			countText.setText(count + "");
		}
		Double totalPrice = MoneyUtils.multiply2(count, unitPrice);
		totalText.setText("￥" + MoneyUtils.fenToYuanFixed(totalPrice + ""));

		refreshBalance(totalPrice);
	}

	private void increaseCount() {
		long count = Long.parseLong(countText.getText().toString());
		// stockNum caps the count. Example: with stock 3 and count 3, increase keeps 3, shows a
		// toast and recomputes the same total.
		if (count >= stockNum) {
			ToastHelper.showToast(this, "商品数量不能再增加了", Toast.LENGTH_SHORT);
		} else {
			count++;
			countText.setText(count + "");
		}
		Double totalPrice = MoneyUtils.multiply2(count, unitPrice);
		totalText.setText("￥" + MoneyUtils.fenToYuanFixed(totalPrice + ""));
		refreshBalance(totalPrice);
	}

	@Override
	public void onFinish(String thread_name, int flag, Object response) {
		super.onFinish(thread_name, flag, response);
		switch (flag) {
		case 10:
			ExchangeSumbitR chargeBackBean = (ExchangeSumbitR) response;
			if (chargeBackBean == null) {
				ToastHelper.showToast(this, "下单失败 请重新下单", Toast.LENGTH_LONG);
				return;
			}
			order = buildOrder(chargeBackBean);
			// true_money is compared as a double, so "0" and "0.00" both take the free path
			// straight to the order detail.
			double cost=Double.parseDouble(chargeBackBean.getTrue_money());
			if (cost== 0) {
				// 无需支付，直接跳转至订单详情页
				BuySendManager.getInstance().openOrderDetail(this, order);
				finish();
			} else {
				// 需要在线支付
				String callbackurl = chargeBackBean.getCallbackurl();
				tradeNo = chargeBackBean.getTradeno();
				Intent payIntent = new Intent(this, WzPayActivity.class);
				payIntent.putExtra("pay_mode", payMode);
				// Mode 1 sends the trade number, callback URL and amount. Modes 3 and 5 put the tn
				// field under the same tradeno key. Any other mode sends only pay_mode.
				if (payMode == 1) {
					payIntent.putExtra("tradeno", tradeNo);
					payIntent.putExtra("callbackurl", callbackurl);
					payIntent.putExtra("totalPrice", cost);
				} else if (payMode == 3) {
					payIntent.putExtra("tradeno", chargeBackBean.getTn());
				}else if (payMode == 5) {
					payIntent.putExtra("tradeno", chargeBackBean.getTn());
				}
				startActivityForResult(payIntent, 100);
			}

			break;
		}
	}

	@Override
	public boolean onRequestErr(String thread_name, int flag, int err_code,
			String msg) {
		// Code -11 shows no toast and leaves the dialog open. Every other code shows the server
		// message and closes the dialog. The superclass sees every error and supplies the return
		// value.
		if (err_code != -11) {
			ToastHelper.showToast(this, msg, Toast.LENGTH_SHORT);
			if (null!=payDialog && payDialog.isShowing()) {
				payDialog.dismiss();
			}
		}
		return super.onRequestErr(thread_name, flag, err_code, msg);
	}

	@Override
	protected void setOnClickListener() {
		decreaseButton.setOnClickListener(this);
		increaseButton.setOnClickListener(this);
		emptyAddressHint.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText("确认订单");
		product = (FrEhgProductBean) getIntent().getSerializableExtra("detail");

		// Both longs default to 0 when the extra is absent; a count of 0 still passes through
		// loadProduct and gives a total of multiply2(0, unitPrice).
		giftBalance = getIntent().getLongExtra("givetotal", 0);
		buyCount = getIntent().getLongExtra("buynum", 0);
		emptyAddressHint = getViewById(R.id.tv_buysend_addorder_address_empty);
		addressLayout = getViewById(R.id.rl_buysend_addorder_address);
		addressNameText = getViewById(R.id.tv_buysend_addorder_name);
		addressMobileText = getViewById(R.id.tv_buysend_addorder_mobile);
		addressDetailText = getViewById(R.id.tv_buysend_addorder_address);

		productImage = getViewById(R.id.iv_buysendorder_product);
		productNameText = getViewById(R.id.tv_buysendorder_product);
		stockText = getViewById(R.id.tv_buysendorder_stocknum);
		priceText = getViewById(R.id.tv_buysendorder_price);
		totalText = getViewById(R.id.tv_buysendorder_total);
		balanceIcon = getViewById(R.id.iv_buysendorder_bairegou);
		noBalanceText = getViewById(R.id.tv_buysendorder_nobalance);

		countText = getViewById(R.id.tv_buysendorder_num);
		increaseButton = getViewById(R.id.iv_buysendorder_increase);
		decreaseButton = getViewById(R.id.iv_buysendorder_decrease);
		balanceText = getViewById(R.id.tv_buysendorder_balance);
		payAmountText = getViewById(R.id.tv_buysend_addorder_topay);
		payButton = getViewById(R.id.tv_buysend_addorder_payconfirm);
	}

	@Override
	protected void processLogic() {
		loadProduct();
	}

	/**
	 * content is the give_product_id, an underscore and the quantity from countText; for example,
	 * product 88 with count 2 gives 88_2. The address is flattened in the same order
	 * refreshAddress displays it, and the request is sent only when an address exists, reporting
	 * back to this activity with flag 10.
	 */
	void submitOrder(String payType) {
		// 调用下单接口
		ExSumbitRequestBean bean = new ExSumbitRequestBean();
		bean.userid = BuySendManager.getInstance().getUserId();
		bean.content = product.getGive_product_id() + "_"
				+ countText.getText().toString();
		bean.paytype = payType;
		address = BuySendManager.getInstance().getBuyerInfo();
		if (null != address) {
			bean.mobile = address.getMobile();
			bean.name = address.getName();
			bean.address = address.getProvince() + address.getCity()
					+ address.getCounty() + address.getAddress()
					+ address.getRoom_num();
			bean.addressid = address.getId();
			new ExSumbitRequest(ServiceManager.getInstance().getRequestQueue(),
					this, bean, "exchangelist",
					10).run();
		} else {
			ToastHelper.showToast(this, "亲，你还没有选择地址哦", Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Without an address the pay button is dimmed to half alpha but keeps its click listener;
	 * onClick then stops on hasAddress and shows the toast.
	 */
	private void refreshAddress() {

		address = BuySendManager.getInstance().getBuyerInfo();
		if (address == null) {
			hasAddress = false;
			payButton.setAlpha(0.5f);
			emptyAddressHint.setVisibility(View.VISIBLE);
			addressLayout.setVisibility(View.GONE);
		} else {
			hasAddress = true;
			payButton.setAlpha(1.0f);
			emptyAddressHint.setVisibility(View.GONE);
			addressLayout.setVisibility(View.VISIBLE);
			addressNameText.setText(address.getName());
			addressMobileText.setText(address.getMobile());
			addressDetailText.setText(address.getProvince() + address.getCity()
					+ address.getCounty() + address.getAddress()
					+ address.getRoom_num());
		}
	}
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		return View.inflate(this, R.layout.layout_buysend_addorder, null);
	}

}
