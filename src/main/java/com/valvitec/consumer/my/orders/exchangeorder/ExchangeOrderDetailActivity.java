/*
 * Shows one exchange order's details and lets the user confirm receipt. initView reads the order
 * id from the "orderid" intent extra. processLogic then hides the content and sends a detail
 * request under request code 10. onFinish binds the returned FreeExchangeOrderBean, which stores
 * the order code and shows the confirm button only for status 2. Clicking that button sends a
 * confirm-receipt request with the stored code. The reply hides the button, toasts the server
 * message, sets RESULT_OK and closes the screen. Failed requests go to onRequestErr.
 */
package com.valvitec.consumer.my.orders.exchangeorder;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.my.orders.OrderNavigator;
import com.valvitec.consumer.my.orders.bean.FreeExchangeOrderBean;
import com.valvitec.consumer.my.orders.protocol.ExOrderDetailRequest;
import com.valvitec.consumer.my.orders.protocol.ExOrderDetailRequestBean;
import com.valvitec.consumer.my.wallet.WalletNavigator;
import com.valvitec.consumer.my.wallet.protocol.ConfimReceiptR;
import com.valvitec.consumer.my.wallet.protocol.ConfimReceiptRequest;
import com.valvitec.consumer.my.wallet.protocol.ConfimReceiptRequestBean;
import com.valvitec.integration.ServiceManager;

public class ExchangeOrderDetailActivity extends BaseActivity implements
		OnClickListener {
	
	// 订单详情内容区域
	private ScrollView contentView;
	// 确认收货按钮
	private TextView confirmButton;
	// 订单编号
	private TextView orderCodeText;
	// 订单状态
	private TextView statusNoteText;
	// 商品图片
	private ImageView productImage;
	// 商品名称
	private TextView productNameText;
	// 商品价格
	private TextView productPriceText;
	// 商品数量
	private TextView productNumText;
	// 收货人
	private TextView receiverNameText;
	// 收货人手机号
	private TextView receiverMobileText;
	// 收货地址
	private TextView receiverAddressText;
	// 总金额
	private TextView totalMoneyText;
	// 白拿券
	private TextView ticketMoneyText;
	// 实付款
	private TextView truePayText;
	// 配送方式
	private TextView deliveryTypeText;
	// 订单编号
	private String orderCode;
	//订单ID
	private String orderId;
	
	
	/**
	 * Request code for the confirm-receipt call. onFinish tells replies apart by this code and by
	 * the literal 10 used for the detail request.
	 */
	private final int REQUEST_CONFIRM_RECEIPT = 1;
	
	@Override
	protected void processLogic() {
		// Loads the details as soon as the screen's logic starts. Nothing shows until the reply
		// arrives, because requestDetail hides the content first.
		requestDetail();
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText("详情");
		
		contentView = (ScrollView) getViewById(R.id.content_view);
		confirmButton = (TextView) findViewById(R.id.confirm_receipt);
		orderCodeText = (TextView) findViewById(R.id.order_code);
		statusNoteText = (TextView) findViewById(R.id.order_status);
		productImage = (ImageView) findViewById(R.id.product_img);
		productNameText = (TextView) findViewById(R.id.product_name);
		productPriceText = (TextView) findViewById(R.id.product_price);
		productNumText = (TextView) findViewById(R.id.product_num);
		receiverNameText = (TextView) findViewById(R.id.receiver_name);
		receiverMobileText = (TextView) findViewById(R.id.receiver_mobile);
		receiverAddressText = (TextView) findViewById(R.id.receiver_address);
		totalMoneyText = (TextView) findViewById(R.id.total_money);
		ticketMoneyText = (TextView) findViewById(R.id.ticket_money);
		truePayText = (TextView) findViewById(R.id.true_pay_money);
		deliveryTypeText = (TextView) findViewById(R.id.deliver_type);
		// Reads the id now so requestDetail can send it. Without the extra, orderId stays null and
		// the request carries null.
		loadOrderId();
	}
	
	private void loadOrderId(){
		// A null Intent leaves orderId null.
		if(getIntent() != null){
			orderId = getIntent().getStringExtra("orderid");
		}
	}
	
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_receipt:
			//确认收货请求
			confirmReceipt();
			break;
		default:
			break;
		}
	}
	
	//绑定订单数据
	private void bindOrder(FreeExchangeOrderBean order){
		contentView.setVisibility(View.VISIBLE);
		// Kept for confirmReceipt, which sends this code rather than orderId. It stays null until
		// a detail reply has been bound.
		orderCode = order.getOrder_code();
		orderCodeText.setText(getResources().getString(R.string.order_code_txt) + order.getOrder_code());
		
		productNameText.setText(order.getProduct_name());
		// Each amount is passed through MoneyUtils.fenToYuanFixed and prefixed with the currency
		// symbol string. The total, ticket and paid amounts below use the same pattern.
		productPriceText.setText(getResources().getString(R.string.rmb_symbol) + MoneyUtils.fenToYuanFixed(order.getWzprice()));
		// Example: a product_num of 3 shows as "x3".
		productNumText.setText("x" + order.getProduct_num());
		
		//收货人等信息
		receiverNameText.setText(order.getOrder_name());
		receiverMobileText.setText(order.getOrder_mobile());
		receiverAddressText.setText(order.getOrder_address());
		
		statusNoteText.setText(order.getStatus_note());
		
		deliveryTypeText.setText(order.getDeliverytype());
		
		totalMoneyText.setText(getResources().getString(R.string.rmb_symbol) + MoneyUtils.fenToYuanFixed(order.getTotal_money()));
		ticketMoneyText.setText(getResources().getString(R.string.rmb_symbol) + MoneyUtils.fenToYuanFixed(order.getTicket_money()));
		truePayText.setText(getResources().getString(R.string.rmb_symbol) + MoneyUtils.fenToYuanFixed(order.getTrue_money()));
		// TextUtils.isEmpty also catches null, so a missing thumbnail URL shows the square
		// placeholder directly without calling ImageLoader.
		if(TextUtils.isEmpty(order.getThumb_pic())){
			productImage.setImageResource(R.drawable.common_loadimg_square);
		}else{
			// The options are built around the same placeholder drawable.
			ImageLoader.getInstance().displayImage(order.getThumb_pic(), productImage,
					ImageLoaderConfig.buildSquareOptions(R.drawable.common_loadimg_square));
		}
		
		// Each operlist entry becomes its own text row.
		showOperList(order.getOperlist());
		
		// Status 2 is the only one that shows the confirm button; every other status hides it.
		confirmButton.setVisibility(order.getStatus() == 2 ? View.VISIBLE : View.GONE);
		
	}
	
	//逐行显示操作说明
	private void showOperList(String[] operList){
		// A null or empty list adds no rows.
		if(operList == null || operList.length == 0){
			return;
		}
		// Rows are appended after whatever this layout already holds.
		LinearLayout layout = (LinearLayout) findViewById(R.id.product_show_layout);
		
		for (int i = 0; i < operList.length; i++) {
			// New params for each row: full width, and as tall as its text.
			LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			
			TextView noteText = new TextView(this);
			// Top padding from relative_margin spaces the rows apart. Text size is set in sp, so
			// it scales with the user's font setting.
			noteText.setPadding(0, (int) getResources().getDimension(R.dimen.relative_margin), 0, 0);
			noteText.setTextColor(getResources().getColor(R.color.activity_title_color));
			noteText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			noteText.setText(operList[i]);
			
			noteText.setLayoutParams(params);
			
			layout.addView(noteText);
		}
		
	}
	
	//加载订单详情请求
	private void requestDetail(){
		// The content stays hidden until bindOrder makes it visible, so an error or a null reply
		// leaves the screen blank.
		contentView.setVisibility(View.GONE);
		ExOrderDetailRequestBean bean = new ExOrderDetailRequestBean();
		bean.userid = OrderNavigator.getInstance().getUserId();
		bean.orderid=orderId;
		// Request code 10 is the one onFinish matches to bind the order details.
		new ExOrderDetailRequest(ServiceManager.getInstance().getRequestQueue(),
				this, bean, "", 10).run();
		
	}
	
	//确认收货请求
	private void confirmReceipt(){
		// Without a network nothing is sent and no message is shown, and the button stays visible.
		if (NetworkUtils.isNetworkAvailable(this)) {
			ConfimReceiptRequestBean config = new ConfimReceiptRequestBean();
			// The user id comes from WalletNavigator.getUserId here but from the order token in
			// requestDetail. Each request keeps its own source.
			config.userid = WalletNavigator.getInstance().getUserId();
			// orderCode comes from the last bound detail reply.
			config.ordercode = orderCode;
			new ConfimReceiptRequest(ServiceManager.getInstance()
					.getRequestQueue(), this, config, "confimReceipt",
					REQUEST_CONFIRM_RECEIPT).run();
		}
	}
	
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.exchange_order_detail_activity, container,false);
		return view;
	}

	@Override
	protected void setOnClickListener() {
		confirmButton.setOnClickListener(this);
	}

	
	@Override
	public void onFinish(String requestType, int requestCode, Object object) {
		// Base handling runs before the switch below acts on the request code.
		super.onFinish(requestType, requestCode, object);
		
		switch (requestCode) {
		case REQUEST_CONFIRM_RECEIPT:
			ConfimReceiptR response = (ConfimReceiptR) object;
			// Hidden before finish so a second confirm cannot be sent.
			confirmButton.setVisibility(View.GONE);
			Toast.makeText(this, response.getMsg(), Toast.LENGTH_LONG).show();
			// Tells an activity that started this screen for a result that the receipt request
			// completed.
			setResult(RESULT_OK);
			finish();
			break;
		case 10:
			FreeExchangeOrderBean orderBean = (FreeExchangeOrderBean) object;
			// A null reply is ignored, and the content stays hidden.
			if(orderBean != null){
				bindOrder(orderBean);
			}
			break;
		}
	}

	@Override
	public boolean onRequestErr(String requestType, int requestCode, int stateCode, String errorMsg) {
		super.onRequestErr(requestType, requestCode, stateCode, errorMsg);
		// Every error except state code -11 is shown as a short toast; -11 shows nothing.
		if(stateCode != -11){
			ToastHelper.showToast(this, errorMsg, Toast.LENGTH_SHORT);
		}
		return false;
	}

}
