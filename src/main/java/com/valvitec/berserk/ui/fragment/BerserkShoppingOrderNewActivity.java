/*
 * Shows a checkout screen for one product order passed in by intent, together with the buyer's
 * current delivery address. It lets the user change the address and pick a payment method, submits
 * the order over HTTP, and then hands off to Alipay, UnionPay or WeChat Pay according to payMode.
 * The three payment paths report back in different ways: Alipay through mPayHandler, WeChat
 * through observer, and other results through onActivityResult. Each path writes nPayReturnStatus
 * and calls toOrderList, which closes the progress dialog and decides whether to leave for the
 * order list. The bean, buyer fields, payMode, strCurOrderID and m_dialog are shared state across
 * these callbacks.
 */
package com.valvitec.berserk.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.valvitec.berserk.bean.request.BerserkPlaceanorderBean;
import com.valvitec.berserk.bean.response.FqPlaceanorderResponse;
import com.valvitec.berserk.ui.BerserkOrderListActivity;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.base.ToastUtil;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.ui.shopping.ChoiceBuyerInfoActivity;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.view2.ChoosListDialog;

public class BerserkShoppingOrderNewActivity extends BaseTitleActivity{	
	
	private TextView tvBuyerName;//收货人
	private TextView tvMoble;//电话
	private TextView tvAddress;//地址
	
	private TextView tv_pay;
	
	private TextView tv_productname; //订单名
	private TextView tv_price;//现在的价格
	private TextView tv_oldprice;//之前的价格
	private TextView tv_num;//数量
	private TextView tv_spec;//产品规格
	private TextView tv_totalprice;//总价格
	private TextView tv_paymoney;//集合在一起的价格
	
	private RelativeLayout rl_buyInfo;
	private LinearLayout ll_Add;//添加地址
	private ImageView iv_product;//订单图片
	
	/**
	 * Starts empty, so when only spec2 is set the text begins with four spaces, as in "    size:
	 * L".
	 */
	private String str_spec="";
	private String buyerAddress;
	private String buyerName;
	private String buyerPhone;
	/**
	 * An empty id means the address has no saved id yet, and onFinish then fills it from the
	 * server response.
	 */
	private String buyerAddressid = "";

	private BerserkPlaceanorderBean bean;
	/**
	 * Holds the chosen payment type as a decimal string, and onFinish only acts on "1", "3" and
	 * "5".
	 */
	protected String payMode;
	private Dialog m_dialog = null;

	private ChoosListDialog dialog;
	
    public static final String R_SUCCESS = "success";
    public static final String R_FAIL = "fail";
    public static final String R_CANCEL = "cancel";

	/**
	 * 1 means paid, 2 means the result is still being confirmed, 3 means failed or cancelled, and
	 * 0 makes toOrderList do nothing but close the dialog.
	 */
	protected int nPayReturnStatus;

    /**
     * The extra key must match the one read in getIntentData, and the caller receives RESULT_OK
     * only on server code 846.
     */
    public static void actionLaunch(Activity context,BerserkPlaceanorderBean bean,int nRequestCode){
    	Intent i = new Intent(context,BerserkShoppingOrderNewActivity.class);
    	i.putExtra("BerserkPlaceanorderBean", bean);
    	context.startActivityForResult(i, nRequestCode);
    }
	
	@Override
	protected int setConentLayout() {
		return R.layout.act_berserk_shoppingorder;
	}

	@Override
	protected void getIntentData() {
		super.getIntentData();
		// Null if the extra is absent; processLogic checks for that before filling the views.
		this.bean = (BerserkPlaceanorderBean) getIntent().getSerializableExtra("BerserkPlaceanorderBean");
	}
	@Override
	protected void initView() {
		title_tv_text.setText("确认下单");
		
		iv_product = this.getImageView(R.id.iv_berserkorder_icon);
		
		tv_productname = this.getTextView(R.id.tv_berserkorder_name);
		tv_price = this.getTextView(R.id.tv_berserkorder_price);
		tv_oldprice = this.getTextView(R.id.tv_berserkorder_oldprice);
		tv_spec =  this.getTextView(R.id.tv_berserkorder_spec);
		tv_num = this.getTextView(R.id.tv_berserkorder_buynum);
		tv_totalprice = this.getTextView(R.id.tv_berserkorder_totalprice);
		tv_paymoney =  this.getTextView(R.id.tv_berserorder_paymoney);
		tv_pay =  this.getTextView(R.id.tv_berserorder_pay);
		
		rl_buyInfo = (RelativeLayout) findViewById(R.id.rl_buyerinfo);
		ll_Add = (LinearLayout)findViewById(R.id.ll_berserkorder_exist);
		
		tvAddress = (TextView) findViewById(R.id.tv_berserkorder_address);
		tvBuyerName = (TextView) findViewById(R.id.tv_buyer_name);
		tvMoble = (TextView) findViewById(R.id.tv_moble);
		
		// Runs after the address views are looked up, because it sets their text and visibility.
		setUserData();
	}

	@Override
	protected void setOnClickListener() {
		tv_pay.setOnClickListener(this);
		ll_Add.setOnClickListener(this);
		rl_buyInfo.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		if(bean!=null){
			tv_num.setText("x" +bean.getBuy_amount());
			tv_productname.setText(bean.getProductname());
			// Total is shown with two decimals (12.5 gives "￥12.50"), while the old and current
			// prices are printed as returned.
			tv_totalprice.setText("￥"+String.format("%.2f", bean.getTotalPrice()));
			tv_oldprice.setText("￥"+bean.getOldprice());
			tv_oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			tv_price.setText("￥"+bean.getPrice());
			
			String spec1_value = bean.getSpec1_value();
			String spec2_value = bean.getSpec2_value();
			// For example, spec1 color/red and spec2 size/L give "color: red    size: L".
			if(!TextUtils.isEmpty(spec1_value)){
				str_spec =bean.getSpec1_name()+": "+spec1_value;
			}
			if(!TextUtils.isEmpty(spec2_value)){
				str_spec =str_spec+"    "+bean.getSpec2_name()+": "+spec2_value;
			}
			tv_spec.setText(str_spec);
			tv_paymoney.setText("￥"+String.format("%.2f", bean.getTotalPrice()));
			
			if (!TextUtils.isEmpty(bean.getProductimgurl())) {
				MyApplication.getImageLoader(this).displayImage(
						bean.getProductimgurl(), iv_product,
						MyApplication.getInstance().getOptionsBySquare());
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);//需要点击事件处理
		switch (v.getId()) {
		case R.id.ll_berserkorder_exist:
		case R.id.rl_buyerinfo:
			// Both the empty placeholder and the filled address block open the chooser with
			// request code 1001, which onActivityResult matches together with result code 16.
			Intent intent = new Intent(this,ChoiceBuyerInfoActivity.class);
			startActivityForResult(intent, 1001);
			break;
        case R.id.tv_berserorder_pay://提交支付
        	// ll_Add is visible only when setUserData found no usable address, so payment is
        	// blocked until one is chosen.
        	if(ll_Add.getVisibility() == View.VISIBLE){
        		ToastUtil.makeText(this, "请选择收货人及地址信息");
        		break;
        	}
        	initDialog();
        	break;
		default:
			break;
		}
	}

	private void setUserData() {
		
		// An address counts only if it exists and has a non-empty id; otherwise the add-address
		// placeholder is shown instead.
		if(WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr()!=null
				&& !TextUtils.isEmpty(WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getId())){
			rl_buyInfo.setVisibility(View.VISIBLE);
			ll_Add.setVisibility(View.GONE);
			buyerName = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getName();
			buyerPhone = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getMobile();
	        buyerAddress = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getAddress();
	        buyerAddressid = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getId();
			
			tvBuyerName.setText("收货人: " + buyerName);
			tvMoble.setText(buyerPhone);
			tvAddress.setText(buyerAddress);
		}else{
			rl_buyInfo.setVisibility(View.GONE);
			ll_Add.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 回调订单信息
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Any other result, including request 1001 with a different result code, goes to
		// payResult, which ignores null data.
		if((requestCode==1001)&&(resultCode==16)){
			//刷新收藏地址
			setUserData();
		}else{
			//支付返回结果
			payResult(data);
		}
	}
	
	
	/**
	 * Registered in onFinish just before a WeChat payment, and it unregisters itself on the first
	 * update, so each payment result is handled once. Only response type 5 sets a status, and
	 * error codes other than the three checked leave nPayReturnStatus as it was, but toOrderList
	 * is called in every case.
	 */
	Observer observer = new Observer(){
		@Override
		public void update(Object... objs) {
			PayNotifier.getInstance().getObservable().unregisterObserver(observer);
			BaseResp resp = (BaseResp) objs[0];
			// 5: 微信支付命令类型
			if (resp.getType() == 5) {
				MyLogUtil.i("onPayFinish, errCode = " + resp.errCode);
				if (resp.errCode == BaseResp.ErrCode.ERR_OK) {// 支付结果 成功
					Toast.makeText(
							BerserkShoppingOrderNewActivity.this,
							BerserkShoppingOrderNewActivity.this.getResources()
									.getString(
											R.string.placeanorder_paystatus_sucess),
							Toast.LENGTH_SHORT).show();
					nPayReturnStatus = 1;
				} else if (resp.errCode == BaseResp.ErrCode.ERR_COMM) {// 支付结果 失败
					nPayReturnStatus = 3;
					Toast.makeText(
							BerserkShoppingOrderNewActivity.this,
							BerserkShoppingOrderNewActivity.this.getResources()
									.getString(
											R.string.placeanorder_paystatus_fail),
							Toast.LENGTH_SHORT).show();
				} else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {// 支付结果 取消
					nPayReturnStatus = 3;
					Toast.makeText(
							BerserkShoppingOrderNewActivity.this,
							BerserkShoppingOrderNewActivity.this.getResources()
									.getString(
											R.string.placeanorder_paystatus_cancle),
							Toast.LENGTH_SHORT).show();
				}

			}
			
			toOrderList();

		}
	};
	
	/**
	 * 支付宝的标识
	 */
	private Handler mPayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			case 1: {
				Result result=new Result(msg.obj.toString());
				String resultStatus = result.resultStatus;
					
					if (TextUtils.equals(resultStatus, "9000")) {
						Toast.makeText(BerserkShoppingOrderNewActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
						nPayReturnStatus = 1;
					}else if(TextUtils.equals(resultStatus, "8000")){
						nPayReturnStatus = 2;
						Toast.makeText(BerserkShoppingOrderNewActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else if ((TextUtils.equals(resultStatus, "6001"))) { 
						nPayReturnStatus = 3;
						Toast.makeText(BerserkShoppingOrderNewActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
					} else {
						nPayReturnStatus = 3;
						Toast.makeText(BerserkShoppingOrderNewActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
				
				toOrderList();
				break;
			}
			case 2:
				Toast.makeText(BerserkShoppingOrderNewActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
				
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Set from the order code of a successful submission and used as the Alipay order id and
	 * description.
	 */
	private String strCurOrderID;

	private void initDialog() {
		// Created once and reused, so later taps on pay show the same dialog and listener.
		if (dialog == null) {
			dialog = new ChoosListDialog(this, "选择支付方式",
					new ChoosListDialog.IOnClickListener() {
						@Override
						public void onPay(int payType) {
							// For example payType 5 becomes "5", which selects the WeChat branch
							// in onFinish.
							payMode = payType + "";
							submitOrder(BerserkShoppingOrderNewActivity.this);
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
	/**
	 * Copies the user id, payment type and chosen address into the bean and sends it with thread
	 * name "addfqorder" and flag 10; onStartRequest and onFinish match on these two values.
	 */
	public void submitOrder(Context context) {
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			// Without a connection no request is made and no progress dialog appears.
			tanchukuang(this);
		} else {
			
				bean.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
				bean.setPaytype(payMode);
				bean.setReceive_address(buyerAddress);
				bean.setReceive_name(buyerName);
				bean.setReceive_tel(buyerPhone);
				bean.setAddressid(buyerAddressid);
				
				request=HttpFactory.addFQOrder(this,this, bean, "addfqorder", 10);
				
				request.setDebug(true);
			}
		}
	private FqPlaceanorderResponse placeanorderResponse;

	@Override
	public void onStartRequest(String threadName) {
		// Only the order request shows this screen's own non-cancellable progress dialog; other
		// requests use the base behaviour.
		if ("addfqorder".equals(threadName)) {
			showDialog();
		} else {
			super.onStartRequest(threadName);
		}
	}
	
	
	@Override
	public void onFinish(boolean success, String respond, String threadName, int flag) {
		super.onFinish(success, respond, threadName, flag);
		switch (flag) {
		case 10:
			if (!success) {
				alertToast("下单失败 请重新下单");
				dismissDialog();
			} else {
				// A null result, from an empty or unparsable reply, is treated the same as a
				// failed request.
				placeanorderResponse = parseJson(respond);
				if(placeanorderResponse==null){
					alertToast("下单失败 请重新下单");
					dismissDialog();
					return;
				}
				if(placeanorderResponse.getCode()==1){
					//成功状态
					String callBackUrl = placeanorderResponse.getCallbackurl();
					strCurOrderID=placeanorderResponse.getOrder_code();
					
					// When the address had no id, the id assigned by the server is kept and the
					// address is added to the buyer address manager.
					if(TextUtils.isEmpty(buyerAddressid)){
						buyerAddressid= placeanorderResponse.getAddressid();
						WZMainMgr.getInstance().getBuyerAddrsMgr().add(
								Constant.userinfo.getUserid(), buyerName,
								buyerPhone, buyerAddress, buyerAddressid);
					}
					
					
					// The progress dialog stays up after this point and is closed by toOrderList
					// once a payment callback arrives.
					if ("1".equals(payMode)) {
						AlipayMgr.getInstance().pay(this, mPayHandler,
								getResources().getString(R.string.alipay_alert),
								"订单ID：" + strCurOrderID, placeanorderResponse.getOrder_fee(),
								strCurOrderID,callBackUrl);
					} else if ("3".equals(payMode)) {
						String tn=placeanorderResponse.getTn();
						// UnionPay cannot start without a tn, so the order is reported as failed.
						if (TextUtils.isEmpty(tn)) {
							dismissDialog();
							MessageToast.showToast("下单失败 请重新下单",
									Toast.LENGTH_SHORT);
						} else {
							UnionpayMgr.getInstance().pay(this, tn);
						}
					} else if ("5".equals(payMode)) {
						
							// Returns before the observer is registered, so a missing WeChat app
							// leaves nothing waiting for a result.
							if (!WechatPayMgr.getInstance(getApplicationContext()).api
									.isWXAppInstalled()) {
								dismissDialog();
								Toast.makeText(
										this,
										getResources()
												.getString(R.string.share_weixin),
										Toast.LENGTH_LONG).show();
								return ;
							}
							
							PayNotifier.getInstance().getObservable().registerObserver(observer);
							String tn=placeanorderResponse.getTn();
							
							// Seconds since the epoch, so 12345678 ms becomes 12345.
							Long tsLong = System.currentTimeMillis() / 1000;
							
							WechatPayMgr.getInstance(getApplicationContext()).pay(tn,""+tsLong);
						
							
						}
					
				}else if(placeanorderResponse.getCode()==846){
					
					setResult(RESULT_OK);
					dismissDialog();
					finish();
					
				}else if(placeanorderResponse.getCode()==847||placeanorderResponse.getCode()==848){
					
					MyApplication.getInstance().saveValue("fq_end", 0);
					dismissDialog();
					finish();
					
				}else if(placeanorderResponse.getCode()==849){
					
					MyApplication.getInstance().saveValue("fq_end", 0);
					dismissDialog();
					finish();
					
				}
				else{
					dismissDialog();
					alertToast(placeanorderResponse.getMsg());
				}
			}
			break;
		// Opens the order list and closes this screen.
		case 11:
			BerserkOrderListActivity.actionLaunch(this);
			finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Returns null for an empty reply or when Gson throws while parsing, so callers must check for
	 * null.
	 */
	public FqPlaceanorderResponse parseJson(String strRespond) {
		FqPlaceanorderResponse bean = null;
		if (TextUtils.isEmpty(strRespond)) {
			return bean;
		}
		try {
			Gson gson = new Gson();
			bean = gson.fromJson(strRespond, FqPlaceanorderResponse.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}
	/**
	 * Always closes the progress dialog first, then acts only on the status set by the last
	 * payment callback.
	 */
	private void toOrderList() {

		dismissDialog();
		switch (nPayReturnStatus) {
		case 1:
			// 支付成功，进订单列表
			BerserkOrderListActivity.actionLaunch(this);
			finish();
			break;
		case 2:
			// 支付结果待确认，进订单列表
			BerserkOrderListActivity.actionLaunch(this);
			finish();
			break;
		case 3:
			// After a failure or cancel the user stays here, and the address is refreshed for
			// another attempt.
			setUserData();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Compares the "pay_result" extra case-insensitively. A value matching none of the three
	 * constants leaves the status unchanged, but toOrderList still runs.
	 */
	private void payResult(Intent data) {
		if (data != null) {
			String str = data.getExtras().getString("pay_result");
			if(str.equalsIgnoreCase(R_SUCCESS)){
				Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
				nPayReturnStatus = 1;
			} else if(str.equalsIgnoreCase(R_FAIL)){
				nPayReturnStatus = 3;
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
			} else if(str.equalsIgnoreCase(R_CANCEL)){
				nPayReturnStatus = 3;
				Toast.makeText(this, "你已取消了本次订单的支付!", Toast.LENGTH_SHORT).show();
			}

			toOrderList();
		}
	}
	
    public void showDialog() {
        // Builds a new dialog on every call; it cannot be cancelled by back press or by touching
        // outside it, so only dismissDialog closes it.
        this.m_dialog = new Dialog(context, R.style.new_circle_progress);
        m_dialog.setContentView(R.layout.dialog_loading_progress);
        TextView tv_loading_msg = (TextView)m_dialog.findViewById(R.id.tv_loading_msg);
        tv_loading_msg.setText("正在努力的加载中,请稍等");

        m_dialog.setCancelable(false);
        m_dialog.setCanceledOnTouchOutside(false);
        if (m_dialog != null && !m_dialog.isShowing()) {
            m_dialog.show();
        }
    }
	public void dismissDialog() {
		// The field is cleared only when the dialog was showing, so a dialog that is already
		// hidden stays referenced.
		if (m_dialog != null && m_dialog.isShowing()) {
			m_dialog.dismiss();
			m_dialog = null;
		}
	}

	@Override
	protected void onDestroy() {
		try {
			// Unregisters the observer when the screen closes before a WeChat result arrives, so
			// the observable keeps no reference to this destroyed activity.
			PayNotifier.getInstance().getObservable().unregisterObserver(observer);
		} catch (IllegalStateException e) {
			// not registered
		}
		super.onDestroy();
	}
}
