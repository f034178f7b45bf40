/*
 * Takes a placed shopping order to payment. The order number and id come from the launching
 * intent, the total comes from the PlaceanorderMgr singleton, and the user picks online (Alipay)
 * or in-store payment. An online payment is handed to AlipayMgr, and its result arrives on
 * mPayHandler. That handler sets nPayReturnStatus and calls updateStatus, which posts the new
 * order status with flag 11, and onFinish for flag 11 opens the order list and closes the screen.
 * While nPayReturnStatus is nonzero, the title back button and the hardware back key are ignored
 * until the update finishes, is cancelled or times out.
 */
package com.valvitec.consumer.ui.shopping;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pay.alipay.AlipayMgr;
import com.pay.alipay.Result;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.request.UpdateOrderStatusRequest;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.shoppingcartandbuy.BuyOrderDataInfo;
import com.valvitec.consumer.module.shoppingcartandbuy.PlaceanorderMgr;
import com.valvitec.consumer.ui.booking.MineOrderActivity;

public class ShoppingOrderPayActivity extends BaseActivity{
	
	private Button title_btn_left;
	private RadioGroup rg_shoppingorder_payment;
	private RadioButton rb_shoppingorder_offlinepay;
	
	private TextView txShopOrderNOTitle;
	private TextView txShopOrderNO;
	private TextView shopPrice;
	private Button submit;
	private double totalPrice;
	
	private String strPayment = "1"; //支付方式 : 1在线支付2到店支付
	public static final int REQUESTCODE = 4; 
	private String strOrderNo;
	private String strOrderID;
	private String strCurOrderID = "";
	/**
	 * 0 means no payment outcome is pending; 1, 2 and 3 are set by mPayHandler from the Alipay
	 * result and decide both the status sent to the server and the order-list page opened
	 * afterwards.
	 */
	private int nPayReturnStatus = 0;
	private BuyOrderDataInfo buyOrderDataInfo = null;
	
	@Override
	protected View setConentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_shoppingorder_pay,null);
		return view;
	}
	
	@Override
	protected void initView() {
		// A value of 1 hides the in-store option, so only online payment can be chosen.
		int showPaymentType = getIntent().getIntExtra("showPaymentType", 0);
		strOrderNo = getIntent().getStringExtra("orderno");
		strOrderID = getIntent().getStringExtra("orderid");
		// A separate copy of the order id is kept; updateStatus sends this one.
		strCurOrderID = strOrderID;
		// Must run before processLogic, which formats totalPrice into the price label.
		getIntentData();
		
		title_btn_left = getButton(R.id.title_btn_left);
		txShopOrderNO = getTextView(R.id.dingdan_orderno);
		shopPrice = getTextView(R.id.dingdan_price);
		
		rg_shoppingorder_payment = (RadioGroup)findViewById(R.id.rg_shoppingorder_payment);
		rb_shoppingorder_offlinepay = (RadioButton)findViewById(R.id.rb_shoppingorder_offlinepay);
		submit = getButton(R.id.submit);
		
		if (showPaymentType == 1) {
			rb_shoppingorder_offlinepay.setVisibility(View.GONE);
		}
		
		// Without both an order number and an id, submit is disabled; the screen still opens and
		// can be backed out of.
		if (TextUtils.isEmpty(strOrderNo) || TextUtils.isEmpty(strOrderID)) {
			Toast.makeText(this, "订单已经失效，不能支付", Toast.LENGTH_SHORT).show();
			submit.setEnabled(false);
		}
		txShopOrderNO.setText(strOrderNo);
	}
	
	private void getIntentData() {
		// The total is read from the shared order manager rather than the intent, so that manager
		// must already hold the current order's data.
		buyOrderDataInfo = PlaceanorderMgr.getInstance().getBuyOrderDataInfo();
		totalPrice = buyOrderDataInfo.getTotalPrice();
	}
	
	private RadioGroup.OnCheckedChangeListener checkListener = new RadioGroup.OnCheckedChangeListener(){
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
				case R.id.rb_shoppingorder_alipay:
					strPayment = "1";
					break;
				case R.id.rb_shoppingorder_offlinepay:
					strPayment = "2";
					break;
			}
		}
	};
	
	@Override
	protected void setOnClickListener() {
		title_btn_left.setOnClickListener(this);
		submit.setOnClickListener(this);
		rg_shoppingorder_payment.setOnCheckedChangeListener(checkListener);
	}
	
	@Override
	protected void processLogic() {
		shopPrice.setText("￥"+String.format("%.2f", totalPrice));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_btn_left:
			// Ignored while a payment result is still being written to the server, so the status
			// update is not cut off by closing the screen.
			if (nPayReturnStatus == 0) {
				finish();
			}
			break;
		case R.id.submit:
			 if (TextUtils.isEmpty(strPayment)){
				 Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
				 return;
			 }else{
				submitDingDan(ShoppingOrderPayActivity.this); 
			 }
			break;
		default:
			break;
		}
    }

	public void submitDingDan(Context context){
	  // Online: Alipay gets the amount rounded to two decimals (12.5 becomes "12.50") and the
	  // order id with "_s" appended; the result comes back through mPayHandler.
	  if(strPayment.equals("1")){
		  AlipayMgr.getInstance().pay(this,mPayHandler,getResources().getString(R.string.alipay_alert),"订单号："+strOrderNo,String.format("%.2f", totalPrice),strOrderID+"_s","");
	  }else {
		//支付方式:1在线支付，2到店支付
		  alertToast("下单成功啦");
		  // In-store payment makes no server call here; the order list opens on page type 0 and
		  // this screen closes.
		  Intent intent = new Intent(ShoppingOrderPayActivity.this, MineOrderActivity.class);
		  intent.putExtra("pagetype", 0);
		  startActivity(intent);
		  finish();
	   }
   }
	
	private Handler mPayHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				// what 1 carries the Alipay result string: "9000" maps to state 1, "8000" to state
				// 2, and anything else to 3, and each case then reports to the server.
				Result resultObj = new Result((String) msg.obj);
				String resultStatus = resultObj.resultStatus;
				
				if (TextUtils.equals(resultStatus, "9000")) {
					Toast.makeText(ShoppingOrderPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					nPayReturnStatus = 1;
				} else if(TextUtils.equals(resultStatus, "8000")){
					nPayReturnStatus = 2;
					Toast.makeText(ShoppingOrderPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
				}else {
					nPayReturnStatus = 3;
					Toast.makeText(ShoppingOrderPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
				}
				//闭环支付后根据返回状态更新后台支付状态
				updateStatus();
			}
				break;
			// what 2 only shows the returned check text.
			case 2: {
				Toast.makeText(ShoppingOrderPayActivity.this, "检查结果为：" + msg.obj,
						Toast.LENGTH_SHORT).show();
			}
				break;
			default:
				break;
			}
		};
	};
	private void updateStatus() {
		UpdateOrderStatusRequest upRequest = new UpdateOrderStatusRequest();
		upRequest.setOrderid(strCurOrderID);
		upRequest.setType("0");// 0购物订单，1爱生活订单
		upRequest.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
		// States 1 and 2 both send status "3" with detail "4". Any other state is first reset to
		// 0, which frees the back keys again, and sends status "1" with detail "3". Flag 11 routes
		// the reply to onFinish.
		switch (nPayReturnStatus) {
		case 1:// 表示支付成功
			upRequest.setStatus("3");
			upRequest.setStatusdetail("4");
			request = HttpFactory.updateOrderStatus(this, this, upRequest, "updateStatus",11);
			break;
		case 2:// 表示支付结果待确认	
			upRequest.setStatus("3");
			upRequest.setStatusdetail("4");
			request = HttpFactory.updateOrderStatus(this, this, upRequest, "updateStatus",11);
			break;
		default:// 表示支付失败或者取消
			nPayReturnStatus = 0;
			upRequest.setStatus("1");
			upRequest.setStatusdetail("3");
			request = HttpFactory.updateOrderStatus(this, this, upRequest, "updateStatus",11);
			break;
		}
	}
	
	@Override
	public void onStartRequest(String threadName) {
		super.onStartRequest(threadName);
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,int flag) {
		super.onFinish(success, respond, threadName, flag);
		// Handled whether or not the request succeeded.
		switch (flag) {
		case 11:
			Intent intent = new Intent(this, MineOrderActivity.class);
			// States 1 and 2 open the order list on page type 1; failures, already reset to 0 by
			// updateStatus, open page type 0.
			switch (nPayReturnStatus) {
			case 1:
				intent.putExtra("pagetype", 1);
				break;
			case 2:
				intent.putExtra("pagetype", 1);
				break;
            default:
            	intent.putExtra("pagetype", 0);
				break;
			}
			startActivity(intent);
            finish();
            nPayReturnStatus = 0;
			break;
		default:
			break;
		}
	}

	@Override
	public void onCancel(String threadName) {
		super.onCancel(threadName);
		// If the status update is cancelled while a result is pending, the screen closes without
		// opening the order list.
		if (nPayReturnStatus != 0) {
			nPayReturnStatus = 0;
			finish();
		}
	}
	
	@Override
	public void onScokedTimeOut(boolean result) {
		super.onScokedTimeOut(result);
		// As on cancel, a timed-out update closes the screen without navigating.
		if (nPayReturnStatus != 0) {
			nPayReturnStatus = 0;
			finish();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isOk = false;;
		// Back is swallowed while a payment state is pending; it is not passed to super, so the
		// default back handling does not run. Otherwise the screen finishes and the key counts as
		// handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (nPayReturnStatus != 0) {
				isOk = false;
			}else {
				finish();
				isOk = true;
			}
		}else {
			isOk = super.onKeyDown(keyCode, event);
		}
		return isOk;
	}
	
}
