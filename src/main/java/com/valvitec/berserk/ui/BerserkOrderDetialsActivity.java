/*
 * Shows one flash-sale order's details and lets the buyer call the supplier or confirm receipt.
 * The caller passes the order code as an extra. processLogic reads it, then either sends the user
 * to login and closes, or requests the detail with flag 0. onFinish routes replies by flag: flag 0
 * parses the detail with Gson and fills the views through setData, and flag 1 handles the receipt
 * confirmation sent by getReceipt. A successful confirmation sets isSubmit, and leaving through
 * the back button or the back key then returns RESULT_OK to the caller.
 */
package com.valvitec.berserk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.berserk.bean.response.BerserkOrderDetail;
import com.valvitec.berserk.bean.response.BerserkOrderDetailInfo;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.http.HttpCallback;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

import java.sql.Date;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 疯抢 订单详情
 * 
 */
public class BerserkOrderDetialsActivity extends BaseActivity implements
		HttpCallback {
	// 标题栏
	private TextView tvTitle;
	// 返回按钮
	private Button btnBack;
	// 编辑按钮
	private Button btnOption;
	// 收货人名称
	private TextView tvNameValue;
	// 收货人地址
	private TextView tvAddress;
	// 收货人电话
	private TextView tvPhoneNum;
	// 订单单号
	private TextView tvOrderCode;
	// 订单状态值
	private TextView tvOrderStatus;
	private TextView tvOrderMsg;
	// 呼叫电话
	private ImageView ivTellPhone;
	// 店铺名称
	private TextView tvShopname;
	// 商品图标
	private ImageView ivProjectIcon;
	// 商品名称
	private TextView tvProjectName;
	// 商品单价
	private TextView tvUnitPrice;
	// 商品规格
	private TextView tvSpec;
	// 商品购买数量
	private TextView tvBuyNum;
	// 商品合计价格
	private TextView tvTotalPrice;
	// 创建时间
	private TextView tvOrderTime;
	// 付款时间
	private TextView tvPayTime;
	// 发送时间
	private TextView tvSendTime;
	// 确认收货时间
	private TextView tvRecvTime;
	// 7天退换货
	private TextView tvSeven;
	// 运费
	private TextView tvFreeFreight;
	// 确认收货
	private TextView tvReceipt;

	/**
	 * Full parsed reply from the detail request. mOrderDetailInfo holds its datainfo part and is
	 * what setData and the click handlers read, so it stays null until a detail load succeeds.
	 */
	private BerserkOrderDetail mOrderDetial;
	private BerserkOrderDetailInfo mOrderDetailInfo;
	private String order_code;
	/**
	 * Set only after the server confirms receipt; both exit paths check it to return RESULT_OK so
	 * the caller can refresh.
	 */
	private boolean isSubmit;

	// ----------------Activity启动----------------------
	public static void actionLaunch(Context mContext, String order_code,
			int requestCode) {
		// Started for a result so the caller's request code comes back with RESULT_OK after a
		// confirmed receipt; the context must be an Activity because of the cast below.
		Intent mIntent = new Intent(mContext, BerserkOrderDetialsActivity.class);
		mIntent.putExtra("order_code", order_code);
		((Activity) mContext).startActivityForResult(mIntent, requestCode);
	}

	// ----------------友盟统计----------------------
	@Override
	protected void onResume() {
		super.onResume();
		// Page name for the analytics session; onPause ends the same page name, so the two strings
		// must stay matched.
		MobclickAgent.onPageStart(getResources().getString(
				R.string.order_details));
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent
				.onPageEnd(getResources().getString(R.string.order_details));
		MobclickAgent.onPause(this);
	}

	// Flow Logic
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return LayoutInflater.from(this).inflate(
				R.layout.fq_act_berserk_detail_view, null);
	}

	@Override
	protected void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnOption = (Button) findViewById(R.id.btn_option);
		tvOrderCode = (TextView) findViewById(R.id.tv_order_code);
		tvOrderStatus = (TextView) findViewById(R.id.tv_order_status);
		tvOrderMsg = (TextView) findViewById(R.id.tv_msg);
		tvPhoneNum = (TextView) findViewById(R.id.tv_phone_number);
		tvNameValue = (TextView) findViewById(R.id.tv_name_value);
		tvAddress = (TextView) findViewById(R.id.tv_address_values);
		tvShopname = (TextView) findViewById(R.id.tv_orderitem_shopname);
		ivTellPhone = (ImageView) findViewById(R.id.iv_phone);
		ivProjectIcon = (ImageView) findViewById(R.id.iv_project_icon);
		tvProjectName = (TextView) findViewById(R.id.tv_project_name);
		tvUnitPrice = (TextView) findViewById(R.id.tv_unit_price);
		tvSpec = (TextView) findViewById(R.id.tv_spec);
		tvBuyNum = (TextView) findViewById(R.id.tv_buy_num);
		tvTotalPrice = (TextView) findViewById(R.id.tv_totalprice);
		tvOrderTime = (TextView) findViewById(R.id.tv_order_time);
		tvPayTime = (TextView) findViewById(R.id.tv_pay_time);
		tvSendTime = (TextView) findViewById(R.id.tv_send_time);
		tvSeven = (TextView) findViewById(R.id.tv_seven_text);
		tvFreeFreight = (TextView) findViewById(R.id.tv_free_freight);
		tvTitle.setText(getResources().getString(R.string.order_details));
		tvReceipt = (TextView) findViewById(R.id.tv_receipt);
		tvRecvTime = (TextView) findViewById(R.id.tv_recv_time);
		btnOption.setVisibility(View.INVISIBLE);
	}

	@Override
	protected void processLogic() {
		// The order code has to be read before loadData, which sends it; a missing extra leaves it
		// null.
		order_code = getIntent().getStringExtra("order_code");
		String isLoginSuccess = MyApplication.getInstance().getStrValue(
				Constant.str_isLoginSuccess);
		// Only the stored value "1" counts as logged in; otherwise the login screen opens and this
		// screen closes without requesting anything.
		if (!isLoginSuccess.equals("1")) {
			UIHelper.showLogin(BerserkOrderDetialsActivity.this, -1);
			this.finish();
			return;
		}
		loadData();
	}

	private void loadData() {
		// The final 0 is the flag that onFinish uses to treat the reply as the order detail; the
		// reply arrives through this activity's HttpCallback methods.
		request = HttpFactory.getFQOrderDetials(this, this, order_code,
				threadName, 0);
		request.setDebug(true);
	}

	@Override
	protected void setOnClickListener() {
		btnBack.setOnClickListener(relativeOnclick);
		ivTellPhone.setOnClickListener(relativeOnclick);
		tvReceipt.setOnClickListener(relativeOnclick);
	}

	private View.OnClickListener relativeOnclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 返回
			case R.id.btn_back:
				// Returns RESULT_OK only when receipt was confirmed here, the same rule as
				// onBackPressed.
				if (isSubmit) {
					setResult(Activity.RESULT_OK);
				}
				finish();
				break;
			case R.id.iv_phone:
				// 拨打供应商电话
				String msg = mOrderDetailInfo.getSupplier_tel();
				new StyledDialogBuilder(BerserkOrderDetialsActivity.this)
						.build()
						.setTitle("呼叫")
						.setMessage(msg)
						.setPositiveButton("呼叫",
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// ACTION_CALL places the call directly instead of opening
										// the dialer, which needs the CALL_PHONE permission.
										Intent intent = new Intent(
												Intent.ACTION_CALL, Uri
														.parse("tel:"
																+ mOrderDetailInfo
																		.getSupplier_tel()));
										startActivity(intent);
									}
								})
						.setNegativeButton("取消", new View.OnClickListener() {
							@Override
							public void onClick(View v) {

							}
						}).show();
				break;
			case R.id.tv_receipt:
				// 点击确认收货
				if ("3".equals(mOrderDetailInfo.getOrder_status_bie())) {
					getReceipt();
				}
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onStartRequest(String threadName) {
		openDialog();
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		switch (flag) {
		case 0: // 加载订单详情
			if (!success) {
				MessageToast.showToast("服务器出现异常", Toast.LENGTH_SHORT);
			} else {
				// A null result means the text could not be parsed; a parsed reply whose code is
				// not 1 shows the server's msg instead.
				mOrderDetial = parseCookbookResponse(respond);
				if (mOrderDetial == null) {
					MessageToast.showToast("服务器出现异常", Toast.LENGTH_SHORT);
				} else {
					if (mOrderDetial.getCode() != 1) {
						MessageToast.showToast("" + mOrderDetial.getMsg(), Toast.LENGTH_SHORT);
					} else {
						// A successful reply without datainfo leaves the screen unchanged and
						// shows no message.
						if (mOrderDetial.getDatainfo() != null) {
							mOrderDetailInfo = mOrderDetial.getDatainfo();
							setData();
						}
					}
				}
			}
			break;
		case 1: // 订单确认收货
			if (!success) {
				MessageToast.showToast("服务器出现异常", Toast.LENGTH_SHORT);
			} else {
				// 解析返回的json
				try {
					JSONObject json = new JSONObject(respond);
					// A missing code reads as 0 and counts as failure; the server's msg is shown
					// whatever the code.
					int code = json.optInt("code");
					String msg = json.optString("msg");
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					if (code == 1) {
						// Updates the local copy instead of reloading, so the receipt click check
						// now sees "5" and the button stays hidden.
						mOrderDetailInfo.setOrder_status_bie("5");
						tvOrderStatus.setText("交易完成");
						tvReceipt.setVisibility(View.GONE);
						isSubmit = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		}
	}

	private void setData() {
		if (mOrderDetailInfo != null) {
			MyApplication.getImageLoader(getApplicationContext())
					.displayImage(
							mOrderDetailInfo.getProject_detail_pic(),
							ivProjectIcon);
			tvOrderCode.setText("单号 " + mOrderDetailInfo.getOrder_code());
			// Concatenating with "" gives setText a String whatever type the getter returns.
			tvOrderStatus
					.setText(mOrderDetailInfo.getOrder_status() + "");
			tvNameValue.setText(mOrderDetailInfo.getReceive_name());
			tvAddress.setText(mOrderDetailInfo.getReceive_address());
			tvPhoneNum.setText(mOrderDetailInfo.getReceive_tel());
			tvShopname.setText(mOrderDetailInfo.getSupplier_name());
			tvProjectName.setText(mOrderDetailInfo.getProject_name());
			tvUnitPrice.setText(mOrderDetailInfo.getCurrent_price());
			tvBuyNum.setText("x " + mOrderDetailInfo.getBuy_amount());
			tvTotalPrice
					.setText("￥" + mOrderDetailInfo.getBuy_total_price());
			// Each spec is added only when its value is non-empty; for example spec1 "Size"/"L"
			// with an empty spec2 gives "Size:L ".
			StringBuffer sb = new StringBuffer();
			if (!TextUtils.isEmpty(mOrderDetailInfo.getSpec1_value())) {
				sb.append(mOrderDetailInfo.getSpec1_name() + ":"
						+ mOrderDetailInfo.getSpec1_value() + " ");
			}
			if (!TextUtils.isEmpty(mOrderDetailInfo.getSpec2_value())) {
				sb.append(mOrderDetailInfo.getSpec2_name() + ":"
						+ mOrderDetailInfo.getSpec2_value());
			}

			tvSpec.setText(sb);
			tvOrderMsg.setText(getResources().getString(
					R.string.order_status_msg_two));

			// Entries 0 to 3 fill the order, payment, shipping and receipt time rows, in that
			// order. Each row is made visible only when the array is long enough and that entry is
			// non-empty, so a two-entry list shows just the first two rows.
			String[] oPerlist = mOrderDetailInfo.getOperlist();
			if (oPerlist != null) {
				if (oPerlist.length > 0 && !TextUtils.isEmpty(oPerlist[0])) {
					tvOrderTime.setVisibility(View.VISIBLE);
					tvOrderTime.setText(mOrderDetailInfo.getOperlist()[0]);
				}
				if (oPerlist.length > 1 && !TextUtils.isEmpty(oPerlist[1])) {
					tvPayTime.setVisibility(View.VISIBLE);
					tvPayTime.setText(mOrderDetailInfo.getOperlist()[1]);
				}
				if (oPerlist.length > 2 && !TextUtils.isEmpty(oPerlist[2])) {
					tvSendTime.setVisibility(View.VISIBLE);
					tvSendTime.setText(mOrderDetailInfo.getOperlist()[2]);
				}
				if (oPerlist.length > 3 && !TextUtils.isEmpty(oPerlist[3])) {
					tvRecvTime.setVisibility(View.VISIBLE);
					tvRecvTime.setText(mOrderDetailInfo.getOperlist()[3]);
				}
			}
			// Only the exact string "0" hides the seven-day return label; any other value, null
			// included, shows it.
			if ("0".equals(mOrderDetailInfo.getIs_7day())) {
				tvSeven.setVisibility(View.GONE);
			} else {
				tvSeven.setVisibility(View.VISIBLE);
			}
			// Exact string match, so "0" shows the free-shipping text while "0.00" shows "运费
			// ￥0.00".
			if ("0".equals(mOrderDetailInfo.getExpress_sum_price())) {
				tvFreeFreight.setText("免运费");
			} else {
				tvFreeFreight.setText("运费 ￥"
						+ mOrderDetailInfo.getExpress_sum_price());
			}
			if ("3".equals(mOrderDetailInfo.getOrder_status_bie())) {
				tvReceipt.setVisibility(View.VISIBLE);
			}
			if (mOrderDetailInfo != null
					&& !TextUtils.isEmpty(mOrderDetailInfo.getSupplier_tel())) {
				ivTellPhone.setVisibility(View.VISIBLE);
			} else {
				ivTellPhone.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Any Gson exception is printed and turned into null, which onFinish reports as a server
	 * error.
	 */
	private BerserkOrderDetail parseCookbookResponse(String response) {
		BerserkOrderDetail detailInfo = null;
		try {
			Gson gson = new Gson();
			detailInfo = gson.fromJson(response, BerserkOrderDetail.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return detailInfo;
	}

	@Override
	public void onScokedTimeOut(boolean result) {
		closeDialog();
		// The loading dialog is closed in every case, but the timeout message shows only when
		// result is true.
		if (result) {
			alertToast("连接超时");
		}
	}

	// 确认收货
	private void getReceipt() {
		// Reads the user id stored under "myuserid"; the final 1 is the flag that sends the reply
		// to the receipt branch of onFinish.
		String userid = MyApplication.getInstance()
				.getStrValue("myuserid");
		request = HttpFactory.setFqReceive(this, this, userid,
				order_code, "order_code", 1);
		request.setDebug(true);
	}

	/**
	 * 时间戳转换
	 */
	public static String getStrTime(String cc_time) {
		String re_StrTime = null;
		// Converts a Unix time in seconds to local "yyyy-MM-dd HH:mm:ss" text. For example "60"
		// becomes 60000 ms, one minute after the epoch in the device time zone. A non-numeric
		// string throws NumberFormatException.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long lcc_time = Long.valueOf(cc_time);
		re_StrTime = sdf.format(new Date(lcc_time * 1000L));
		return re_StrTime;
	}

	@Override
	public void onBackPressed() {
		// Same result rule as the back button, so the list reloads after a confirmed receipt.
		if (isSubmit) {
			setResult(Activity.RESULT_OK);
		}
		super.onBackPressed();
	}
}
