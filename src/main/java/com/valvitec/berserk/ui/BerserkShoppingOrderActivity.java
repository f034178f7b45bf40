/*
 * Confirms an order before payment: it reads a BerserkPlaceanorderBean from the launching intent,
 * shows its total, and fills the receiver block either from the current saved buyer address or
 * from editable fields prefilled with the user's nickname and mobile plus a located address.
 * Submitting validates the receiver fields, copies them into the bean and posts it through
 * HttpFactory with tag 10; onFinish parses the reply, records a newly typed address and hands the
 * order to Alipay or UnionPay according to strPayment. Payment outcomes from mPayHandler or from a
 * pay_result extra in onActivityResult set nPayReturnStatus, which toOrderList then acts on.
 * Address lookup runs through a MyCount countdown whose ticks request a location and whose finish,
 * like each location result, is delivered to locHandler.
 */
package com.valvitec.berserk.ui;

import com.valvitec.common.text.KeywordFormatter;
import android.app.Activity;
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
import com.valvitec.berserk.bean.request.BerserkPlaceanorderBean;
import com.valvitec.berserk.bean.response.FqPlaceanorderResponse;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.MyLoc;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.location.GetMyLocation;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.module.shoppingcartandbuy.BuyOrderDataInfo;
import com.valvitec.consumer.ui.shopping.ChoiceBuyerInfoActivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.util.Util;

/**
 * 订单确认页
 * 
 */
public class BerserkShoppingOrderActivity extends BaseActivity implements Animation.AnimationListener{

	private ImageView delete1, delete2, ivSelectAddr;
	private RelativeLayout shoppingCarList;
	private Button btnBack, btnSubmit;
	private LinearLayout llBuyerinfoExist,llBuyerinfoNoexist;
	private EditText etBuyername, etBuyerphone, etBuyeraddress;
	private TextView tvBuyername, tvBuyerphone, tvBuyeraddress, tvShopPrice; 
	private ProgressBar progressBar;
	private RadioGroup rg_shoppingorder_payment;
	
	private Animation shake;
	/**
	 * Start at 0 and are only changed in locHandler when the application's latitude string differs
	 * from the stored value.
	 */
	private double lat = 0;
	private double lon = 0;
	
	/**
	 * Decides where submit reads the receiver from: the read-only TextViews when true, the
	 * EditTexts when false; becomes true after the first successful order placed with typed
	 * fields.
	 */
	private boolean hasMSG; // 收货人信息是否存在   true为存在  false为无记录
	private String buyerName = null;
	private String buyerPhone = null;
	private String buyerAddress = null;
	private String buyerAddressid = null;
	private String strPayment = "1"; //1.支付宝  3.银行卡
	/**
	 * Filled from order_code in onFinish and passed to Alipay both as the order number and inside
	 * the subject text.
	 */
	private String strCurOrderID = null; // 记录当前的订单ID
	/**
	 * Only toOrderList reads this value, and each submit resets it to 0 first.
	 */
	private int nPayReturnStatus = 0; // 0表示还没有支付订单， 1表示支付成功 ， 2表示显示确认中 ， 3表示支付失败  
	private double totalPrice;

	private MyCount myCount;
	private GetMyLocation getMyLocation;
	/**
	 * Comes from the intent and is mutated in submitOrder with receiver and payment fields before
	 * every request, so a retry resends the same bean with updated values.
	 */
	private BerserkPlaceanorderBean placenorderBean;
	
	private FqPlaceanorderResponse placeanorderResponse;
	
	public static final String R_FAIL = "fail";
	public static final String R_SUCCESS = "success";
	public static final String R_CANCEL = "cancel";
	
	public static final int REQUESTCODE = 1000;

	/**
	 * Started for a result so that the caller receives RESULT_OK when the server answers with code
	 * 846.
	 */
	public static void actionLaunch(Activity context, BerserkPlaceanorderBean bean,int requestCode) {
		Intent intent = new Intent(context, BerserkShoppingOrderActivity.class);
		intent.putExtra("BerserkPlaceanorderBean", bean);
		context.startActivityForResult(intent,requestCode);
	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fq_act_order_pay_view, null);
		return view;
	}

	@Override
	protected void initView() {
		
		getIntentData();
		
		shoppingCarList = getRelativeLayout(R.id.shoppingCarList);
		delete1 = getImageView(R.id.delete1);
		delete2 = getImageView(R.id.delete2);
		btnSubmit = getButton(R.id.submit);
		btnBack = getButton(R.id.title_btn_left);

		llBuyerinfoExist = getLinearLayout(R.id.ll_buyerinfo_exist);
		llBuyerinfoNoexist = getLinearLayout(R.id.ll_buyerinfo_noexist);
		
		tvBuyername = getTextView(R.id.tv_buyername);
		tvBuyerphone = getTextView(R.id.tv_buyerphone);
		tvBuyeraddress = getTextView(R.id.tv_buyeraddress);

		etBuyername = getEditText(R.id.userName_dingdan);
		etBuyerphone = getEditText(R.id.userTel_dingdan);
		etBuyeraddress = getEditText(R.id.userAddr_dingdan);
	
		progressBar = (ProgressBar) findViewById(R.id.pBar);
		ivSelectAddr = getImageView(R.id.selectImg_addr);
		
		tvShopPrice = getTextView(R.id.dingdan_price);
		
		rg_shoppingorder_payment = (RadioGroup) findViewById(R.id.rg_shoppingorder_payment);
		shake = AnimationUtils.loadAnimation(this, R.anim.shake2);
		shake.setAnimationListener(this);
		
		// The length cap follows the first character: a leading "1" limits input to 11 characters,
		// anything else to 12; for example typing "0" first allows 12. Empty text leaves whichever
		// filter was set last in place.
		etBuyerphone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String ywphone = etBuyerphone.getText().toString();
				if (!ywphone.equals("")) {
					if (ywphone.substring(0, 1).equals("1")) {
						etBuyerphone.setFilters(new InputFilter[] {
								new InputFilter.LengthFilter(11)// 设置输入长度
						});

					} else {
						etBuyerphone.setFilters(new InputFilter[] {
								new InputFilter.LengthFilter(12)// 设置输入长度 固话
						});

					}
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	private void getIntentData(){
		placenorderBean = (BerserkPlaceanorderBean) getIntent().getSerializableExtra("BerserkPlaceanorderBean");
		// Initialises the buyer address manager with the application context when one is
		// available.
		if (WZMainMgr.getInstance().getBuyerAddrsMgr() != null) {
			MyLogUtil.i("收货人模块------》");
			WZMainMgr.getInstance().getBuyerAddrsMgr()
					.init(getApplicationContext());
		}
	}
	
	@Override
	protected void setOnClickListener() {
		btnBack.setOnClickListener(this);
		ivSelectAddr.setOnClickListener(this);

		llBuyerinfoExist.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		
		rg_shoppingorder_payment.setOnCheckedChangeListener(checkListener);
		delete1.setOnClickListener(this);
		delete2.setOnClickListener(this);
		shoppingCarList.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		
		totalPrice = placenorderBean.getTotalPrice();
		// Formats with two decimals, so a total of 12.5 shows as "￥12.50".
		tvShopPrice.setText("￥"+String.format("%.2f", totalPrice));
		
		setUserData();
	}
	
	/**
	 * A current address counts only when it exists and has a non-null id; otherwise the entry
	 * fields are shown, a location lookup starts, and name and phone are prefilled from
	 * Constant.userinfo or cleared when null. Runs again after a failed payment and, through
	 * processLogic, after returning from the address chooser.
	 */
	private void setUserData(){
		if(WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr()!=null && WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getId()!=null){
			hasMSG = true;
			llBuyerinfoExist.setVisibility(View.VISIBLE);
			llBuyerinfoNoexist.setVisibility(View.GONE);
			
			String buyerName = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getName();
			String buyerPhone = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getMobile();
			String buyerAddress = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getAddress();
			buyerAddressid = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getId();
			
			tvBuyername.setText(buyerName);
			tvBuyerphone.setText(buyerPhone);
			tvBuyeraddress.setText(buyerAddress);
		}else{
			hasMSG = false;
			llBuyerinfoExist.setVisibility(View.GONE);
			llBuyerinfoNoexist.setVisibility(View.VISIBLE);
			setLocation(true);
			
			if(Constant.userinfo.getNickname()!=null){
				etBuyername.setText(Constant.userinfo.getNickname());
			}else{
				etBuyername.setText("");
			}
			if(Constant.userinfo.getMobile()!=null){
				etBuyerphone.setText(Constant.userinfo.getMobile());
			}else{
				etBuyerphone.setText("");
			}
		}
	}
	
	private RadioGroup.OnCheckedChangeListener checkListener= new RadioGroup.OnCheckedChangeListener() {
		
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Unknown ids leave strPayment at its previous value.
			switch(checkedId) {
			case R.id.rb_shoppingorder_bankpay:  //银联支付
				strPayment = "3";
				break;
			case R.id.rb_shoppingorder_alipay:  //支付宝支付
				strPayment = "1";
				break;
			}
		}
	};

	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		case R.id.submit:
			nPayReturnStatus = 0; //重置
			// Values are first taken from the saved-address TextViews and replaced by the EditText
			// contents when no saved address is shown.
			buyerName = tvBuyername.getText().toString().trim();
			buyerPhone = tvBuyerphone.getText().toString().trim();
			buyerAddress = tvBuyeraddress.getText().toString().trim();
			
			if(!hasMSG){
				buyerName = etBuyername.getText().toString().trim();
				buyerPhone = etBuyerphone.getText().toString().trim();
				buyerAddress = etBuyeraddress.getText().toString().trim();
			}
			
			if(TextUtils.isEmpty(buyerName)){
				Toast.makeText(this, "请输入收货人姓名", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(buyerPhone)){
				Toast.makeText(this, "请输入收货人电话", Toast.LENGTH_SHORT).show();
				return;
			}else{
				// Only numbers starting with "1" are checked with isMobileNumber; others, such as
				// landlines, pass once non-empty. A failed check tints the hint and shakes the
				// field instead of showing a toast.
				if(buyerPhone.substring(0, 1).equals("1")){ //输入是电话号码
					if(!KeywordFormatter.isMobileNumber(buyerPhone)){
						etBuyerphone.setHintTextColor(Color.parseColor("#ED7D28"));
						etBuyerphone.startAnimation(shake);
						return;
					}
				}
			}
			if(TextUtils.isEmpty(buyerAddress)){
				Toast.makeText(this, "请输入收货人地址", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtils.isEmpty(strPayment)){
				Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
				return;
			}
			submitOrder(this);
			break;
		case R.id.ll_buyerinfo_exist:
			
			// Results come back to onActivityResult under REQUESTCODE, where result codes 16 and
			// 1000 reload the receiver block.
			Intent intent = new Intent(this,ChoiceBuyerInfoActivity.class);
			this.startActivityForResult(intent,REQUESTCODE);
			break;
			
		case R.id.delete1:
			etBuyername.setText("");
			break;
		case R.id.selectImg_addr:
			// Checks connectivity, then restarts the location countdown, which clears the address
			// field.
			getAddress(true);
			break;
		case R.id.delete2:
			etBuyerphone.setText("");
			break;
		default:
			break;
		}
	}
	
	/**
	 * Status 1 or 2 (success or pending confirmation) opens the order list and closes this screen;
	 * 3 (failed or cancelled) reloads the receiver block; 0 does nothing.
	 */
	private void toOrderList() {

		switch (nPayReturnStatus) {
		case 1:
		case 2:
			BerserkOrderListActivity.actionLaunch(this);
			finish();
			break;
		case 3:
			setUserData();
			break;
		}
	}
	
	public void submitOrder(Context context){
		// Without a connection tanchukuang is shown and no request is sent.
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(this);
		}else{
			
			placenorderBean.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
			placenorderBean.setPaytype(strPayment);
			placenorderBean.setReceive_address(buyerAddress);
			placenorderBean.setReceive_name(buyerName);
			placenorderBean.setReceive_tel(buyerPhone);
			// A typed address sends an empty id; the server's id is picked up in onFinish.
			placenorderBean.setAddressid(hasMSG ? buyerAddressid : "");
			
			// Tag 10 routes the reply to the order-placement branch of onFinish.
			request = HttpFactory.addFQOrder(this, this, placenorderBean, "", 10);
			request.setDebug(true);
		}
	}
	
	private void getAddress(boolean flag) {
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			tanchukuang(this);
		} else {
			setLocation(true);
		}
	}
	
	/**
	 * Cancelling any running countdown keeps a single timer alive; the new one runs 10 seconds
	 * with 1-second ticks, so up to ten ticks before onFinish.
	 */
	private void setLocation (boolean isLoc) {
		if (myCount != null) {
			myCount.cancel();
		}
		etBuyeraddress.setText("");
		myCount = new MyCount(10000, 1000);
		myCount.start();
	}
	
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// what 0 marks the timeout and only restores the select icon if the spinner is still
			// showing.
			Message msg = Message.obtain();
			msg.what = 0;
			locHandler.sendMessage(msg);
		}

		@Override
		public void onTick(long millisUntilFinished) { 
			// Each tick with a connection creates a new GetMyLocation, replacing the previous
			// reference, and asks it for an address using locHandler as the reply target.
			if (CheckWebConnection.getInstance(BerserkShoppingOrderActivity.this).checkConnection()) {
				progressBar.setVisibility(View.VISIBLE);
				ivSelectAddr.setVisibility(View.GONE);
				getMyLocation = new GetMyLocation(
						BerserkShoppingOrderActivity.this, locHandler);
				getMyLocation.getMyAddress();
			}
		}
	}

	Handler locHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				if (progressBar.getVisibility() == View.VISIBLE) {
					progressBar.setVisibility(View.GONE);
					ivSelectAddr.setVisibility(View.VISIBLE);
				}
				break;
			case 1:
				progressBar.setVisibility(View.GONE);
				ivSelectAddr.setVisibility(View.VISIBLE);
				// Coordinates are refreshed from the application's string values only when the
				// latitude changed.
				if (lat != Double.parseDouble(MyApplication.lat)) {
					lat = Double.parseDouble(MyApplication.lat);
					lon = Double.parseDouble(MyApplication.lon);
				}
				MyLoc myLoc = (MyLoc) msg.obj;
				// Cancelling the countdown stops further ticks once an address arrives; any
				// exception in this block finishes the activity.
				try {
					myCount.cancel();
					closeDialog();
					String addr = myLoc.getAddr();
					// A null address clears the field and warns; only a found address is written
					// and turned black.
					if (addr == null) {
						etBuyeraddress.setText("");
						alertToast("网络出现异常获取城市失败");
						return;
					}
					etBuyeraddress.setText(myLoc.getAddr());
					etBuyeraddress.setTextColor(0xff000000);
				} catch (Exception e) {
					e.printStackTrace();
					finish();
				}
				break;
			}
		}
	};
	
	//支付宝的返回类
	private Handler mPayHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				// Result parses the raw Alipay reply string to extract resultStatus.
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.resultStatus;

				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(BerserkShoppingOrderActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					nPayReturnStatus = 1;
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(BerserkShoppingOrderActivity.this, "支付结果确认中",Toast.LENGTH_SHORT).show();
						nPayReturnStatus = 2;
					} else if(TextUtils.equals(resultStatus, "6001")){// 用户中途取消
						// Cancellation sets the failed status without a toast, so the only visible
						// effect is the reload in toOrderList.
						nPayReturnStatus = 3;
					} else{ 
						nPayReturnStatus = 3;
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						Toast.makeText(BerserkShoppingOrderActivity.this, "支付失败",Toast.LENGTH_SHORT).show();
					}
				}
				// Leaves for the order list or reloads the receiver block depending on the status
				// set above.
				toOrderList();
				break;
			}
			case 2: {
				Toast.makeText(BerserkShoppingOrderActivity.this,
						"检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				break;
			}
			default:
				break;
			}
		};
	};
	
	@Override
	public void onStartRequest(String threadName) {
		super.onStartRequest(threadName);
	}	
	
	@Override
	public void onCancel(String threadName) {
		super.onCancel(threadName);
	}
	
	@Override
	public void onScokedTimeOut(boolean result) {
		super.onScokedTimeOut(result);
	}
	
	/**
	 * 支付结果回调
	 * @param data
	 */
	private void payResult(Intent data){
		// Null data is ignored; result strings are compared case-insensitively with the R_
		// constants, and any other value leaves the status unchanged while toOrderList still runs
		// on it.
		if(data != null){
			String result = data.getExtras().getString("pay_result");
			if(result.equalsIgnoreCase(R_SUCCESS)){
				Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
				nPayReturnStatus = 1;
			}else if(result.equalsIgnoreCase(R_FAIL)){
				nPayReturnStatus = 3;
				Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
			}else if(result.equalsIgnoreCase(R_CANCEL)){
				nPayReturnStatus = 3;
				Toast.makeText(this, "你已取消了本次订单的支付!", Toast.LENGTH_SHORT).show();
			}
			toOrderList();
		}
	}
	
	@Override
	public void onFinish(boolean flag, String respond, String strInfo,
			int nRequestTag) {
		super.onFinish(flag, respond, strInfo, nRequestTag);
		MyLogUtil.i("ShoppingOrderActivity" + respond);
		switch(nRequestTag){
		case 10:
			// A false flag means the request itself failed, so no parsing is attempted.
			if (!flag) {
				alertToast("下单失败 请重新下单");
				return;
			}
			
			// parseJson yields null for empty text or JSON that cannot be parsed.
			placeanorderResponse = parseJson(respond);
			
			if (placeanorderResponse == null) {
				alertToast("下单失败 请重新下单");
				return;
			}
			
			// Code 1 means the order was created and payment can start.
			if (placeanorderResponse.getCode() == 1) {
				String callBackUrl = placeanorderResponse.getCallbackurl();
				strCurOrderID = placeanorderResponse.getOrder_code();
				
				// The first order placed with typed fields switches the screen to the
				// saved-address view with those values and the server's address id, and adds it to
				// the address manager, so later submits from this screen read the TextViews and
				// send that id.
				if(!hasMSG){
					hasMSG = true;
					buyerAddressid = placeanorderResponse.getAddressid();
					tvBuyername.setText(buyerName);
					tvBuyerphone.setText(buyerPhone);
					tvBuyeraddress.setText(buyerAddress);
					llBuyerinfoExist.setVisibility(View.VISIBLE);
					llBuyerinfoNoexist.setVisibility(View.GONE);
					WZMainMgr.getInstance()
					.getBuyerAddrsMgr()
					.add(Constant.userinfo.getUserid(), buyerName,
							buyerPhone, buyerAddress, buyerAddressid);
				}
				
				// Alipay is given mPayHandler, so its outcome arrives there; payResult, reached
				// through onActivityResult, is the other route that sets a payment status.
				if("1".equals(strPayment)){
					AlipayMgr.getInstance().pay(this,mPayHandler,getResources().getString(R.string.alipay_alert),"订单ID：" + strCurOrderID,
							placeanorderResponse.getOrder_fee(),strCurOrderID,callBackUrl);
				}else if("3".equals(strPayment)){
					// 通过银联工具类启动支付插件
					String tn = placeanorderResponse.getTn();
					// An empty tn stops before any payment screen is opened.
					if(TextUtils.isEmpty(tn)){
						MessageToast.showToast("下单失败 请重新下单", Toast.LENGTH_SHORT);
						return ;
					}
					UnionpayMgr.getInstance().pay(this, tn);
				}
			}else if(placeanorderResponse.getCode() == 847 || placeanorderResponse.getCode() == 848){
				MyApplication.getInstance().saveValue("fq_end", 0);
				finish();
			}else if(placeanorderResponse.getCode() == 849){
				MyApplication.getInstance().saveValue("fq_end", 0);
				finish();
			}else if(placeanorderResponse.getCode()==846){
				setResult(RESULT_OK);
				finish();
			}else{
				alertToast(placeanorderResponse.getMsg());
			}
			break;
		// Tag 11 only opens the order list; submitOrder itself sends tag 10.
		case 11:
			BerserkOrderListActivity.actionLaunch(this);
			finish();
			break;
		}
		
	}
	
	public FqPlaceanorderResponse parseJson(String strRespond) {
		if (TextUtils.isEmpty(strRespond)) {
			return null;
		}
		FqPlaceanorderResponse result = null;
		try {
			Gson gson = new Gson();
			// Any parsing exception is printed and leaves the result null.
			result = gson.fromJson(strRespond, FqPlaceanorderResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only REQUESTCODE with result code 16, or 1000 carrying a BuyOrderDataInfo extra, reloads
		// the receiver block; every other combination is treated as a payment result.
		if(requestCode == REQUESTCODE && resultCode == 16){
			processLogic();
		}else if(requestCode == REQUESTCODE && resultCode == 1000){
			BuyOrderDataInfo info = (BuyOrderDataInfo) data.getSerializableExtra("BuyOrderDataInfo");
			if(info!=null){
				processLogic();
			}
		}else
			payResult(data);
	}
	
	@Override
	public void onDestroy() {
		// Stops the countdown, the location client and pending location messages so no callback
		// touches views after destruction.
		if (myCount != null) {
			myCount.cancel();
		}
		if (getMyLocation != null) {
			getMyLocation.getLocationClient().stop();
		}
		locHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		// Restores the grey text colour once the shake ends; onAnimationStart sets orange while it
		// runs.
		etBuyerphone.setTextColor(Color.rgb(122, 127, 129));
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		etBuyerphone.setTextColor(Color.rgb(250, 112, 44));
	}
	
}
