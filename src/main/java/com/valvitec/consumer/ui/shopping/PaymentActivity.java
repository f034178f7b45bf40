/*
 * Turns a typed bill into a paid order for one shop. Two text watchers keep the total and the
 * non-discountable amount current and call setTotalPrice, which applies the shop coupon and the
 * chosen red packets to get the amount due. The pay button either submits the order at once when
 * nothing is due, or first asks for a pay type. onFinish (flag 1) reads the server order and hands
 * off to Alipay, UnionPay or WeChat Pay. Every result path sets nPayReturnStatus and calls
 * toPayResult, which opens the after-purchase screen or cancels the order on the server (flag 2).
 */
package com.valvitec.consumer.ui.shopping;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.google.gson.Gson;
import com.valvitec.thirdparty.pay.PayNotifier;
import com.pay.alipay.AlipayMgr;
import com.pay.alipay.Result;
import com.pay.unionpay.UnionpayMgr;
import com.pay.wechatpay.Observer;
import com.pay.wechatpay.WechatPayMgr;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.request.OrderPayBean;
import com.valvitec.consumer.bean2.request.OrderRequest;
import com.valvitec.consumer.specialoffer.bean.CouponDetailBean;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.game.bean.WzWalletInfo;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.view2.ChoosListDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

@SuppressLint({ "HandlerLeak", "DefaultLocale" }) 
public class PaymentActivity extends BaseActivity {
	public static final String TAG = PaymentActivity.class.getSimpleName();
	// onActivityResult treats this code as the red-packet picker's reply; COUPON_REQUEST_CODE is
	// the code actionLaunch starts this screen with.
	public static final int REQUEST_CODE = 1000;
	public static final int BUYINFO_REQUEST_CODE = 1001;
	public static final int COUPON_REQUEST_CODE =  1002;
	// These three values are matched, ignoring case, against the "pay_result" extra in payResult.
	public static final String R_SUCCESS ="success";
	public static final String R_FAIL="fail";
	public static final String R_CANCEL ="cancel";
	private Context mContext;
	private Button btnBack;
	private TextView tvTitle;
	private ImageView ivShopIcon;
	private TextView tvShopName;
	private TextView tvDiscountType;
	private TextView tvDiscountPrice;
	private EditText etTotalPrice,etNoDiscountPrice;
	private TextView tvPrice;
	private Button btnPay;
	private TextView tvLine1;
	private TextView tvLine2;

	// Codes used by onFinish are "1" Alipay, "3" UnionPay and "5" WeChat Pay; the pay-type dialog
	// overwrites this with its chosen index.
	private String payMode = "1";//默认支付宝支付
	// 0 is set before each order, 1 means paid, 2 means awaiting confirmation and 3 means failed
	// or cancelled; toPayResult treats only 1 and 2 as success, so 0 takes the cancel path too.
	private int nPayReturnStatus =0;
	private String strCurOrderID="";
	// Amounts here are in yuan; the server sends and receives cents, so values are multiplied or
	// divided by 100 at that boundary.
	private double mTotalPrice=0.00,mNoDiscountPrice=0.00,mDiscountPrice=0.00,mWzRedPrice=0.00;
	private double mPrice;
	private TextView tvWzRedPrice;
	private LinearLayout llWzRed;
	private LinearLayout llNoDiscount;
	private LinearLayout llDiscount;
	private Dialog m_dialog=null;
	/**选中的微指红包*/
	public HashMap<String, WzWalletInfo> checkedWzMap = new HashMap<String, WzWalletInfo>();
	private String couponType;
	private String bargainPrice;
	private String price;
	private String rebate;
	private String wz_redpaper;
	private CouponDetailBean shopCouponBean;
	private String couponId;
	private String mShopid;
	// When 1, the discount rows are hidden; 0 is sent as order_from "1" and any other value as
	// "2".
	private int fromFlag;
	private String mShopName;
	private String mShopImg;
	// Amount taken off per threshold, computed in initView as price minus bargainPrice, and only
	// for coupon types "1" and "3".
	private double mUpPrice;

	// The context is cast to Activity, so callers must pass an Activity for startActivityForResult
	// to work.
	public static void actionLaunch(Context context,int fromFlag,String shopid,String shopName,
			String shopImg,String wz_redpaper,CouponDetailBean shopCouponBean){
		Intent intent = new Intent(context, PaymentActivity.class);
		intent.putExtra("fromFlag", fromFlag);
		intent.putExtra("shopid", shopid);
		intent.putExtra("shopName", shopName);
		intent.putExtra("shopImg", shopImg);
		intent.putExtra("wz_redpaper", wz_redpaper);
		intent.putExtra("shopCouponBean", shopCouponBean);
		((Activity)context).startActivityForResult(intent, COUPON_REQUEST_CODE);
	}

	// Discountable amount is total minus the non-discount part. Types "1"/"3" subtract mUpPrice
	// once per whole threshold: with price "100" and mUpPrice 10, total 250 and non-discount 30
	// give 220, count 2 and a discount of 20. Type "2" takes rebate in tenths: rebate "8" gives
	// 220 × 0.2 = 44 off. A negative result is clamped to 0. The due amount is total minus red
	// packets minus discount, clamped to 0.
	public void setTotalPrice(){
		double disPrice= getDecimal(mTotalPrice-mNoDiscountPrice);
		if ("1".equals(couponType)||"3".equals(couponType)) {//每满price减mUpPrice
			// Requires price to be a numeric string; the cast truncates toward zero, so 220/100
			// counts 2 thresholds.
			int count = (int) (disPrice/Double.valueOf(price));
			mDiscountPrice =getDecimal(count*mUpPrice);
		} else if ("2".equals(couponType)) {//按折扣优惠
			double dis = Double.valueOf(rebate)/10;
			double a = disPrice*dis;
			mDiscountPrice = getDecimal(disPrice-a);
		}
		if (mDiscountPrice<0) {
			mDiscountPrice=0.0;
		}
		tvDiscountPrice.setText(String.format("%.2f", mDiscountPrice));
		mPrice =mTotalPrice-mWzRedPrice-mDiscountPrice;
		if (mPrice<=0) {
			mPrice=0.0;
			// A zero amount due switches the button label, and onClick then submits without asking
			// for a pay type.
			btnPay.setText("确定");
		}else{
			btnPay.setText("支付");
		}
		tvPrice.setText(String.format("%.2f", mPrice));
	}

	// initView also calls this with the launching intent, so first launch and reuse fill the same
	// fields. The coupon fields are set only when a bean is present; otherwise couponType stays
	// null and setTotalPrice applies no discount.
	@Override  
	protected void onNewIntent(Intent intent) {  
		super.onNewIntent(intent);  
		fromFlag = intent.getIntExtra("fromFlag", 0);
		mShopid = intent.getStringExtra("shopid");
		mShopName = intent.getStringExtra("shopName");
		mShopImg = intent.getStringExtra("shopImg");
		wz_redpaper = intent.getStringExtra("wz_redpaper");
		shopCouponBean = (CouponDetailBean)intent.getSerializableExtra("shopCouponBean");
		if (shopCouponBean!=null) {
			couponType = shopCouponBean.getCoupontype();
			bargainPrice = shopCouponBean.getBargainprice();
			price = shopCouponBean.getPrice();
			rebate = shopCouponBean.getRebate();
			couponId = shopCouponBean.getCouponid();
		}
	}  
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_payment_view, null);
		mContext = PaymentActivity.this;
		return view;
	}
	@Override
	protected void initView() {
		// Extras must be read first because the lines below use mShopName, mShopImg, fromFlag and
		// the coupon fields.
		onNewIntent(getIntent());
		btnBack = getButton(R.id.btn_back);
		tvTitle = getTextView(R.id.tv_title);
		ivShopIcon = (ImageView) findViewById(R.id.iv_shop_icon);
		tvShopName = getTextView(R.id.tv_shop_name);
		etTotalPrice  = getEditText(R.id.et_total_price);
		etNoDiscountPrice=getEditText(R.id.et_no_discount_price);
		tvDiscountType = getTextView(R.id.tv_discount);
		tvDiscountPrice = getTextView(R.id.tv_discount_price);
		tvWzRedPrice = getTextView(R.id.tv_wz_price);
		tvPrice = getTextView(R.id.tv_price);
		llWzRed = getLinearLayout(R.id.ll_wz_red);
		llNoDiscount=getLinearLayout(R.id.ll_no_discount);
		llDiscount=getLinearLayout(R.id.ll_discount);
		tvLine1 = getTextView(R.id.tv_line1);
		tvLine2 = getTextView(R.id.tv_line2);


		btnPay = getButton(R.id.btn_pay);

		tvTitle.setText("付款");

		tvShopName.setText("付款给 "+mShopName);
		if (!TextUtils.isEmpty(mShopImg)) {
			MyApplication.getImageLoader(mContext).displayImage(mShopImg, ivShopIcon, MyApplication.getOptions());
		}
		// On this path mUpPrice is not computed, so it stays 0.
		if (fromFlag ==1) {
			llNoDiscount.setVisibility(View.GONE);
			llDiscount.setVisibility(View.GONE);
			tvLine1.setVisibility(View.GONE);
			tvLine2.setVisibility(View.GONE);
		}else{
			if ("1".equals(couponType) ||"3".equals(couponType)) {
				// For example, price "100" and bargainPrice "90" give 10.0, shown as "每满100减10.0".
				mUpPrice=getDecimal(Double.valueOf(price)-Double.valueOf(bargainPrice));
				tvDiscountType.setText("每满"+price+"减"+mUpPrice);
			} else if ("2".equals(couponType)) {
				tvDiscountType.setText(rebate+"折优惠");
			}
		}
	}

	@Override
	protected void setOnClickListener() {
		btnBack.setOnClickListener(this);
		btnPay.setOnClickListener(this);
		llWzRed.setOnClickListener(this);
		etNoDiscountPrice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		// A lone "." is replaced by "0." with the cursor moved to the end; that setText fires this
		// watcher again with "0.", which parses as 0.0. Clearing the field counts as 0, so the due
		// amount is recomputed on every edit.
		etTotalPrice.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (".".equals(s.toString())) {
					etTotalPrice.setText("0.");
					etTotalPrice.setSelection(etTotalPrice.getText().length()) ;
				} else {
					s = TextUtils.isEmpty(s.toString())?"0":s;
					mTotalPrice = Double.valueOf(s.toString());
					setTotalPrice();
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {

			}
		});
		// Same handling as the total field, feeding mNoDiscountPrice instead.
		etNoDiscountPrice.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (".".equals(s.toString())) {
					etNoDiscountPrice.setText("0.");
					etNoDiscountPrice.setSelection(etNoDiscountPrice.getText().length()) ;
				} else {
					s = TextUtils.isEmpty(s.toString())?"0":s;
					mNoDiscountPrice = Double.valueOf(s.toString());
					setTotalPrice();
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void processLogic() {
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.ll_wz_red:
			// A wz_redpaper value of "0" blocks the picker. Otherwise the current selection and
			// shop id are passed on, and onActivityResult reads the returned "checkedMap" under
			// REQUEST_CODE.
			if ("0".equals(wz_redpaper)) {
				MessageToast.showToast("该商户不支持微指红包", Toast.LENGTH_SHORT);
				return;
			}
			CashRedActivity.actionLaunch(mContext, 0, checkedWzMap,mShopid,0.0);
			break;
		case R.id.btn_pay:
			// Checks run in order: an amount is required, then the non-discount part may not
			// exceed it.
			if (mTotalPrice==0.00) {
				MessageToast.showToast("请输入消费金额", Toast.LENGTH_SHORT);
				return;
			} 
			if (mNoDiscountPrice>mTotalPrice) {
				MessageToast.showToast("不参与优惠金额大于消费金额", Toast.LENGTH_SHORT);
				return;
			}
			// Cleared so that result and cancel calls wait for the order code from the new
			// response.
			strCurOrderID="";
			if (mPrice<=0) {
				// Nothing is due, so the order goes out with the current payMode ("1" unless a
				// dialog choice replaced it).
				submitOrder();
			}else{
				initDialog();
			}
			break;
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
	}
	private ChoosListDialog dialog;

	// The dialog is built once and reused. onPay stores the index as payMode, so the dialog's
	// indexes must equal the codes that onFinish checks.
	private void initDialog() {
		if (null == dialog) {
			dialog = new ChoosListDialog(this, getResources().getString(R.string.choose_pay_type),
					new ChoosListDialog.IOnClickListener() {
				@Override
				public void onPay(int index) {
					payMode = index+"";
					submitOrder();
					dialog.dismiss();
				}

				@Override
				public void onCancel() {
					dialog.dismiss();
				}
			});
		}
		dialog.show();
	}

	private void submitOrder() {
		// The status is reset here, so a result that sets no status later counts as a failure in
		// toPayResult.
		nPayReturnStatus = 0;
		if(!CheckWebConnection.getInstance(this).checkConnection()){
			tanchukuang(this);
			return;
		}else if(TextUtils.isEmpty(payMode)){
			Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
		}else{
			OrderPayBean orderBean = new OrderPayBean();
			orderBean.setOrder_from(fromFlag ==0?1+"":2+"");
			orderBean.setShopid(mShopid);
			orderBean.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
			orderBean.setCoupon_id(couponId);
			// Amounts are sent in cents as a double string: 12.345 yuan rounds to 1235 and is sent
			// as "1235.0". Flag 1 routes the reply to onFinish case 1.
			orderBean.setTotal_money(((double) Math.round(mTotalPrice*100))+"");
			orderBean.setOut_money(((double) Math.round(mNoDiscountPrice*100))+"");
			orderBean.setPaytype(payMode);
			orderBean.setRedpaper(getWzRedpaper(checkedWzMap));
			request = HttpFactory.addorderpay(this, this, orderBean ,"addorderpay",1);
			request.setDebug(true);
		}
	}

	// Joins the selected red packet ids with "-" in the HashMap's iteration order, so two ids give
	// "a-b"; a null or empty map gives "".
	public String getWzRedpaper(HashMap<String, WzWalletInfo> checkedMap){
		if (checkedMap==null || checkedMap.size()==0) {
			return "";
		}
		StringBuffer sb = new StringBuffer();
		Iterator<Map.Entry<String, WzWalletInfo>> iter = checkedMap.entrySet().iterator(); 
		while (iter.hasNext()) { 
			Map.Entry<String, WzWalletInfo> entry = iter.next(); 
			WzWalletInfo val = entry.getValue(); 
			sb.append(val.getRedpaperid());
			if (iter.hasNext()) {
				sb.append("-");
			}
		}
		return sb.toString();
	}
	
	@Override
	public void onStartRequest(String threadName) {
		// Only the order request shows this screen's loading dialog; other threads keep the base
		// behaviour.
		if("addorderpay".equals(threadName)){
			showDialog();
		}else{
			super.onStartRequest(threadName);
		}
	}
	
	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		MyLogUtil.i(respond);
		OrderRequest orderRequest = null;
		// Only flag 1, the order reply, is handled; the flag 2 cancel reply goes to default and is
		// ignored.
		switch (flag) {
		case 1:
			// A transport failure, an unparseable body and a code other than 1 each show a
			// message, close the loading dialog and stop.
			if (!success) {
				alertToast("下单失败 请重新下单");
				dismissDialog();
				return;
			}
			orderRequest = parseCookbookResponse(respond);
			if (orderRequest == null) {	
				MessageToast.showToast("下单失败 请重新下单", Toast.LENGTH_SHORT);
				dismissDialog();
				return;
			}
			if(orderRequest.getCode() != 1){
				alertToast(orderRequest.getMsg());
				dismissDialog();
				return;
			}

			strCurOrderID=orderRequest.getOrder_code();
			// true_money is in cents: "1235" becomes 12.35. Zero or less means discounts and red
			// packets covered the bill, so the payment SDK is skipped.
			double totalPrice = getDecimal(Double.parseDouble(orderRequest.getTrue_money())/100);
			if (totalPrice<=0) {
				nPayReturnStatus=0;
				dismissDialog();
				MessageToast.showToast(orderRequest.getMsg(), Toast.LENGTH_SHORT);
				AfterBuySuccessActivity.actionLaunch(mContext,strCurOrderID);
				return;
			}
			// The loading dialog stays open during the SDK call and is closed in toPayResult.
			// Alipay reports back to mPayHandler and WeChat to observer; a UnionPay result comes
			// back through onActivityResult into payResult.
			if("1".equals(payMode)) {
				String tradeno = orderRequest.getTradeno();
				String callbackurl = orderRequest.getCallbackurl();
				AlipayMgr.getInstance().pay(this,mPayHandler, getResources().getString(R.string.alipay_alert),"订单ID："+tradeno, String.format("%.2f",totalPrice),tradeno,callbackurl);
			} else if("3".equals(payMode)) {	
				String tn =orderRequest.getTn();
				UnionpayMgr.getInstance().pay(this,tn);
			} else if("5".equals(payMode)) {
				//微信支付
				if (!WechatPayMgr.getInstance(getApplicationContext()).api.isWXAppInstalled()) {
					// Without the WeChat app, the order is treated as failed, so toPayResult
					// cancels it on the server.
					nPayReturnStatus=3;
					toPayResult();
					Toast.makeText(this, getResources().getString(R.string.share_weixin),Toast.LENGTH_LONG).show();
				} else {
					// The observer is registered before pay is called so that the callback finds
					// it. The timestamp is in seconds.
					PayNotifier.getInstance().getObservable().registerObserver(observer);
					String tn =orderRequest.getTn();
					Long tsLong = System.currentTimeMillis()/1000;
					WechatPayMgr.getInstance(getApplicationContext()).pay(tn, tsLong+"");
				}
			}
			break;
		default:
			break;
		}
	}

	// A new non-cancelable dialog is created on each call and replaces m_dialog, so dismissDialog
	// acts only on the one created last.
	public void showDialog() {
		m_dialog = new Dialog(context, R.style.new_circle_progress);
		m_dialog.setContentView(R.layout.dialog_loading_progress);
		if (!TextUtils.isEmpty(message)) {
			TextView tv_msg = (TextView) m_dialog.findViewById(R.id.tv_loading_msg);
			tv_msg.setText(message);
		}
		m_dialog.setCancelable(false);
		m_dialog.setCanceledOnTouchOutside(false);
		if (m_dialog != null && m_dialog.isShowing() == false) {
			m_dialog.show();
		}
	}

	public void dismissDialog() {
		if (m_dialog != null && m_dialog.isShowing()) {
			m_dialog.dismiss();
			// The reference is cleared after dismissing, so a second call does nothing.
			m_dialog = null;
		}
	}

	// Returns null when Gson throws, which onFinish handles as a failed order.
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

	// what 1 carries the Alipay result string. Status "9000" is success (1), "8000" is pending
	// (2), and "6001" or any other value is failure (3); toPayResult then runs. what 2 only shows
	// a toast.
	private Handler mPayHandler = new Handler() {
		@SuppressWarnings("unused")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.resultStatus;

				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(PaymentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					nPayReturnStatus=1;
				} else {
					
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						nPayReturnStatus=2;
						Toast.makeText(PaymentActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else if (TextUtils.equals(resultStatus, "6001")) {// 用户中途取消
						nPayReturnStatus=3;
						Toast.makeText(PaymentActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
					} else {// 其他值判断为支付失败
						nPayReturnStatus=3;
						Toast.makeText(PaymentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
			}
			

			toPayResult();
		}
			break;
		case 2: {
			Toast.makeText(PaymentActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
			.show();
			break;
		}
		}
		}
	};

	// 微信支付结果回调，无论成功还是失败都会回调
	Observer observer = new Observer() {
		// Unregisters itself first, so each registration handles one callback. Type 5 is the
		// WeChat pay response. errCode 0 sets 1, and -1 or -2 set 3; any other code or type leaves
		// the 0 from submitOrder, so toPayResult still cancels the order.
		@Override
		public void update(Object... args) {
			PayNotifier.getInstance().getObservable().unregisterObserver(this);
			BaseResp resp = (BaseResp) args[0];
			if(resp.getType() == 5) {
				MyLogUtil.i("onPayFinish, errCode = " + resp.errCode);
				if (resp.errCode == 0) {
					Toast.makeText(PaymentActivity.this, getResources().getString(R.string.placeanorder_paystatus_sucess), Toast.LENGTH_SHORT).show();
					nPayReturnStatus=1;
				}
				else
					if (resp.errCode == -1) {
						nPayReturnStatus=3;
						Toast.makeText(PaymentActivity.this, getResources().getString(R.string.placeanorder_paystatus_fail), Toast.LENGTH_SHORT).show();
					} else if (resp.errCode == -2) {
						nPayReturnStatus=3;
						Toast.makeText(PaymentActivity.this, getResources().getString(R.string.placeanorder_paystatus_cancle), Toast.LENGTH_SHORT).show();
					}
			}
			toPayResult();

		}
	};
	
	// A null intent returns without calling toPayResult. A "pay_result" value matching none of the
	// three constants leaves the status unchanged.
	private void payResult(Intent data){
		if (data == null) {
			return;
		}
		String str=data.getExtras().getString("pay_result");
		if (str.equalsIgnoreCase(R_SUCCESS)) {
			Toast.makeText(PaymentActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
			nPayReturnStatus=1;
		}else if (str.equalsIgnoreCase(R_FAIL)) {		
			nPayReturnStatus=3;
			Toast.makeText(PaymentActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
		} else if (str.equalsIgnoreCase(R_CANCEL)) {
			nPayReturnStatus=3;
			Toast.makeText(PaymentActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
		}
		toPayResult();
	}

	// Statuses 1 and 2 open the after-purchase screen. Any other status sends cancelorderpay for
	// the current order code and drops the chosen red packets, then recomputes the amount due
	// without them.
	private void toPayResult(){
		dismissDialog();
		switch (nPayReturnStatus) {
		case 1:
		case 2:
			//支付结果确认中 或者成功 都到详情页
			AfterBuySuccessActivity.actionLaunch(mContext,strCurOrderID);
			break;
		default:
			request = HttpFactory.cancelorderpay(this, this, strCurOrderID,MyApplication.getInstance().getStrValue("myuserid"),"",2);
			request.setDebug(true);
			if (checkedWzMap!=null&&checkedWzMap.size()>0) {
				checkedWzMap.clear();
				mWzRedPrice=0.00;
				tvWzRedPrice.setText(String.format("%.2f", mWzRedPrice));
				setTotalPrice();
			}
			break;
		}
	}


	// An OK REQUEST_CODE result replaces the selection only when its fromFlag is 0, then the
	// red-packet sum is recomputed for this shop. An OK AFTERREQ result is passed back to the
	// caller and this screen closes. Every other combination, including a non-OK REQUEST_CODE
	// result, goes to payResult.
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CODE&&resultCode==Activity.RESULT_OK) {
			if (data != null) {
				int fromFlag = data.getIntExtra("fromFlag",0);
				if (fromFlag==0) {
					checkedWzMap = (HashMap<String, WzWalletInfo>)data.getSerializableExtra("checkedMap");
				}
				mWzRedPrice = getWzPrice(checkedWzMap,mShopid);
				tvWzRedPrice.setText(String.format("%.2f", mWzRedPrice));
				setTotalPrice();
			}
		}else if (requestCode ==AfterBuySuccessActivity.AFTERREQ&&resultCode==RESULT_OK) {
				setResult(RESULT_OK);
				finish();
		}else {
			payResult(data);
		}
	}

	// Adds up the cent amounts of the packets whose checkshopid equals shopid, so 500 and 300 give
	// 8.00; packets for other shops are ignored. shopid must be non-null.
	private double getWzPrice(HashMap<String, WzWalletInfo> checkedMap,String shopid){
		double redPrice =0.00;
		if (checkedMap!=null&&checkedMap.size()>0) {
			Iterator<Map.Entry<String, WzWalletInfo>> iter = checkedMap.entrySet().iterator(); 
			while (iter.hasNext()) { 
				Map.Entry<String, WzWalletInfo> entry = iter.next(); 
				entry.getKey(); 
				WzWalletInfo val = entry.getValue(); 
				if (shopid.equals(val.getCheckshopid())) {
					redPrice +=Double.parseDouble(val.getMoney())/100;
				}
			}
		}
		return getDecimal(redPrice);
	}

	// Rounds to two decimals by formatting and parsing back. US symbols keep "." as the separator,
	// so Double.valueOf can parse the result in any locale. DecimalFormat rounds half-even by
	// default, so 0.125 becomes 0.12.
	private Double getDecimal(double money){
		Double d;
		if (money==0.00) {
			d=0.00;
		}else{
			DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
			d = Double.valueOf(df.format(money));
		}
		return d;
	}
}
