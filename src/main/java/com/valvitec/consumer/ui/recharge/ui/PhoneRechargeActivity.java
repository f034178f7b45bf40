/*
 * Runs the mobile top-up screen. The user types or picks a phone number, the server looks it up
 * and returns carrier details and a grid of top-up products, and tapping a product opens a payment
 * chooser, places an order and hands it to the Alipay, UnionPay or WeChat Pay library. The phone
 * field's text watcher drives input: it resolves a contact name, shows a popup of past numbers
 * from local storage, and starts the lookup once a full number is typed. All server replies arrive
 * in onFinish and are routed by request flag: 1 for the lookup, 2 for the order, 3 for the help
 * page link. Each payment path writes its outcome into mPayReturnStatus and then calls
 * updateStatus. The watcher, the contact pickers and the history popup all write the shared mPhone
 * and mContactaName, so the last writer before a product tap decides what is ordered.
 */
package com.valvitec.consumer.ui.recharge.ui;

import com.valvitec.common.text.KeywordFormatter;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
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
import com.umeng.analytics.MobclickAgent;
import com.valvitec.berserk.ui.GrouponGraphicDetailsActivity;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.moreinteresting.bean.DBContactBean;
import com.valvitec.game.bean.ShareObjectModel;
import com.valvitec.consumer.bean2.request.OrderRequest;
import com.valvitec.consumer.moreinteresting.bean.MobileData;
import com.valvitec.consumer.moreinteresting.protocol.MobileDataR;
import com.valvitec.consumer.dbhelper.MmService;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.moreinteresting.ui.ContactAdapter;
import com.valvitec.consumer.moreinteresting.ui.ContactPickListener;
import com.valvitec.consumer.ui.recharge.adapter.RechargeMoneyAdapter;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.CustomShareBoard;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.util.MyLogUtil;
import com.valvitec.consumer.util.ShareUtils;
import com.valvitec.consumer.util.Util;
import com.valvitec.consumer.view2.ChoosListDialog;
import com.valvitec.consumer.baseui.view.PhoneEditText;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PhoneRechargeActivity extends BaseActivity{

    /**
     * Request code for the system contact picker. onActivityResult matches it to read the chosen
     * contact; any other code with RESULT_OK falls through to the UnionPay or share handling.
     */
    public static final int REQUEST_CONTACT = 2000;
    private TextView tvTitle;
    private Button btnBack;
    private Button btnOption;
    private PhoneEditText etPhone;
    private ImageView ivFriend;
    private TextView tvPhoneMsg;
    private ImageView ivShare;
    private GridView gridView;
    private String mContactaName;
    /**
     * Current number with spaces removed. The text watcher, the contact pickers and the history
     * popup set it; the lookup and the order request read it.
     */
    private String mPhone;
    private String mTradeno;
    private  List<MobileData> prodList;
    private RechargeMoneyAdapter gAdapter;
    /**
     * Payment method picked in the chooser. It is stored before the order request so that onFinish
     * can take the matching pay path when the order reply arrives.
     */
    private int payType;
    /**
     * Set only after the UnionPay library is started. The next RESULT_OK activity result that is
     * not a contact pick is then read as its payment result, and the flag is cleared.
     */
    private boolean isUnionpayFlag;
    private ShareUtils shareUtil;
    private CustomShareBoard shareBoard;
    /**
     * Number stored under user_name_key. When the typed number equals it, the watcher shows the
     * bound-number text instead of a contact name.
     */
    private String linkPhone;
    private ListView popListView;
    private ContactAdapter popAdapter;
    private View popView;
    private PopupWindow popWindow;
    private View footerView;
    /**
     * Shared by reference with the history popup adapter, so showPop refills it in place instead
     * of replacing it.
     */
    private List<DBContactBean> contactList;
    private TextView mPayNotice;
    private  RelativeLayout rlPhone;
    /**
     * Payment outcome: 0 before any result, 1 success, 2 result still being confirmed (Alipay
     * only), 3 failure or cancel. updateStatus reloads the products only for 1 or 2.
     */
    private int mPayReturnStatus = 0;
    private ChoosListDialog dialog;
    /**
     * Compared case-insensitively against the pay_result extra of the UnionPay activity result in
     * payResult.
     */
    public static final String R_SUCCESS = "success";   
    public static final String R_FAIL = "fail";         
    public static final String R_CANCEL = "cancel";     
    
    /**
     * Loading dialog shown while the order request runs. showDialog replaces it, and dismissDialog
     * clears it once dismissed.
     */
    private Dialog m_dialog = null;

    public final String ImageUrl = "http://img1.recharge-app.example/img/shoujichzhibannner.png";
    
	/**
	 * Receives the WeChat Pay result through PayNotifier. onFinish registers it just before each
	 * WeChat payment, and it removes itself on its first callback. Only errCode 0, -1 or -2 of a
	 * type 5 response changes mPayReturnStatus. Any other response leaves the status as it was,
	 * but updateStatus still runs and closes the loading dialog.
	 */
	Observer weChatPayObserver = new Observer() {

		@Override
		public void update(Object... objs) {
			MyLogUtil.i("update---");
			PayNotifier.getInstance().getObservable().unregisterObserver(this);
			BaseResp resp = (BaseResp) objs[0];
			// 5: WeChat pay response
			if (resp.getType() == 5) {
				MyLogUtil.i("onPayFinish, errCode = " + resp.errCode);
				if (resp.errCode == 0) {
					Toast.makeText(PhoneRechargeActivity.this, getResources().getString(R.string.placeanorder_paystatus_sucess), Toast.LENGTH_SHORT).show();
					mPayReturnStatus = 1;
				} else if (resp.errCode == -1) {
					mPayReturnStatus = 3;
					Toast.makeText(PhoneRechargeActivity.this, getResources().getString(R.string.placeanorder_paystatus_fail), Toast.LENGTH_SHORT).show();
				} else if (resp.errCode == -2) {
					mPayReturnStatus = 3;
					Toast.makeText(PhoneRechargeActivity.this, getResources().getString(R.string.placeanorder_paystatus_cancle), Toast.LENGTH_SHORT).show();
				}
			}
			updateStatus();
		}
	};
    
    @Override
    protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.act_phone_recharge_view, null);
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking must stay paired: onPause ends the same page name that onResume starts.
        MobclickAgent.onPageStart("手机充值");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("手机充值");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        // Both lists are created once and handed to their adapters, so later updates must change
        // them in place rather than assign new lists.
        prodList = new ArrayList<MobileData>();
        contactList = new ArrayList<DBContactBean>();
        tvTitle = getTextView(R.id.tv_title);
        btnBack = getButton(R.id.btn_back);
        btnOption = getButton(R.id.btn_option);
        rlPhone = getRelativeLayout(R.id.rl_phone);
        etPhone = (PhoneEditText) findViewById(R.id.et_phone);
        ivFriend = getImageView(R.id.iv_friend);
        tvPhoneMsg = getTextView(R.id.tv_phone_msg);
        ivShare = getImageView(R.id.iv_share);
        gridView = getGridView(R.id.gridview);
        mPayNotice =  getTextView(R.id.yh_tv_moreinteresting_phonerecharge_notice);
        
        tvTitle.setText("手机充值");
        btnOption.setText("充值记录");
        btnOption.setVisibility(View.VISIBLE);
        
        gAdapter = new RechargeMoneyAdapter(this, prodList);
        gridView.setAdapter(gAdapter);
        
        ViewGroup.LayoutParams params = ivShare.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The banner height is a quarter of the screen width and the banner spans the full width;
        // for example, a 1080 px wide screen gives a 270 px tall image.
        params.height =  getWindowManager().getDefaultDisplay().getWidth() / 4;
        ivShare.setLayoutParams(params);
      
        MyApplication.getImageLoader(this).displayImage(ImageUrl, ivShare,new MyApplication.AnimateFirstDisplayListener());
    }

    @Override
    protected void setOnClickListener() {
        ivShare.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        btnOption.setOnClickListener(this);
        ivFriend.setOnClickListener(this);
        etPhone.setOnClickListener(this);
        mPayNotice.setOnClickListener(this);
        // This watcher is the main input path. setText calls from processLogic, the contact
        // pickers and the history popup all pass through it.
        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An 11-character string with no spaces skips all handling, so mPhone keeps its
                // previous value; every other change, including the empty string, is processed.
                // For example, "123 4567 8901" becomes mPhone "12345678901".
                if (s.toString().length() != 11 || s.toString().contains(" ")) {
                    mPhone = s.toString().replace(" ", "");
                    // Empty field: clear the contact label, restore the contact-picker icon, put
                    // the product grid in its default state and show the unfiltered history popup.
                    if (TextUtils.isEmpty(s.toString())) {
                        mContactaName = "";
                        tvPhoneMsg.setText(mContactaName);
                        ivFriend.setImageResource(R.drawable.iv_friend_icon);
                        gAdapter.notifyData(true);
                        showPop();
                    } else if (s.toString().length() == 13) {
                        // 13 chars: a complete number with its separating spaces
                        ivFriend.setImageResource(R.drawable.iv_friend_icon);
                        closeKeyWord(etPhone);
                        if (popWindow != null) {
                            popWindow.dismiss();
                        }
                        // Only a number that passes isMobileNumber gets a name label and a server
                        // lookup. Otherwise the label shows the invalid-number text and the grid
                        // is left as it was.
                        if (!KeywordFormatter.isMobileNumber(mPhone)) {
                            mContactaName = getResources().getString(R.string.input_true_mobile);
                            tvPhoneMsg.setText(mContactaName);
                        } else {
                            if (mPhone.equals(linkPhone)) {
                                mContactaName = getResources().getString(R.string.user_bind_number);
                            } else {
                                // The contacts query receives both the typed form with spaces and
                                // the stripped form, and a row matching either one is accepted.
                                mContactaName = getContactNameByPhoneNumber(s.toString(), mPhone);
                                if (TextUtils.isEmpty(mContactaName)) {
                                    mContactaName = getResources().getString(R.string.no_contacts);
                                }
                            }
                            tvPhoneMsg.setText(mContactaName);
                            // Starts request flag 1; parsMobile handles its reply through
                            // onFinish.
                            getMobileData(mPhone);
                        }
                    } else {
                        // Partial number: the grid returns to its default state, and the icon
                        // becomes a clear button, which iv_friend's click handler treats as such
                        // while the length is neither 0 nor 11. The history popup filters on the
                        // digits typed so far.
                        gAdapter.notifyData(true);
                        ivFriend.setImageResource(R.drawable.iv_clear_icon);
                        showPop();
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

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while the adapter's isDefaultFlag is set. A number that fails
                // isMobileNumber only shows a toast; otherwise the tapped product opens the
                // payment chooser.
                if (!gAdapter.isDefaultFlag) {
                    if(!KeywordFormatter.isMobileNumber(mPhone)){
                        MessageToast.showToast(getResources().getString(R.string.input_true_mobile), Toast.LENGTH_SHORT);
                    }else {
                        final MobileData prod = prodList.get(position);
                        initDialog(prod);
                    }
                   

                }
            }
        });
    }
    
    /**
     * Builds a new payment chooser for the product on each call and keeps it in the dialog field
     * so its callbacks can dismiss it. Without a network connection the chooser stays open and
     * tanchukuang is shown. With a connection, the chosen pay type is stored before
     * addRechargeOrder because onFinish reads it later.
     */
    private void initDialog(final MobileData prod){
        dialog = new ChoosListDialog(PhoneRechargeActivity.this, getResources().getString(R.string.choose_pay_type),
                new ChoosListDialog.IOnClickListener() {

                    @Override
                    public void onPay(int pay) {
                        if (!CheckWebConnection.getInstance(PhoneRechargeActivity.this)
                                .checkConnection()) {
                            tanchukuang(PhoneRechargeActivity.this);
                        } else {
                            payType = pay;
                            addRechargeOrder(prod);
                            dialog.dismiss();
                        }

                    }

                    @Override
                    public void onCancel() {
                        dialog.dismiss();
                    }
                });

        dialog.show();
    }
    
    @Override
    protected void processLogic() {
        // The stored user name serves as the account's own number: it becomes both linkPhone and
        // the initial input. setText runs the text watcher, which can start a lookup straight
        // away.
        linkPhone = MyApplication.getInstance().getStrValue("user_name_key");
        mPhone = linkPhone;
        if (!TextUtils.isEmpty(mPhone)) {
            etPhone.setText(mPhone);
        }
    }
    /**
     * Sends the number lookup for the stored user id with flag 1; the reply reaches onFinish.
     */
    private void getMobileData(String mobile) {
        request = HttpFactory.getMobileData(this, this, MyApplication.getInstance()
                .getStrValue("myuserid"), mobile, "", 1);
        request.setDebug(true);
    }
    /**
     * Saves the number and label into local history before ordering, so showPop can offer the
     * number later even if the order fails. The order request uses flag 2 and thread name
     * addrechargeorder, and onStartRequest keys the loading dialog on that name.
     */
    private void addRechargeOrder(MobileData prod) {
        DBContactBean bean = new DBContactBean();
        bean.setMobile(mPhone);
        bean.setContact(mContactaName);
        MmService.getInstance(this).insertContact(bean);
        request = HttpFactory.addRechargeOrder(this, this, MyApplication.getInstance()
                .getStrValue("myuserid"), prod.getProdId(), mPhone, payType + "",
                "addrechargeorder", 2);
        request.setDebug(true);
    }
    
    @Override
    public void onStartRequest(String threadName) {
        // Only the order request gets this activity's non-cancelable loading dialog; other
        // requests use the base activity's handling.
        if ("addrechargeorder".equals(threadName)) {
            showDialog();
        } else {
            super.onStartRequest(threadName);
        }
    }

    @Override
    public void onFinish(boolean success, String respond, String threadName, int flag) {
        // The base handling runs first for every reply, then the flag picks the branch. Each
        // failing branch closes the loading dialog itself before returning.
        super.onFinish(success, respond, threadName, flag);
        switch (flag) {
        case 1:
            if(!success){
                dismissDialog();
                // A failed lookup resets the grid to its default state, the same result as an
                // empty product list.
                gAdapter.notifyData(true);
                return;
            }
            parsMobile(respond);
            break;
        case 2:
            MyLogUtil.i(respond);
            if(!success){
                dismissDialog();
                return;
            }
            // A reply that cannot be parsed yields null and a generic reorder message. A parsed
            // reply with a code other than 1 shows the server's message instead.
            OrderRequest orderRequest = parseCookbookResponse(respond);
            if (orderRequest == null) {
                dismissDialog();
                MessageToast.showToast("下单失败 请重新下单", Toast.LENGTH_SHORT);
                return;
            }
            if (orderRequest.getCode() != 1) {
                dismissDialog();
                alertToast(orderRequest.getMsg());
                return;
            }
            // The trade number goes into the Alipay order text. The payment itself reports back
            // through mPayHandler, onActivityResult or weChatPayObserver, depending on payType.
            mTradeno = orderRequest.getTradeno();
            String tn = "";
            // payType: 1 Alipay, 3 UnionPay, 5 WeChat Pay
            if (payType == 1) {
                String callbackurl = orderRequest.getCallbackurl();
                // true_money is divided by 100 and sent with two decimals; for example, "1999"
                // becomes 19.99 and then "19.99".
                double trueMoney = Double.parseDouble(orderRequest.getTrue_money()) / 100;
                AlipayMgr.getInstance().pay(this, mPayHandler, getResources().getString(R.string.alipay_alert), "订单ID：" + mTradeno,
                        String.format("%.2f", trueMoney) ,
                        mTradeno, callbackurl);
            } else if (payType == 3) {
                // UnionPay needs the tn from the order reply; without it the order is treated as
                // failed. After the library starts, isUnionpayFlag routes the next activity result
                // to payResult.
                tn = orderRequest.getTn();
                if (TextUtils.isEmpty(tn)) {
                    dismissDialog();
                    MessageToast.showToast("下单失败 请重新下单", Toast.LENGTH_SHORT);
                    return;
                }
                
                UnionpayMgr.getInstance().pay(this, tn);
                isUnionpayFlag = true;
            } else if(payType == 5){
            	// If the WeChat app is not installed, the order stops before the observer is
            	// registered, so no observer is left waiting for a result.
            	if (!WechatPayMgr.getInstance(getApplicationContext()).api.isWXAppInstalled()) {
					dismissDialog();
					Toast.makeText(this, getResources().getString(R.string.share_weixin), Toast.LENGTH_LONG).show();
					return;
				}
            	PayNotifier.getInstance().getObservable().registerObserver(weChatPayObserver);
                tn = orderRequest.getTn();
                // The timestamp passed to the pay call is in whole seconds; for example,
                // 1234567890123 ms becomes "1234567890".
                Long tsLong = System.currentTimeMillis()/1000;
                WechatPayMgr.getInstance(getApplicationContext()).pay(tn, tsLong.toString());
            } 
            break;
        case 3:
            // The flag 3 reply carries a url field, which opens in GrouponGraphicDetailsActivity
            // with flag 1. A missing field or bad JSON is only logged.
            if (respond != null) {
                try {
                    JSONObject jsonObject = new JSONObject(respond);
                    String url = jsonObject.getString("url");
                    Intent intent = new Intent(this, GrouponGraphicDetailsActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("flag", 1);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            break;
        }
    }
    /**
     * Returns null when parsing throws or the reply is empty, and onFinish treats both as a failed
     * order.
     */
    private OrderRequest parseCookbookResponse(String jsonStr) {
        OrderRequest orderInfo = null;
        try {
            Gson gson = new Gson();
            orderInfo = gson.fromJson(jsonStr, OrderRequest.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderInfo;

    }
    /**
     * On a valid lookup the field loses focus until it is tapped again, the label gains province
     * and carrier, and the products replace the grid content in place. A null result, a code other
     * than 1, or an empty list each leave the grid in its default state.
     */
    private void parsMobile(String respond) {
        Gson gson = new Gson();
        MobileDataR mobileData = gson.fromJson(respond, MobileDataR.class);
        if (mobileData == null) {
            gAdapter.notifyData(true);
            return;
        }
        if (mobileData.getCode() != 1) {
            gAdapter.notifyData(true);
            MessageToast.showToast(mobileData.getMsg(), Toast.LENGTH_SHORT);
            return;
        }
        // The et_phone click case undoes this focus lock: a tap restores touch focus and reopens
        // the keyboard.
        etPhone.clearFocus();
        etPhone.setFocusable(false);
        // The label becomes the contact text followed by province and carrier in brackets.
        tvPhoneMsg.setText(mContactaName + "(" + mobileData.getProvincename()
                + mobileData.getIsptype() + ")");
        if (mobileData.getProductlist() == null || mobileData.getProductlist().size() == 0) {
            gAdapter.notifyData(true);
            return;
        }
        prodList.clear();
        prodList.addAll(mobileData.getProductlist());
        gAdapter.notifyData(false);
    }
    
    /**
     * Reads the pay_result extra from the UnionPay result. A null intent does nothing. Any value
     * other than the three constants leaves mPayReturnStatus unchanged but still calls
     * updateStatus.
     */
    private void payResult(Intent data) {
    	if(data != null){
	        String str = data.getExtras().getString("pay_result");
	        if (str.equalsIgnoreCase(R_SUCCESS)) {
	            Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
	            mPayReturnStatus = 1;
	        } else if (str.equalsIgnoreCase(R_FAIL)) {
	        	mPayReturnStatus = 3;
	            Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
	        } else if (str.equalsIgnoreCase(R_CANCEL)) {
	        	mPayReturnStatus = 3;
	            Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
	        }
	    	updateStatus();
    	}
    }
    
    /**
     * Builds a new loading dialog on each call, using the base activity's context and, when set,
     * its message text. Back and outside taps cannot cancel it, so only dismissDialog closes it.
     */
    public void showDialog() {
		m_dialog = new Dialog(context, R.style.new_circle_progress);
		m_dialog.setContentView(R.layout.dialog_loading_progress);
		if (!TextUtils.isEmpty(message)) {
			TextView tv_msg = (TextView) m_dialog.findViewById(R.id.tv_loading_msg);
			tv_msg.setText(message);
		}

		m_dialog.setCancelable(false);
		m_dialog.setCanceledOnTouchOutside(false);
		if (m_dialog != null && !m_dialog.isShowing()) {
			m_dialog.show();
		}
	}
    /**
     * Does nothing when no dialog is showing. After a dismissal the field is cleared so that the
     * next showDialog builds a fresh dialog.
     */
    public void dismissDialog() {
		if (m_dialog != null && m_dialog.isShowing()) {
			m_dialog.dismiss();
			m_dialog = null;
		}
	}
    
    /**
     * Closes the loading dialog after any payment result. For success (1) or pending (2) it
     * repeats the lookup so the grid and label match the current number; 3 and the initial 0 do
     * nothing more.
     */
    private void updateStatus(){
    	dismissDialog();
        switch (mPayReturnStatus) {
            case 1:
            case 2:
                getMobileData(mPhone);
                break;
            default:
            	break;
        }
    }
    @Override
	public void onClick(View view) {
		super.onClick(view);
		switch (view.getId()) {
		case R.id.iv_share:
			share();
			break;
		case R.id.et_phone:
		    // Acts only when parsMobile has made the field unfocusable. Re-enabling touch focus
		    // and requesting it lets the user edit again with the keyboard shown.
		    if (!etPhone.isFocusable()) {
                etPhone.clearFocus();
                etPhone.setFocusableInTouchMode(true);
                etPhone.requestFocus();
                openKeyWord(etPhone);
            }
			
			break;
		case R.id.iv_friend:
		    // With an empty or full 11-digit number, the button opens the contact picker. With a
		    // partial number it acts as the clear button shown by the text watcher, and clearing
		    // the text runs the watcher's empty branch.
		    if (mPhone.length() == 0 || mPhone.length() == 11) {
		        // Starting the picker can throw if no activity handles ACTION_PICK on contacts;
		        // the failure is only logged.
		        try{
	                Intent intent = new Intent(Intent.ACTION_PICK,
	                        ContactsContract.Contacts.CONTENT_URI);
	                startActivityForResult(intent, REQUEST_CONTACT);
	            }catch(Exception e){
	            	MyLogUtil.i("no open contact root!");
	            }
            } else {
                openKeyWord(etPhone);
                etPhone.setText("");
            }
			break;
		case R.id.yh_tv_moreinteresting_phonerecharge_notice:
			getRechargeIntroduceurl();
			break;
		case R.id.btn_back:
			closeKeyWord(etPhone);
			finish();
			break;
		case R.id.btn_option:
			// The record screen opens only with a network connection; otherwise tanchukuang is
			// shown and nothing else happens.
			if(!CheckWebConnection.getInstance(this).checkConnection()){
				tanchukuang(this);
				return;
			}
	        Intent intent1 = new Intent(this,PhoneRechargeRecordActivity.class);
	        startActivity(intent1);
			break;
		default:
			break;
		}
	}
	/**
	 * Sends the help page request with flag 3; onFinish opens the returned url.
	 */
	private void getRechargeIntroduceurl() {
		HttpFactory.getRechargeIntroduceurl(this, this, MyApplication
				.getInstance().getStrValue("myuserid"), "",
				3);

	}
	/**
	 * Hides the soft keyboard for the field's window. It is used before leaving and once a
	 * complete number has been typed.
	 */
	public void closeKeyWord(EditText etView) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(etView.getWindowToken(), 0);
	}
	public void openKeyWord(EditText etView) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(etView, 0);
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled contact pick, or a UnionPay result
        // with another code, is ignored and isUnionpayFlag stays set.
        if (resultCode == RESULT_OK) {
        	
            switch (requestCode) {
            case REQUEST_CONTACT:
                if (data != null){
                	try{
	                    Uri contactData = data.getData();
	                    // The picked contact URI is read from its first row, and the cursor is
	                    // closed in finally. Any failure in the query or the read is only logged.
	                    Cursor c = getContentResolver().query(contactData, null, null, null, null);
	                    try {
	                        c.moveToFirst();
	                        getContactPhone(c);
	                    } finally {
	                        if (c != null) {
	                            c.close();
	                        }
	                    }
                	} catch(Exception e){
                		MyLogUtil.i("no open contact root!");
                	}
                }
                break;
            default:
            	// Any other request code goes first to a pending UnionPay result; otherwise it
            	// goes to the Tencent share callback once sharing has been set up.
            	if(isUnionpayFlag){
                    payResult(data);
                    isUnionpayFlag = false;
            	} else if(shareUtil != null){
            		if(shareUtil.getTencent() != null){
            			shareUtil.getTencent().onActivityResult(requestCode, resultCode, data);
            		}
            	}
            	break;
            }
        }
    }
    
    /**
     * Reads has_phone_number from the picked contact row, then queries that contact's phone rows
     * by _id. It keeps the numbers that pass isMobileNumber once spaces are removed. One match is
     * filled in directly, several open phoneDialog, and none leaves the input unchanged. Numbers
     * are stored as the contacts provider returns them, so any spaces remain until the text
     * watcher strips them.
     */
    private void getContactPhone(Cursor cursor) {
        int phoneColumn = cursor.getColumnIndex("has_phone_number");
        int phoneNum = 0;
        try {
        	// If the column is missing or unreadable, phoneNum stays 0 and nothing is filled in.
        	phoneNum = cursor.getInt(phoneColumn);
        } catch(Exception e){
        	e.printStackTrace();
        	MyLogUtil.i("no open contact root!");
        }
        if (phoneNum > 0) {
            String contactId = cursor.getString(cursor.getColumnIndex("_id"));            
            
            Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                "contact_id = " + contactId, null, null);
            try {
            if (phones.moveToFirst()) {
            	List<DBContactBean> list = new ArrayList<DBContactBean>();
                for (; !phones.isAfterLast(); phones.moveToNext()) {
                    int index = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int typeindex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    
                    String strPhone = phones.getString(index);
                    if(KeywordFormatter.isMobileNumber(strPhone.replace(" ", ""))){
                    	DBContactBean bean = new DBContactBean();
                    	bean.setContact(phones.getString(typeindex));
                    	bean.setMobile(phones.getString(index));
                    	list.add(bean);
                    }
                }
                // mContactaName is set before setText, but the text watcher recomputes it if the
                // field's text reaches 13 characters.
                if(list.size() == 1){
                	DBContactBean bean = list.get(0);
                    mPhone = bean.getMobile();
                    mContactaName = bean.getContact();
                    if(TextUtils.isEmpty(mPhone)){
                     	return;
                    }
                    etPhone.setText(mPhone);
                } else if(list.size() > 1){
                	phoneDialog(list);
                }
                
            }
            } finally {
                phones.close();
            }
        }
    }
    /**
     * Lists each candidate as its number followed by the name in brackets, with the first row
     * preselected. Tapping a row fills the input and closes the dialog; a row with an empty number
     * is ignored and the dialog stays open.
     */
    private void phoneDialog(final List<DBContactBean> list){
    	String[] array = new String[list.size()];
    	for(int i = 0; i < array.length; i++){
    		array[i] = list.get(i).getMobile() + "(" + list.get(i).getContact() + ")";
    	}
    	Dialog dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.choose_contacts))
    	.setSingleChoiceItems(array, 0, new DialogInterface.OnClickListener() {
    		
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mPhone = list.get(which).getMobile();
				mContactaName = list.get(which).getContact();
                if(TextUtils.isEmpty(mPhone)){
                 	return;
                }
                etPhone.setText(mPhone);
				dialog.dismiss();
				
			}
		}).create();
    	dialog.show();
    }
    
	/**
	 * Matches the phone table on either number form and returns the display name of the first
	 * matching row. It returns null when nothing matches, the cursor is null or the query throws.
	 * The loop returns on its first pass, so only row 0 is read.
	 */
	public String getContactNameByPhoneNumber(String spaceMobile, String mobile) {

        String[] projection = {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER};

        try {
            Cursor cursor = getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection,
                    ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?"
            + " or " + ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?",
                    new String[] {mobile, spaceMobile}, null);
            if (cursor != null) {
                try {
                for (int counter = 0; counter < cursor
                        .getCount(); counter++) {
                	cursor.moveToPosition(counter);
                    int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    return cursor.getString(nameFieldColumnIndex);
                }
                } finally {
                    cursor.close();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            MyLogUtil.i("no open contact root!");
        }
        return null;
    }
	
    /**
     * Refreshes contactList in place from local history filtered by mPhone. If nothing matches it
     * hides the popup; otherwise it creates the popup once, or refreshes its adapter, and shows it
     * under the number row. A row tap and the adapter's pick listener both fill the input and
     * close the popup; the footer row opens the clear-history prompt.
     */
    private void showPop() {
        contactList.clear();
        contactList.addAll(MmService.getInstance(this).queryContactPhone(mPhone));
        
        if(contactList == null || contactList.size() == 0){
            if(popWindow !=null && popWindow.isShowing()){
                popWindow.dismiss();
            }
            return;
        }
        if (popWindow ==null) {
            popView = View.inflate(this, R.layout.dig_contact_person_view, null);
            popListView = (ListView) popView.findViewById(R.id.listview);
            footerView = LayoutInflater.from(this).inflate(R.layout.act_recharge_footer_view, null);
            popListView.addFooterView(footerView);
            popAdapter = new ContactAdapter(this, contactList,listener);
            popListView.setAdapter(popAdapter);

            popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            popAdapter.notifyDataSetChanged();
        }
        
        popWindow.showAsDropDown(rlPhone);
        // The item listener is set again on every call and reads contactList by position, so the
        // list must match what the adapter shows.
        popListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DBContactBean bean = contactList.get(position);
                mContactaName = bean.getContact();
                mPhone = bean.getMobile();
                etPhone.setText(mPhone);
                popWindow.dismiss();
            }
        });
        
       footerView.setOnClickListener(new View.OnClickListener() {
        
           @Override
           public void onClick(View v) {
               showIsDelHistory();
           }
       });
    }
    
    /**
     * Confirming clears all stored history through MmService and closes the popup; cancelling does
     * nothing. contactList is not cleared here, but the next showPop reloads it.
     */
    private void showIsDelHistory(){
        new com.valvitec.consumer.baseui.dialog.StyledDialogBuilder(this)
        .build()
        .setTitle("清空历史记录")
        .setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MmService.getInstance(PhoneRechargeActivity.this).delContact();
                popWindow.dismiss();
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }
    
    /**
     * Shows a dialog 80% of the display width, for example 864 px on a 1080 px display. Cancel
     * closes the dialog and finishes the activity; share closes it and opens the share board.
     */
    private void showShareDialog(final Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        final Dialog dialog = new Dialog(context, R.style.AlertDialogStyle);
        View view = View.inflate(context, R.layout.dig_phone_pay, null);
        dialog.setContentView(view);
        dialog.show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (display.getWidth() * 0.8);
        dialogWindow.setAttributes(lp);
        Button btnCancel = (Button) view.findViewById(R.id.btn_phonepay_cancel);
        Button btnShare = (Button) view.findViewById(R.id.btn_phonepay_share);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                share();
            }
        });
    }
    
    
    /**
     * Builds the share content, using the stored user name with its first character removed as the
     * share code; for example, "a1234" gives "1234". The code goes into both the link and the SMS
     * text.
     */
    private void share() {
        String imgUrl = "http://userapi.recharge-app.example/tshare/share.2.2.1.png";
        StringBuffer sb = new StringBuffer(MyApplication.getInstance().getStrValue("user_name_key"));
        sb = sb.delete(0, 1);
        String webpageUrl = "http://userapi.recharge-app.example/recharge/recharge.html?shareCode=" + sb.toString();
        String mContent = getResources().getString(R.string.recharge_share);
        final ShareObjectModel modle = new ShareObjectModel(getResources().getString(R.string.recharge_share_title),
                    mContent, imgUrl, webpageUrl);
        modle.setSmsContent(String.format(getResources().getString(R.string.sms_recharge_share), sb.toString(), webpageUrl));

        // The board and its listener are built on the first share only, and ShareUtils is created
        // on the first tap with that call's model, so later shares reuse the first model. The
        // WeChat cases check that the app is installed and show a toast instead when it is not.
        if (shareBoard == null) {
            shareBoard = new CustomShareBoard(this, new CustomShareBoard.IOnShareListener() {
                @Override
                public void share(int fromFlag) {
                    if(shareUtil == null){
                    	shareUtil = new ShareUtils(PhoneRechargeActivity.this, modle);
                    }
                    // Flags 0 and 1 pass 0 and 1 to shareQQ, flags 2 and 3 pass 0 and 1 to
                    // wechatShare, and flag 4 sends by SMS; any other flag does nothing.
                    switch (fromFlag) {
                    case 0:
                        shareUtil.shareQQ(0);
                        break;
                    case 1:
                        shareUtil.shareQQ(1);
                        break;
                    case 2:
                        boolean isInstallWx = shareUtil.getWxApi().isWXAppInstalled();
                        if(!isInstallWx){
                            MessageToast.showToast("未安装微信，请安装后使用", Toast.LENGTH_SHORT);
                            return;
                        }
                        shareUtil.wechatShare(0);
                        break;
                    case 3:
                        boolean isInstallWx2 = shareUtil.getWxApi().isWXAppInstalled();
                        if(!isInstallWx2){
                            MessageToast.showToast("未安装微信，请安装后使用", Toast.LENGTH_SHORT);
                            return;
                        }
                        shareUtil.wechatShare(1);
                        break;
                    case 4:
                        shareUtil.smsShare();
                        break;
                    }
                }
            });
            shareBoard.setAnimationStyle(R.style.popwin_anim_style);
        }
        shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    
    /**
     * Divides the amount string by 100 and formats it with two decimals; for example, "1234" gives
     * 12.34 and then "12.34". A non-numeric string throws NumberFormatException.
     */
    private String getWzPrice(String money){
        Double dMoney = Double.parseDouble(money)/100;
        DecimalFormat df = new DecimalFormat("0.00");
        String s=df.format(dMoney);
        return s;
    }
    
    /**
     * Pick callback given to the popup adapter. Like a row tap, it copies the entry into the
     * fields, and its setText re-runs the text watcher before the popup closes.
     */
    private  ContactPickListener listener = new ContactPickListener() {
        
        @Override
        public void onContactPicked(int position) {
            DBContactBean bean = contactList.get(position);
            mContactaName = bean.getContact();
            mPhone = bean.getMobile();
            etPhone.setText(mPhone);
            popWindow.dismiss();
         
        }
    };
    public  interface IOnRechargeClickListener{
        public void onClick(int position);
    }
    /**
     * Receives messages from the Alipay library. A what of 1 carries a result string whose
     * resultStatus sets mPayReturnStatus; a what of 2 only shows the check result. updateStatus
     * runs after every message, including unknown ones, so the loading dialog always closes.
     */
    private Handler mPayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    Result result = new Result((String) msg.obj);
                    String resultStatus = result.resultStatus;

                    // 9000 maps to success (status 1) and 8000 to pending (status 2), so both
                    // refresh the lookup; 6001 and any other status give status 3.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PhoneRechargeActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        mPayReturnStatus = 1;
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        mPayReturnStatus = 2;
                        Toast.makeText(PhoneRechargeActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        mPayReturnStatus = 3;
                        Toast.makeText(PhoneRechargeActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                    } else {
                        mPayReturnStatus = 3;
                        Toast.makeText(PhoneRechargeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 2: {
                    Toast.makeText(PhoneRechargeActivity.this, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
                }
            
            updateStatus();
        };
    };
}
