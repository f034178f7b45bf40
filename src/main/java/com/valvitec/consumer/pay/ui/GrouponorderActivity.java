/*
 * Shows a group-buy order for confirmation and places it. The deal arrives serialized in the
 * launching intent, fills the product block and sets totalPrice, while the delivery address comes
 * from the shared OrderPayHelper and is reloaded when the address list returns. The submit button
 * opens a payment confirmation dialog; submitOrder sends the order request, and onFinish turns its
 * reply into a WzPayActivity launch plus a direct call to the Alipay, UnionPay or WeChat manager
 * chosen by payType. The outcome comes back as payStatus, either from the pay page result or from
 * the payment handler, and handlePayStatus decides whether the page stays open or closes.
 */
package com.valvitec.consumer.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.berserk.bean.GroupondetailBean;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.text.MoneyUtils;
import com.pay.alipay.AlipayMgr;
import com.pay.unionpay.UnionpayMgr;
import com.pay.wechatpay.WechatPayMgr;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.consignee.bean.BuyerInfoBean;
import com.valvitec.consumer.pay.OrderPayHelper;
import com.valvitec.consumer.pay.protocol.GrouponorderR;
import com.valvitec.consumer.pay.protocol.GrouponorderRequest;
import com.valvitec.consumer.pay.protocol.GrouponorderRequestBean;
import com.valvitec.consumer.pay.widget.PayConfirmDialog;
import com.valvitec.integration.ServiceManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GrouponorderActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Built lazily on the first confirmed submit tap and reused afterwards, so the dialog and its
	 * callback are created once per activity.
	 */
	PayConfirmDialog confirmDialog;

	private LinearLayout emptyAddressLayout;// 空地址
	private LinearLayout addressInfoLayout;// 地址info
	private TextView receiverNameText;// 姓名
	private TextView receiverPhoneText;// 电话
	private TextView receiverAddressText;// 详细地址
	private ImageView addressArrow;// 箭头

	private ImageView productImage;// 商品图标
	private TextView productTitle;// 名称
	private TextView oldPriceText;// 原价
	private TextView currentPriceText;// 现价
	private TextView specText;// 规格
	private TextView buyNumText;// 数量
	private TextView totalText;// 总价
	private TextView payableText;// 应付
	private Button submitButton;// 提交订单

	/**
	 * Id of the buyer record currently shown; set only when refreshAddress finds an entry with a
	 * non-empty id, and sent as addressid with the order.
	 */
	private String addressId;
	private String receiverName;// 姓名
	private String receiverPhone;// 电话
	private String receiverAddress;// 地址
	private String projectCode;// 项目编号

	private String spec1Value;// 规格
	private String spec2Value;// 规格
	private String buyNum;// 购买的商品数量

	/**
	 * REQUEST_ADDRESS and REQUEST_PAY come back through onActivityResult, REQUEST_ORDER through
	 * onFinish, so each must stay distinct within its own channel.
	 */
	private final int REQUEST_ADDRESS = 2; // request地址列表，
	private final int REQUEST_ORDER = 10; // request
	private final int REQUEST_PAY = 20; // request

	private BuyerInfoBean buyerInfo = null;
	private GroupondetailBean grouponDetail = null;

	/**
	 * Unit price times quantity, computed once in readIntentData; it stays 0.00 when the price is
	 * empty or either value fails to parse.
	 */
	private Double totalPrice = 0.00; // 总支付金额
	/**
	 * 0 means no payment method yet and makes submitOrder stop with a hint; onFinish handles 1, 3
	 * and 5 as Alipay, UnionPay and WeChat.
	 */
	int payType = 0; // 支付方式
	/**
	 * Result of the last payment attempt as read by handlePayStatus: 1 and 2 count as paid, 0 and
	 * 3 as not paid. submitOrder resets it to 0 before each request.
	 */
	int payStatus = 0;
	// 支付
	private String orderCode = "";// 订单号

	public final String RESULT_SUCCESS = "success";
	public final String RESULT_FAIL = "fail";
	public final String RESULT_CANCEL = "cancel";

	@Override
	protected void initView() {
		// Must run before bindOrderView below, which reads grouponDetail and totalPrice set here;
		// the intent is expected to carry the detail under "groupon_oderInfo".
		readIntentData();

		m_TitleTxt.setText(getResources().getString(
				R.string.title_activity_grouponorder));
		emptyAddressLayout = (LinearLayout) findViewById(R.id.ll_groupon_order_address_empty);
		addressInfoLayout = (LinearLayout) findViewById(R.id.ll_groupon_order_address_info);
		receiverNameText = (TextView) findViewById(R.id.tv_address_user_name);
		receiverPhoneText = (TextView) findViewById(R.id.tv_address_user_phone);
		receiverAddressText = (TextView) findViewById(R.id.tv_address_user_address);
		addressArrow = (ImageView) findViewById(R.id.iv_groupon_order_arrow);

		productImage = (ImageView) findViewById(R.id.iv_groupon_order_logo);
		productTitle = (TextView) findViewById(R.id.tv_groupon_order_name);
		oldPriceText = (TextView) findViewById(R.id.tv_groupon_order_old_price);
		currentPriceText = (TextView) findViewById(R.id.tv_groupon_order_current_price);
		specText = (TextView) findViewById(R.id.tv_groupon_order_spec);
		buyNumText = (TextView) findViewById(R.id.tv_groupon_order_buy_num);
		totalText = (TextView) findViewById(R.id.tv_groupon_order_total);
		payableText = (TextView) findViewById(R.id.tv_groupon_order_payable);
		submitButton = (Button) findViewById(R.id.bt_groupon_order_submit);

		// 首次加载 订单信息
		bindOrderView();
	}

	// 读取上个页面传过来的 数据
	private void readIntentData() {
		grouponDetail = (GroupondetailBean) getIntent().getSerializableExtra(
				"groupon_oderInfo");
		spec1Value = grouponDetail.getSpec1_value();
		spec2Value = grouponDetail.getSpec2_value();
		buyNum = grouponDetail.getBuy_num();
		projectCode = grouponDetail.getProject_code();

		try {
			// Example: current price "12.5" and buy_num "2" give totalPrice 25.0. An empty or
			// non-numeric buy_num throws NumberFormatException, which the catch swallows, leaving
			// the total at 0.00.
			if (!TextUtils.isEmpty(grouponDetail.getCurrent_price())) {
				totalPrice = Double.parseDouble(grouponDetail
						.getCurrent_price())
						* Double.parseDouble(grouponDetail.getBuy_num());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 首次加载 订单信息
	private void bindOrderView() {
		// Without a detail picture the loading drawable itself is shown through the same square
		// options, so the image slot is never left blank.
		if (!TextUtils.isEmpty(grouponDetail.getProject_detail_pic())) {
			ImageLoader.getInstance().displayImage(grouponDetail.getProject_detail_pic(),
					productImage,
					ImageLoaderConfig.buildSquareOptions(R.drawable.loading));
		} else {
			ImageLoader.getInstance().displayImage("drawable://" + R.drawable.loading, productImage,
					ImageLoaderConfig.buildSquareOptions(R.drawable.loading));
		}

		if (!TextUtils.isEmpty(grouponDetail.getProject_title())) {
			productTitle.setText(grouponDetail.getProject_title());
		}

		if (!TextUtils.isEmpty(grouponDetail.getCurrent_price())) {
			currentPriceText.setText("￥" + grouponDetail.getCurrent_price());
		}

		// The strikethrough span covers the whole string, currency sign included, so the original
		// price appears crossed out.
		if (!TextUtils.isEmpty(grouponDetail.getOld_price())) {
			String old_price = "￥" + MoneyUtils.formatNumber(grouponDetail.getOld_price());
			SpannableString spannableString = new SpannableString(old_price);
			spannableString.setSpan(new StrikethroughSpan(), 0,
					old_price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			oldPriceText.setText(spannableString);
		}

		if (!TextUtils.isEmpty(buyNum)) {
			buyNumText.setText("x " + buyNum);
		}
		// Shown when at least one spec value is present; the two values are joined by two spaces.
		if (!TextUtils.isEmpty(spec1Value) || !TextUtils.isEmpty(spec2Value)) {
			specText.setText(spec1Value + "  " + spec2Value);
		}

		// Total and payable always show the same amount, since this page applies no discount; a
		// zero or unparsed total falls back to the fixed "￥0元" text.
		if (totalPrice > 0.00) {
			totalText.setText("￥" + MoneyUtils.formatTwoDecimals(String.valueOf(totalPrice)));
			payableText.setText("￥" + MoneyUtils.formatTwoDecimals(String.valueOf(totalPrice)));
		} else {
			totalText.setText("￥0元");
			payableText.setText("￥0元");
		}
	}

	// 读取上次选的地址
	private void refreshAddress() {
		// The selected buyer is kept in the OrderPayHelper singleton, so the choice made on the
		// address list page is visible here once that page returns.
		buyerInfo = OrderPayHelper.getInstance().getBuyerInfoBean();

		if (buyerInfo != null && !TextUtils.isEmpty(buyerInfo.getId())) {
			addressInfoLayout.setVisibility(View.VISIBLE);
			emptyAddressLayout.setVisibility(View.GONE);
			addressArrow.setVisibility(View.VISIBLE);

			// 填充数据
			addressId = buyerInfo.getId();
			receiverName = buyerInfo.getName();
			receiverPhone = buyerInfo.getMobile();
			// Parts are concatenated with no separator, province through room number, into the
			// single line that is shown and sent as receive_address.
			receiverAddress = buyerInfo.getProvince() + buyerInfo.getCity()
					+ buyerInfo.getCounty() + buyerInfo.getAddress()
					+ buyerInfo.getRoom_num();

			receiverNameText.setText(receiverName);
			receiverPhoneText.setText(receiverPhone);
			receiverAddressText.setText(receiverAddress);

		} else {// 空地址
			addressArrow.setVisibility(View.GONE);
			addressInfoLayout.setVisibility(View.GONE);
			emptyAddressLayout.setVisibility(View.VISIBLE);
		}
	}

	// 支付确认对话框
	private void showConfirmDialog() {
		if (confirmDialog == null) {
			confirmDialog = new PayConfirmDialog(this, getResources()
					.getString(R.string.list_method_unknow),
					new GrouponPayCallback(this));
		}
		confirmDialog.show();
	}

	final void submitOrder() {
		// Reset so an earlier success or cancel does not carry into this attempt.
		payStatus = 0;

		// With no network the method returns without any request or message.
		if (NetworkUtils.isNetworkAvailable(context)) {
			// Validation reads the shown receiver views rather than the receiver fields; any blank
			// one stops the request with the buyer-info hint.
			String userName = receiverNameText.getText().toString().trim();
			String mMobile = receiverPhoneText.getText().toString().trim();
			String mAddress = receiverAddressText.getText().toString().trim();

			if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(mMobile)
					|| TextUtils.isEmpty(mAddress)) {
				ToastHelper.showToast(
						this,
						getResources().getString(
								R.string.hint_pay_message_buyerinfo), Toast.LENGTH_SHORT);
				return;
			}

			if (payType == 0) {
				ToastHelper.showToast(this, getResources()
						.getString(R.string.list_method_unknow),
						Toast.LENGTH_SHORT);
				return;
			}
			
			GrouponorderRequestBean orderRequestJson = new GrouponorderRequestBean();
			orderRequestJson.userid = OrderPayHelper.getInstance()
					.getUserId();
			orderRequestJson.paytype = "" + payType;
			orderRequestJson.spec1_value = spec1Value;// 规格
			orderRequestJson.spec2_value = spec2Value;// 规格
			orderRequestJson.buy_amount = buyNum;
			orderRequestJson.addressid = addressId;
			orderRequestJson.project_code = projectCode;
			orderRequestJson.receive_name = receiverName;
			orderRequestJson.receive_address = receiverAddress;
			orderRequestJson.receive_tel = receiverPhone;

			// The reply is handled in onFinish under REQUEST_ORDER; request errors go through
			// onRequestErr.
			new GrouponorderRequest(ServiceManager.getInstance()
					.getRequestQueue(), this, orderRequestJson, "grouponorder",
					REQUEST_ORDER).run();

		}
	}

	/**
	 * 0 and 3 keep the page open and reload the address. 1 and 2 open the WZ group orders and
	 * close this page. Any other value does nothing.
	 */
	final void handlePayStatus() {

		switch (payStatus) {
		case 0:
		case 3:
			
			//支付取消了，重新读取地址列表
			refreshAddress();
			break;
		case 1:
		case 2:
			// 跳转页面 我的消费记录
			OrderPayHelper.getInstance().openWZGroupOrders(this);
			// Finishing removes this page from the back stack, so going back from the order list
			// does not return to the paid order.
			this.finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected View setContentView(LayoutInflater mInflater, ViewGroup parent,
			Bundle savedInstanceState) {
		return mInflater.inflate(R.layout.activity_grouponorder,
				parent, false);
	}

	@Override
	protected void processLogic() {
		// Shows either the saved buyer or the empty-address prompt, depending on what
		// OrderPayHelper holds at this point.
		refreshAddress();

	}

	@Override
	protected void setOnClickListener() {
		submitButton.setOnClickListener(this);
		emptyAddressLayout.setOnClickListener(this);
		addressInfoLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Both address layouts open the same picker; its result returns through onActivityResult
		// with REQUEST_ADDRESS.
		case R.id.ll_groupon_order_address_empty:// 空地址
		case R.id.ll_groupon_order_address_info:// 地址info
			// 跳转地址列表
			OrderPayHelper.getInstance().startChoice(this, REQUEST_ADDRESS);
			break;
		case R.id.bt_groupon_order_submit:
			// 验证地址
			if (buyerInfo == null) {
				ToastHelper.showToast(
						this,
						getResources().getString(
								R.string.hint_pay_message_buyerinfo), Toast.LENGTH_LONG);
			} else {
				showConfirmDialog();
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onFinish(String reqUrl_path, int reqcode, Object response) {
		super.onFinish(reqUrl_path, reqcode, response);

		switch (reqcode) {
		case REQUEST_ORDER:
			GrouponorderR grouponorderInfo = (GrouponorderR) response;

			// order_fee is parsed only for the Alipay extras; a non-numeric value throws here
			// before the pay page starts.
			double orderPayMony = Double.parseDouble(grouponorderInfo.getOrder_fee());

			String callbackurl = grouponorderInfo.getCallbackurl();
			// 保存支付流水号
			orderCode = grouponorderInfo.getOrder_code();

			Intent intent = new Intent(this, WzPayActivity.class);
			// The pay page gets the mode plus a trade number: the order code for Alipay, together
			// with callback URL and amount, and the tn field for UnionPay and WeChat. Other modes
			// get no trade number.
			intent.putExtra("pay_mode", payType);

			if (payType == 1) { // 支付宝
				intent.putExtra("tradeno", orderCode);
				intent.putExtra("callbackurl", callbackurl);
				intent.putExtra("totalPrice", orderPayMony);
			} else if (payType == 3) { // 银联
				intent.putExtra("tradeno", grouponorderInfo.getTn());
			} else if (payType == 5) { // 微信
				intent.putExtra("tradeno", grouponorderInfo.getTn());
			}

			// The pay page is started first and the chosen payment manager is then invoked from
			// this activity; the page's result comes back as REQUEST_PAY in onActivityResult.
			this.startActivityForResult(intent, REQUEST_PAY);

			// -----------------支付发送
			if (payType == 1) { // 支付宝
				// The Alipay amount is totalPrice formatted to two decimals, e.g. 25.0 becomes
				// "25.00"; the order code is appended to the body text and also passed as the
				// trade number.
				AlipayMgr
						.getInstance()
						.pay(this,
								payHandler,
								getResources().getString(
										R.string.information_pay_title),
								getResources().getString(R.string.information_pay_body)
										+ orderCode,
								String.format("%.2f", totalPrice), orderCode,
								callbackurl);

			} else if (payType == 3) { // 银联
				String tn = grouponorderInfo.getTn();
				// 将空的情况加入判断
				if (TextUtils.isEmpty(tn)) {
					ToastHelper.showToast(this,
							getResources().getString(R.string.payment_tn_null),
							Toast.LENGTH_SHORT);
				} else {
					UnionpayMgr.getInstance().pay(this, tn);
				}
			} else if (payType == 5) { // 微信
				if (!WechatPayMgr.getInstance(
						getApplicationContext()).api.isWXAppInstalled()) {
					ToastHelper.showToast(
							this,
							getResources().getString(
									R.string.information_wechat_not_install),
							Toast.LENGTH_LONG);
				} else {
					String tn = grouponorderInfo.getTn();
					// WeChat gets the tn with the current time in whole seconds, e.g. a
					// millisecond clock of 12345678 gives "12345".
					Long timestamp = System.currentTimeMillis() / 1000;
					WechatPayMgr.getInstance(
							getApplicationContext()).pay(tn,
							"" + timestamp);
				}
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

		// Results other than RESULT_OK are ignored, so backing out of the address list or the pay
		// page changes nothing here.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_ADDRESS:
				refreshAddress();
				break;
			case REQUEST_PAY: // 支付页面
				// A missing status extra reads as 0, which handlePayStatus treats as not paid and
				// answers by reloading the address.
				payStatus = data.getIntExtra("m_PayReturnStatus", 0);
				handlePayStatus();
				break;

			default:
				break;
			}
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

	// ------------------------------------有关支付
	private Handler payHandler = new com.valvitec.consumer.pay.ui.GrouponPayHandler(this);;

	/**
	 * Maps Alipay result codes onto payStatus and shows the detail text: success sets 1, cancel
	 * sets 3, and fail, check and unknown codes set 0, while a parameter error leaves payStatus as
	 * it was.
	 */
	public class GrouponPayHandler extends PaymentHandler {

		public GrouponPayHandler(Context ctx) {
			super(ctx);
		}

		@Override
		public void showMessage(int resultCode, int status, String detail) {
			switch (resultCode) {
			case AlixId.RQF_SUCCESS: {
				payStatus = 1;
				if (!TextUtils.isEmpty(detail)) {
					ToastHelper.showToast(GrouponorderActivity.this, detail,
							Toast.LENGTH_SHORT);
				}
			}
				break;
			case AlixId.RQF_PARAMS_ERROR:
				if (!TextUtils.isEmpty(detail)) {
					// 支付宝非法参数报错
					try {
						// The detail is parsed as JSON; an r_info of "signError" shows the fixed
						// signature message, while any other r_info, a missing r_info (getString
						// throws) or non-JSON detail shows the raw text.
						JSONObject json = new JSONObject(detail);
						String rInfo = json.getString("r_info");

						if (!TextUtils.isEmpty(rInfo)
								&& rInfo.equals("signError")) {

							ToastHelper.showToast(GrouponorderActivity.this,
									getResources().getString(R.string.alert_pay_alipay_signerror),
									Toast.LENGTH_SHORT);

						} else {
							ToastHelper.showToast(GrouponorderActivity.this, detail,
									Toast.LENGTH_SHORT);
						}

					} catch (JSONException e) {
						ToastHelper.showToast(GrouponorderActivity.this, detail,
								Toast.LENGTH_SHORT);
					}
				}
				break;

			case AlixId.RQF_CANCEL:
			{
				payStatus = 3;
				if (!TextUtils.isEmpty(detail)) {
					try {
						// A parsed detail shows its "m" field, an empty string when absent; an
						// unparsable or empty detail shows the generic cancel text.
						JSONObject jsonObject = new JSONObject(detail);
						if (!TextUtils.isEmpty(jsonObject.toString())) {
							ToastHelper.showToast(GrouponorderActivity.this,
									jsonObject.optString("m"), Toast.LENGTH_SHORT);
						} else {
							ToastHelper.showToast(GrouponorderActivity.this,
									getResources().getString(R.string.alert_pay_operate_cancel), Toast.LENGTH_SHORT);
						}
					} catch (Exception e) {
						ToastHelper.showToast(GrouponorderActivity.this,
								getResources().getString(R.string.alert_pay_operate_cancel), Toast.LENGTH_SHORT);
					}
				} else {
					ToastHelper.showToast(GrouponorderActivity.this,
							getResources().getString(R.string.alert_pay_operate_cancel), Toast.LENGTH_SHORT);
				}
			}
				break;

			case AlixId.RQF_FAIL: {
				payStatus = 0;
				if (!TextUtils.isEmpty(detail)) {
					ToastHelper.showToast(GrouponorderActivity.this, detail,
							Toast.LENGTH_SHORT);
				}
			}
				break;

			case AlixId.RQF_CHECK: {
				payStatus = 0;
				if (!TextUtils.isEmpty(detail)) {
					ToastHelper.showToast(GrouponorderActivity.this, detail,
							Toast.LENGTH_SHORT);
				}
			}
				break;

			default: {
				payStatus = 0;
				if (!TextUtils.isEmpty(detail)) {
					ToastHelper.showToast(GrouponorderActivity.this, detail,
							Toast.LENGTH_SHORT);
				}
			}
				break;
			}
		}
	};

}
