/*
 * Collects a delivery recipient and a payment method for a pending shopping order, submits the
 * order, and hands the server's reply to Alipay or UnionPay. The recipient comes from the current
 * saved buyer address when it has an id (hasMSG true). Otherwise it comes from editable fields
 * prefilled from the user profile, with the address filled by a countdown-driven location lookup
 * that reports to locHandler. Submitting sends an add-order request with flag 10, and onFinish
 * parses the reply, keeps the trade number, registers a first-time address and starts the chosen
 * payment. Alipay results reach mPayHandler and other activity results reach payResult; both set
 * nPayReturnStatus and call updateStatus, whose flag-11 request ends by opening the order list.
 */
package com.valvitec.consumer.ui.shopping;

import com.valvitec.common.text.KeywordFormatter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.pay.alipay.AlipayMgr;
import com.pay.alipay.Result;
import com.pay.unionpay.UnionpayMgr;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.MyLoc;
import com.valvitec.consumer.bean2.request.OrderRequest;
import com.valvitec.consumer.bean2.request.UpdateOrderStatusRequest;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.location.GetMyLocation;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.module.shoppingcartandbuy.BuyOrderDataInfo;
import com.valvitec.consumer.module.shoppingcartandbuy.Buytinfo_base;
import com.valvitec.consumer.module.shoppingcartandbuy.PlaceanorderMgr;
import com.valvitec.consumer.module.shoppingcartandbuy.PlaceanorderRequest;
import com.valvitec.consumer.ui.booking.MineOrderActivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.util.Util;

/**
 * 收货人（配送客户）
 */
public class ShoppingOrderActivity extends BaseActivity implements Animation.AnimationListener {

	/**
	 * Request code for ChoiceBuyerInfoActivity; onActivityResult compares requestCode against the
	 * literal 4, which has the same value.
	 */
	public final static int REQUESTCODE = 4;
	/**
	 * True while a saved buyer address is shown. It decides which fields onClick reads on submit
	 * and whether an address id is sent, and it becomes true after the first successful order.
	 */
	private boolean hasMSG;
	private Button title_btn_left;
	private LinearLayout ll_buyerinfo_exist;
	private LinearLayout ll_buyerinfo_noexist;
	private TextView tv_buyername;
	private TextView tv_buyerphone;
	private TextView tv_buyeraddress;
	private EditText et_buyername;
	private EditText et_buyerphone;
	private EditText et_buyeraddress;
	private Button submit;
	private ProgressBar par;
	private ImageView selectAddr;
	/**
	 * The running location countdown, replaced in setLocation and cancelled when a location result
	 * arrives and in onDestroy.
	 */
	private MyCount mc;
	private double lat = 0.0;
	private double lon = 0.0;
	private String buyerName = null;
	private String buyerPhone = null;
	private String buyerAddress = null;
	/**
	 * Id of the saved address, taken from the current buyer address or, on a first order, from the
	 * server reply.
	 */
	private String buyerAddressid = null;

	/**
	 * Set by checkListener to "1" for the Alipay radio button and "3" for the bank radio button;
	 * onFinish branches on these two values.
	 */
	private String strPayment = "1";
	/**
	 * Overwritten in initView by the "Orderclass" extra, which is null when the intent lacks it.
	 */
	private String strOrderclass = "2";
	/**
	 * Trade number from the add-order reply, used as the order id for Alipay and for the status
	 * update.
	 */
	private String strCurOrderID = "";

	private double totalPrice;
	private TextView shopPrice;

	private RadioGroup rg_shoppingorder_payment;
	private Buytinfo_base info;
	private Animation shake;
	private RelativeLayout shoppingCarList;
	private ImageView delete1;
	private ImageView delete2;
	private GetMyLocation getMyLocation;

	/**
	 * Taken from PlaceanorderMgr in getIntentData and replaced when ChoiceBuyerInfoActivity
	 * returns result 1000 with a new one.
	 */
	private BuyOrderDataInfo buyOrderDataInfo;
	private Handler mHandler;

	/**
	 * 处理定位结果
	 */
	Handler locHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// what 0 comes from MyCount.onFinish when the countdown ends; what 1 comes from
			// GetMyLocation and carries a MyLoc in obj.
			switch (msg.what) {
				case 0:// 倒计时已结束，仍在定位中则还原界面
					// The progress bar is still visible only if no location result has already
					// restored the icon.
					if (par.getVisibility() == View.VISIBLE) {
						par.setVisibility(View.GONE);
						selectAddr.setVisibility(View.VISIBLE);
					}
					break;
				case 1://定位结束后
					par.setVisibility(View.GONE);
					selectAddr.setVisibility(View.VISIBLE);
					// MyApplication holds the coordinates as strings, and they are parsed and
					// copied only when the latitude differs from the stored one.
					if (lat != Double.parseDouble(MyApplication.lat)) {
						lat = Double.parseDouble(MyApplication.lat);
						lon = Double.parseDouble(MyApplication.lon);
					}
					MyLoc loc = (MyLoc) msg.obj;
					try {
						// Cancelling the countdown stops further ticks from starting new lookups;
						// any exception in this block finishes the activity.
						mc.cancel();
						closeDialog();// 关闭转动效果
						String addr = loc.getAddr();
						// A null address means the lookup gave no place name, so the field is
						// cleared and an error toast is shown.
						if (addr == null) {
							et_buyeraddress.setText("");
							alertToast("网络出现异常获取城市失败");
						} else {
							et_buyeraddress.setText(loc.getAddr());
							et_buyeraddress.setTextColor(Color.BLACK);
						}
					} catch (Exception e) {
						e.printStackTrace();
						finish();
					}
					break;
				case 2:
					break;
			}
		}
	};

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_dingdan_writer, null);
		return view;
	}

	@Override
	protected void initView() {
		getIntent().getIntExtra("showPaymentType", 0);
		/** 为该订单分配分类号 ***/
		strOrderclass = getIntent().getStringExtra("Orderclass");
		// Must run before processLogic, which reads the buyOrderDataInfo that this call sets.
		this.getIntentData();
		shoppingCarList = getRelativeLayout(R.id.shoppingCarList);
		delete1 = getImageView(R.id.delete1);
		delete2 = getImageView(R.id.delete2);
		title_btn_left = getButton(R.id.title_btn_left);
		ll_buyerinfo_exist = getLinearLayout(R.id.ll_buyerinfo_exist);
		ll_buyerinfo_noexist = getLinearLayout(R.id.ll_buyerinfo_noexist);
		tv_buyername = getTextView(R.id.tv_buyername);
		tv_buyerphone = getTextView(R.id.tv_buyerphone);
		tv_buyeraddress = getTextView(R.id.tv_buyeraddress);
		et_buyername = getEditText(R.id.userName_dingdan);
		et_buyerphone = getEditText(R.id.userTel_dingdan);
		et_buyeraddress = getEditText(R.id.userAddr_dingdan);
		par = (ProgressBar) findViewById(R.id.pBar);
		selectAddr = getImageView(R.id.selectImg_addr);
		shopPrice = getTextView(R.id.dingdan_price);
		rg_shoppingorder_payment = (RadioGroup) findViewById(R.id.rg_shoppingorder_payment);

		/*
		 * 电话号码输入有误时使用的抖动动画
		 */
		shake = AnimationUtils.loadAnimation(this, R.anim.shake2);
		shake.setAnimationListener(this);//为该动画添加监听器
		// Sets the phone length limit from the first character: a number starting with "1" is
		// capped at 11 characters and any other at 12. For example, "0571…" may reach 12.
		et_buyerphone.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String ywphone = et_buyerphone.getText().toString();
				// The empty check keeps substring(0, 1) from throwing on an empty field.
				if (!ywphone.equals("")) {
					if (ywphone.substring(0, 1).equals("1")) {
						// 输入完11号后不能再进行输入
						et_buyerphone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
					} else {// 固话可以输入12个字
						et_buyerphone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		submit = getButton(R.id.submit);

		mHandler = new Handler();
	}

	private void getIntentData() {
		// The pending order comes from the PlaceanorderMgr singleton. The buyer address manager,
		// when present, is initialised with the application context before setUserData reads its
		// current address.
		buyOrderDataInfo = PlaceanorderMgr.getInstance().getBuyOrderDataInfo();
		MyLogUtil.i("订单数据------》" + buyOrderDataInfo.toString());

		//添加收货人模块初始化
		if (WZMainMgr.getInstance().getBuyerAddrsMgr() != null) {
			MyLogUtil.i("收货人模块------》");
			WZMainMgr.getInstance().getBuyerAddrsMgr().init(getApplicationContext());
		}
	}

	@Override
	protected void setOnClickListener() {
		title_btn_left.setOnClickListener(this);
		selectAddr.setOnClickListener(this);
		ll_buyerinfo_exist.setOnClickListener(this);
		submit.setOnClickListener(this);
		rg_shoppingorder_payment.setOnCheckedChangeListener(checkListener);
		delete1.setOnClickListener(this);
		delete2.setOnClickListener(this);
		shoppingCarList.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		// Formats the total to two decimals, e.g. 12.5 shows as "￥12.50", then rebuilds the
		// recipient section; onActivityResult calls this again after the address chooser returns.
		totalPrice = buyOrderDataInfo.getTotalPrice();

		shopPrice.setText("￥" + String.format("%.2f", totalPrice));

		setUserData();

	}

	private void setUserData() {
		// A saved address counts only if it exists and has a non-empty id. The locals declared
		// below shadow the buyer fields, which onClick fills on submit.
		if (WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr() != null &&
				!TextUtils.isEmpty(WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getId())) {
			hasMSG = true;
			ll_buyerinfo_exist.setVisibility(View.VISIBLE);
			ll_buyerinfo_noexist.setVisibility(View.GONE);
			String buyerName = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getName();
			String buyerPhone = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getMobile();
			String buyerAddress = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getAddress();
			buyerAddressid = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getId();
			tv_buyername.setText(buyerName);
			tv_buyerphone.setText(buyerPhone);
			tv_buyeraddress.setText(buyerAddress);

		} else {
			hasMSG = false;
			ll_buyerinfo_exist.setVisibility(View.GONE);
			ll_buyerinfo_noexist.setVisibility(View.VISIBLE);
			// Clears the address field and starts a fresh location countdown; name and phone are
			// prefilled from Constant.userinfo, with "" where a value is null.
			setLocation(true);

			if (Constant.userinfo.getNickname() != null) {
				et_buyername.setText(Constant.userinfo.getNickname());
			} else {
				et_buyername.setText("");
			}

			if (Constant.userinfo.getMobile() != null) {
				et_buyerphone.setText(Constant.userinfo.getMobile());
			} else {
				et_buyerphone.setText("");
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.title_btn_left:
				finish();
				break;
			case R.id.submit:
				// Resetting here means an earlier payment result cannot trigger the order-list
				// jump in onCancel or onScokedTimeOut.
				nPayReturnStatus = 0;
				// Reads the display fields first, then replaces them with the editable fields when
				// no saved address is shown.
				buyerName = tv_buyername.getText().toString().trim();
				buyerPhone = tv_buyerphone.getText().toString().trim();
				buyerAddress = tv_buyeraddress.getText().toString().trim();
				if (!hasMSG) {
					buyerName = et_buyername.getText().toString().trim();
					buyerPhone = et_buyerphone.getText().toString().trim();
					buyerAddress = et_buyeraddress.getText().toString().trim();
				}

				// Checks run in order (name, phone, mobile format, address, payment) and the first
				// failure stops submission. Only numbers starting with "1" go through
				// isMobileNumber, so other numbers pass this step.
				if (TextUtils.isEmpty(buyerName)) {
					Toast.makeText(this, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(buyerPhone)) {
					Toast.makeText(this, "请输入收货人电话", Toast.LENGTH_SHORT).show();
				} else if (buyerPhone.substring(0, 1).equals("1")
						&& !KeywordFormatter.isMobileNumber(buyerPhone)) {
					// A bad mobile number gets an orange hint and a shake; the shake listener
					// colours the text and then restores it.
					et_buyerphone.setHintTextColor(Color.parseColor("#ED7D28"));
					et_buyerphone.startAnimation(shake);
					break;
				} else if (TextUtils.isEmpty(buyerAddress)) {
					Toast.makeText(this, "请输入收货人地址", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(strPayment)) {
					Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
				} else {
					submitDingDan(this);
				}
				break;
			case R.id.ll_buyerinfo_exist:
				// The chooser's result comes back to onActivityResult under REQUESTCODE.
				Intent intent = new Intent(this, ChoiceBuyerInfoActivity.class);
				startActivityForResult(intent, REQUESTCODE);
				break;
			case R.id.delete1:
				et_buyername.setText("");
				break;
			case R.id.selectImg_addr:
				getAddress(true);// 进行定位
				break;
			case R.id.delete2:
				et_buyerphone.setText("");
				break;
			default:
				break;
		}

	}

	private RadioGroup.OnCheckedChangeListener checkListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Any other checked id leaves strPayment unchanged.
			switch (checkedId) {
				case R.id.rb_shoppingorder_bankpay:
					strPayment = "3";
					break;
				case R.id.rb_shoppingorder_alipay:
					strPayment = "1";
					break;
			}
		}

	};

	/**
	 * 构建Productlist请求
	 */
	private String MakeProductlistQequest() {
		// The product list content comes straight from the pending order data.
		return buyOrderDataInfo.getProductlistQequest();
	}

	/**
	 * 提交订单
	 */
	public void submitDingDan(Context context) {
		// Without a connection the tanchukuang dialog is shown and nothing is sent. Otherwise the
		// request uses the buyer fields that onClick has just filled.
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(this);
		} else {

			PlaceanorderRequest placeanorderRequest = new PlaceanorderRequest();
			placeanorderRequest.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
			placeanorderRequest.setContent(MakeProductlistQequest());
			placeanorderRequest.setMobile(buyerPhone);
			placeanorderRequest.setName(buyerName);
			placeanorderRequest.setAddress(buyerAddress);
			placeanorderRequest.setIsfromcart(buyOrderDataInfo.getStrOderComeFrom());

			// Only a saved address sends its id; a new recipient sends an empty id, and the reply
			// then carries the id that onFinish stores.
			if (hasMSG) {
				placeanorderRequest.setAddressid(buyerAddressid);
			} else {
				placeanorderRequest.setAddressid("");
			}
			placeanorderRequest.setOrderclass(strOrderclass);
			placeanorderRequest.setPaytype(strPayment);
			// Flag 10 routes the response to case 10 of onFinish.
			request = HttpFactory.addorder(this, this, placeanorderRequest, "", 10);
			request.setDebug(true);
		}
	}

	/**
	 * 获取地址
	 */
	private void getAddress(boolean flag) {
		// Location is started only when a connection is available, otherwise the same dialog as
		// for submission is shown.
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(this);
		} else {
			setLocation(true);
		}
	}

	/**
	 * 定位
	 */
	private void setLocation(boolean isLoc) {
		// Cancelling first keeps a single countdown alive. The 10000 ms timer with 1000 ms ticks
		// gives about ten ticks, and each tick may start a lookup until a result cancels it.
		if (mc != null) {
			mc.cancel();
		}
		et_buyeraddress.setText("");
		mc = new MyCount(10000, 1000);
		mc.start();
	}

	@Override
	public void onStartRequest(String threadName) {
		super.onStartRequest(threadName);
	}

	@Override
	public void onFinish(boolean success, String respond,
	                     String threadName, int flag) {
		super.onFinish(success, respond, threadName, flag);

		// The flag tells which request finished: 10 for adding the order, 11 for the status
		// update.
		switch (flag) {
			//返回服务器提交的订单
			case 10:

				if (success) {
					// Null means the reply could not be parsed, which shows the server-error toast
					// below.
					OrderRequest orderRequest = parseCookbookResponse(respond);
					if (orderRequest != null) {
						// Only code 1 continues to payment; any other code shows the server's msg.
						if (orderRequest.getCode() == 1) {
							String callbackurl = orderRequest.getCallbackurl();
							//获取到返回的交易号
							strCurOrderID = orderRequest.getTradeno();

							if (!hasMSG) {//首次购买时需要添加收货人操作
								hasMSG = true;
								// The server's address id is kept and added to the buyer address
								// manager, so later submissions send it as a saved address.
								buyerAddressid = orderRequest.getAddressid();
								MyLogUtil.i("第一次收货人addreid=---------" + buyerAddressid);

								//服务器返回ID需要添加进去
								WZMainMgr.getInstance().getBuyerAddrsMgr().add(Constant.userinfo.getUserid(),
										buyerName, buyerPhone, buyerAddress, buyerAddressid);
							}
							if (strPayment.equals("1")) {

								// The Alipay call passes the subject "订单ID：" plus the trade
								// number, the amount in two decimals (e.g. 12.50), the trade
								// number and the callback URL; its result arrives at mPayHandler.
								AlipayMgr.getInstance().pay(ShoppingOrderActivity.this, mPayHandler,
										getResources().getString(
												R.string.alipay_alert),
										"订单ID：" + strCurOrderID, String
												.format("%.2f", totalPrice),
										strCurOrderID, callbackurl);
							} else if ("3".equals(strPayment)) {
								//银联支付
								String tn = orderRequest.getTn();

								// An empty tn stops the UnionPay path with a toast; otherwise
								// UnionpayMgr is started with this activity.
								if (TextUtils.isEmpty(tn)) {
									MessageToast.showToast("下单失败 请重新下单", Toast.LENGTH_SHORT);

								} else {
									UnionpayMgr.getInstance().pay(ShoppingOrderActivity.this, tn);
								}

							}

						} else {
							alertToast(orderRequest.getMsg());
						}

					} else {
						MessageToast.showToast("服务器出现异常", Toast.LENGTH_SHORT);
					}
				} else {
					alertToast("下单失败，请重试");
				}
				break;
			case 11:
				// Every payment status leads to pagetype 0. The order list opens, this activity
				// finishes, and the status is reset.
				Intent intent1 = new Intent(this, MineOrderActivity.class);
				switch (nPayReturnStatus) {
					case 1:
					case 2:
						intent1.putExtra("pagetype", 0);
						break;
					default:
						intent1.putExtra("pagetype", 0);
						break;
				}
				startActivity(intent1);
				finish();
				nPayReturnStatus = 0;
				break;
		}

	}

	/**
	 * Gson maps the reply onto OrderRequest; a parse exception is caught and null is returned.
	 */
	private OrderRequest parseCookbookResponse(String response) {
		OrderRequest orderInfo = null;
		try {
			Gson gson = new Gson();
			orderInfo = gson.fromJson(response, OrderRequest.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return orderInfo;
	}

	/**
	 * 定位倒计时，计时期间获取定位，结束后通知locHandler
	 */
	class MyCount extends CountDownTimer {

		/**
		 * On each tick with a connection, the progress bar is shown and a new GetMyLocation lookup
		 * starts; at the end, message 0 goes to locHandler.
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			Message msg = Message.obtain();
			msg.what = 0;
			locHandler.sendMessage(msg);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick creates its own GetMyLocation, so several lookups can be pending until
			// locHandler cancels the countdown.
			if (CheckWebConnection.getInstance(ShoppingOrderActivity.this).checkConnection()) {
				par.setVisibility(View.VISIBLE);
				selectAddr.setVisibility(View.GONE);
				getMyLocation = new GetMyLocation(ShoppingOrderActivity.this, locHandler);
				getMyLocation.getMyAddress();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 16 reruns processLogic to read the newly chosen current address, and result 1000
		// also swaps in the returned order data. Any other result goes to payResult.
		if (requestCode == 4 && resultCode == 16) {//收货人地址选择完毕后
			processLogic();
		} else if (requestCode == 4 && resultCode == 1000) {//收货人地址选择完毕后
			// In this branch data is assumed non-null.
			BuyOrderDataInfo info = (BuyOrderDataInfo) data.getSerializableExtra("BuyOrderDataInfo");
			if (info != null) {
				buyOrderDataInfo = info;
				processLogic();
			}

		} else {
			payResult(data);
		}
	}

	/*
	 * 抖动动画的监听
	 */
	@Override
	public void onAnimationEnd(Animation animation) {

		// Restores the grey text after the shake; onAnimationStart turns it orange.
		et_buyerphone.setTextColor(Color.rgb(122, 127, 129));

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		et_buyerphone.setTextColor(Color.rgb(250, 112, 44));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		// Cancelling stops ticks and onFinish from touching views after the activity is destroyed.
		if (mc != null) {
			mc.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Message codes for mPayHandler: RQF_PAY carries the Alipay result string and RQF_LOGIN a
	 * check result shown as a toast.
	 */
	private static final int RQF_PAY = 1;

	private static final int RQF_LOGIN = 2;

	/**
	 * 支付宝支付结果处理
	 */
	private Handler mPayHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case RQF_PAY: {
					// Result parses the raw result string; its resultStatus picks status 1, 2 or
					// 3.
					Result resultObj = new Result((String) msg.obj);
					String resultStatus = resultObj.resultStatus;

					// 判断resultStatus 为“9000”则代表支付成功
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(ShoppingOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						nPayReturnStatus = 1;

					} else {
						// “8000”代表支付结果确认中
						if (TextUtils.equals(resultStatus, "8000")) {
							nPayReturnStatus = 2;
							Toast.makeText(ShoppingOrderActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

						} else {
							// 其他值判断为支付失败
							nPayReturnStatus = 3;
							Toast.makeText(ShoppingOrderActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

						}
					}

					// Every outcome, including failure, goes through updateStatus.
					updateStatus();
				}
				break;
				case RQF_LOGIN:
					Toast.makeText(ShoppingOrderActivity.this,
							"检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Status 0 means no result, 1 success, 2 pending and 3 failed or cancelled. Both payment paths
	 * set it; updateStatus, onFinish, onCancel and onScokedTimeOut read it.
	 */
	private int nPayReturnStatus = 0;

	//银联支付的状态
	public final static String R_SUCCESS = "success";//成功
	public final static String R_FAIL = "fail";//失败
	public final static String R_CANCEL = "cancel";//取消

	/**
	 * 银联支付回调结果
	 */
	private void payResult(Intent data) {
		// A null intent ends here without calling updateStatus.
		if (null == data) {
			return;
		}

		// The extra "pay_result" is compared without regard to case. A value matching none of the
		// constants leaves the status unchanged, but updateStatus still runs.
		String str = data.getExtras().getString("pay_result");


		if (str.equalsIgnoreCase(R_SUCCESS)) {
			Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
			nPayReturnStatus = 1;


		} else if (str.equalsIgnoreCase(R_FAIL)) {

			nPayReturnStatus = 3;
			Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();


		} else if (str.equalsIgnoreCase(R_CANCEL)) {

			nPayReturnStatus = 3;
			Toast.makeText(this, "你已取消了本次订单的支付!", Toast.LENGTH_SHORT).show();


		}

		updateStatus();
	}

	/**
	 * 更新状态
	 */
	private void updateStatus() {
		// The request carries the current trade number and type "0". Statuses 1 and 2 send the
		// same status values with flag 11, whose completion in onFinish opens the order list;
		// other statuses send nothing and refresh the recipient section.
		UpdateOrderStatusRequest upRequest = new UpdateOrderStatusRequest();
		upRequest.setOrderid(strCurOrderID);
		upRequest.setType("0");
		upRequest.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
		switch (nPayReturnStatus) {
			case 1://支付成功
				upRequest.setStatus("3");
				upRequest.setStatusdetail("4");
				request = HttpFactory.updateOrderStatusTradeno(this, this,
						upRequest, "updateStatus",
						11);

				break;
			case 2://等待支付结果
				upRequest.setStatus("3");
				upRequest.setStatusdetail("4");
				request = HttpFactory.updateOrderStatusTradeno(this, this,
						upRequest, "updateStatus",
						11);
				break;
			default:
				// 未支付时刷新收货人信息
				setUserData();
				break;
		}

	}

	/**
	 * When a payment result is recorded, a cancelled request still leads to the order list;
	 * resetting first keeps it from repeating.
	 */
	@Override
	public void onCancel(String threadname) {
		super.onCancel(threadname);

		//返回后给一个刷新订单的页面

		if (nPayReturnStatus != 0) {
			nPayReturnStatus = 0;
			Intent intent = new Intent(this, MineOrderActivity.class);
			intent.putExtra("pagetype", 0);
			startActivity(intent);
			finish();
		}


	}

	/**
	 * A socket timeout is handled like a cancel: with a recorded payment result, the order list
	 * opens and this activity finishes.
	 */
	@Override
	public void onScokedTimeOut(boolean isDefaultTimeout) {
		super.onScokedTimeOut(isDefaultTimeout);

		// 返回后给一个刷新订单的页面

		if (nPayReturnStatus != 0) {
			nPayReturnStatus = 0;
			Intent intent = new Intent(this, MineOrderActivity.class);
			intent.putExtra("pagetype", 0);
			startActivity(intent);
			finish();
		}
	}

}
