/*
 * Lets the user enter or pick a mobile number, fetch the recharge products for it, place a
 * recharge order and pay for it through one of three payment channels. processLogic prefills the
 * number that MoreInterestingHelper keeps, and the text watcher and grid click listener are built
 * with this activity. Server replies come back to onFinish, keyed by request id: the product list
 * fills the grid, the order reply starts the payment chosen by payType, and the pay notice reply
 * opens a page. mobileNum and contactName are shared state, set by typing or by picking a contact
 * and later read when the order is built. waitingPayResult makes the next OK activity result after
 * a union pay payment go to handlePayResult instead of the share controller.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.widget.Toast;
import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.datetime.KeyboardUtils;
import com.valvitec.log.Logger;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.common.text.KeywordFormatter;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.dialog.ActionCallback;
import com.valvitec.consumer.baseui.view.ConfirmDialog;
import com.valvitec.consumer.baseui.view.PhoneEditText;
import com.valvitec.consumer.baseui.view.SharePopupWindow;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.moreinteresting.MoreInterestingHelper;
import com.valvitec.consumer.moreinteresting.bean.DBContactBean;
import com.valvitec.consumer.moreinteresting.bean.MobileData;
import com.valvitec.consumer.moreinteresting.protocol.AddRechargeR;
import com.valvitec.consumer.moreinteresting.protocol.AddRechargeRequest;
import com.valvitec.consumer.moreinteresting.protocol.AddRechargeRequestBean;
import com.valvitec.consumer.moreinteresting.protocol.MobileDataR;
import com.valvitec.consumer.moreinteresting.protocol.MobileDataRequest;
import com.valvitec.consumer.moreinteresting.protocol.MobileDataRequestBean;
import com.valvitec.consumer.my.MyNavigator;
import com.valvitec.consumer.my.wallet.protocol.PayNoticeR;
import com.valvitec.consumer.my.wallet.protocol.PayNoticeRequest;
import com.valvitec.consumer.my.wallet.protocol.PayNoticeRequestBean;
import com.valvitec.game.bean.ShareObjectModel;
import com.valvitec.integration.ServiceManager;
import com.valvitec.permission.PermissionHelper;
import com.valvitec.thirdparty.pay.PayNotifier;
import com.pay.alipay.AlipayMgr;
import com.pay.unionpay.UnionpayMgr;
import com.valvitec.thirdparty.pay.wechat.PayCallback;
import com.pay.wechatpay.WechatPayMgr;
import com.valvitec.thirdparty.share.ShareHelper;

import java.util.ArrayList;
import java.util.List;

public class PhoneRechargeActivity extends BaseActivity implements View.OnClickListener{
	
	PhoneEditText mobileEditText;
	TextView locationText;
	ImageView contactsButton;
	private GridView productGrid;
	private RelativeLayout popupAnchor;
	private ListView popupListView;
	private View footerView;
	
	private ImageView bannerImage;
	private TextView payNoticeText;
	
	/**
	 * Payment channel code. It is sent with the order, and onFinish uses it to pick the payment
	 * branch: 1, 3 and 5 start a payment, and any other value sends the order but starts none.
	 */
	public int payType;
	List<MobileData> productList;
	MobileDataAdapter productAdapter;
	PopupWindow historyPopup;
	List<DBContactBean> historyContacts;
	private ContactAdapter popupAdapter;
	
	/**
	 * savedMobile is the number held by the helper. mobileNum is the number the screen is working
	 * on. contactName is set in readContactPhone when a contact has exactly one mobile number, and
	 * it is read by the location label and the saved history entry.
	 */
	String savedMobile;
	String mobileNum;
	String contactName;
	
	/**
	 * Request ids passed with each network request, so that onFinish and onRequestErr can tell the
	 * replies apart.
	 */
	private final int mobileDataType=1;
	private final int addRechargeType=2;
	/**
	 * requestPickContact is the request code for the contacts picker. requestPayNotice is also the
	 * request id of the pay notice request, which onFinish matches as the literal 2001.
	 */
	public final int requestPickContact=2000;
	public final int requestPayNotice=2001;
	
	/**
	 * Stays 0 until a union pay result arrives; handlePayResult then sets 1 for success and 3 for
	 * failure or cancel.
	 */
	int payStatus=0;
	
	/**
	 * Compared case-insensitively with the pay_result extra that handlePayResult reads.
	 */
	public final String resultSuccess="success";
	public final String resultFail="fail";
	public final String resultCancel="cancel";
	
	public final String bannerUrl="http://img1.recharge.example/img/shoujichzhibannner.png";
	
	ShareHelper payManager;
	private String tradeNo;
	/**
	 * Set only after a payment is handed to the union pay manager. The next OK activity result
	 * that is not a contact pick is then read as that payment's result and is not passed to the
	 * share controller.
	 */
	private boolean waitingPayResult;
	private SharePopupWindow sharePopup;
	
	/**
	 * Registered with PayNotifier just before a WeChat payment starts, in the payType 5 branch of
	 * onFinish.
	 */
	PayCallback wxPayObserver=new PayResultObserver(this);
	ConfirmDialog confirmDialog;
	
	@Override
	protected void initView() {
		mobileEditText=(PhoneEditText)findViewById(R.id.ipt_mobile_num);
		productGrid=(GridView)findViewById(R.id.grid_mobile_product);
		popupAnchor=(RelativeLayout)findViewById(R.id.rlyt_popup_anchor);
		contactsButton=(ImageView)findViewById(R.id.ic_contacts_add);
		locationText=(TextView)findViewById(R.id.txt_mobile_location);
		bannerImage=(ImageView)getViewById(R.id.img_banner_top);
		payNoticeText=(TextView)getViewById(R.id.txt_pay_notice);
		// The banner keeps a 4:1 shape: full width and a quarter of the screen width high. For
		// example, a 1080 px wide screen gives a 270 px high banner.
		LayoutParams params=(LayoutParams)bannerImage.getLayoutParams();
		params.width=LayoutParams.MATCH_PARENT;
		params.height=SystemUtils.getScreenWidth(this)/4;
		bannerImage.setLayoutParams(params);
		ImageLoader.getInstance().displayImage(bannerUrl, bannerImage);
		
		m_TitleTxt.setText(getResources().getString(R.string.common_phone_recharge_1));
		
		m_TitleOptionBtn.setText(getResources().getString(R.string.common_phone_recharge_history));
		// The title bar option is made visible and opens the recharge history in onClick.
		m_TitleOptionLayout.setVisibility(View.VISIBLE);
		productList=new ArrayList<MobileData>();
		historyContacts=new ArrayList<DBContactBean>();
		productAdapter=new MobileDataAdapter(this);
		productGrid.setAdapter(productAdapter);		
		
	}
	
	
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.frag_phone_recharge_1, container, false);
	}

	@Override
	protected void processLogic() {
		// mobileNum takes the helper's number whether or not it is empty; only a non-empty number
		// is written into the field.
		savedMobile = MoreInterestingHelper.getInstance().getPhone();
		mobileNum = savedMobile;
		if(!TextUtils.isEmpty(mobileNum)){
			mobileEditText.setText(mobileNum);
		}
	}


	@Override
	protected void setOnClickListener() {
		m_TitleOptionLayout.setOnClickListener(this);
		contactsButton.setOnClickListener(this);
		mobileEditText.setOnClickListener(this);
		bannerImage.setOnClickListener(this);
		payNoticeText.setOnClickListener(this);
		
		mobileEditText.addTextChangedListener(new PhoneNumberTextWatcher(this));
		productGrid.setOnItemClickListener(new PhoneRechargeMobileItemClickListener(this));
	}

	@Override
	public void onClick(View vid) {
		Intent intent;
		switch(vid.getId()){
		case R.id.ic_top_bar_back://返回按钮
			MobclickAgent.onEvent(this, "recharge_back");
			hideKeyboard();
			finish();
			break;
		case R.id.title_option_layout://充值记录
			MobclickAgent.onEvent(this, "recharge_record");
			intent=new Intent(this, PhoneRechargeHistoryActivity.class);
			startActivity(intent);
			break;
			
		case R.id.img_banner_top://弹出分享
			showSharePopup();
			break;
			
		case R.id.ipt_mobile_num://统计手机号码输入框
			MobclickAgent.onEvent(this, "recharge_manualInput");
			// After a product lookup, onFinish makes the field non-focusable. A tap turns focus
			// back on and opens the keyboard.
			if(!mobileEditText.isFocusable()){
				mobileEditText.clearFocus();
				mobileEditText.setFocusableInTouchMode(true);
				mobileEditText.requestFocus();
				showKeyboard(mobileEditText);
			}
			
			// A full 11-digit number is cleared, so the tap starts a new entry.
			if(mobileNum.length()==11){
				mobileEditText.setText("");
			}
			break;
			
		case R.id.txt_pay_notice:
			requestPayNotice();
			break;

		case R.id.ic_contacts_add://统计手机联系人按键
			MobclickAgent.onEvent(this, "recharge_contacts");
			// The picker opens only when the field is empty or holds a full 11-digit number. A
			// partial number is cleared and the keyboard opened instead.
			if(mobileNum.length()==0 || mobileNum.length()==11){
				String[] permissions=new String[]{Manifest.permission.READ_CONTACTS};
				// Without READ_CONTACTS the permission screen opens with request code 10, and the
				// picker does not open on this tap.
				if(PermissionHelper.hasMissingPermission(this, permissions)){
					PermissionHelper.startPermissionActivity(this, 10, 0, permissions);
				}else{
					try{
						intent = new Intent(
						  Intent.ACTION_PICK,ContactsContract.Contacts.CONTENT_URI);
						startActivityForResult(intent, requestPickContact);
					}catch(Exception exp){
						Logger.info("no open contact root!");
					}
				}
			}else{
				showKeyboard(mobileEditText);
				mobileEditText.setText("");
			}
			break;
		}
	}
	
	public void hideKeyboard(){
		KeyboardUtils.hideKeyboard(this);
	}
	
	public void showKeyboard(EditText iptView){
		KeyboardUtils.showKeyboard(this, iptView, 100L);
	}
	
	/**
	 * 读取联系人电话
	 * @param cursor
	 */
	private void readContactPhone(Cursor cursor){
		// Reads the contact row under the cursor. If that contact has phone numbers, it queries
		// all phone rows for the contact id and keeps the ones that pass the mobile check.
		int hasPhone=cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER);
		// has stays 0 if the column cannot be read, so the contact is then ignored.
		int has=0;
		try{
			has = cursor.getInt(hasPhone);
		}catch(Exception exp){
			exp.printStackTrace();
		}
		
		if(has>0){
			String id=cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
			Cursor numCursor=getContentResolver().query(Phone.CONTENT_URI,
					  null,
					  Phone.CONTACT_ID+" = "+id, 
					  null, 
					  null);
			if(numCursor.moveToFirst()){
				List<DBContactBean> listBeans=new ArrayList<DBContactBean>();
				while(!numCursor.isAfterLast()){
					int phoneIndex=numCursor.getColumnIndex(Phone.NUMBER);
					int nameIndex=numCursor.getColumnIndex(Phone.DISPLAY_NAME);
					String mobile=numCursor.getString(phoneIndex);
					// Spaces are removed only for the mobile check; the stored number keeps its
					// original formatting.
					String temp=mobile.replace(" ", "");
					if(KeywordFormatter.isMobileNumber(temp)){
						DBContactBean cp=new DBContactBean();
						cp.setContact(numCursor.getString(nameIndex));
						cp.setMobile(numCursor.getString(phoneIndex));
						listBeans.add(cp);
					}
					numCursor.moveToNext();
				}
				
				// Exactly one mobile number fills the field directly, several open a choice
				// dialog, and none leaves the field unchanged.
				if(listBeans.size()==1){
					DBContactBean cp=listBeans.get(0);
					mobileNum=cp.getMobile();
					contactName=cp.getContact();
					if(!TextUtils.isEmpty(mobileNum)){
						mobileEditText.setText(mobileNum);
					}
				}else if(listBeans.size()>1){
					showContactChoice(listBeans);
				}
			}
			//关闭游标
			if(!numCursor.isClosed()){
				numCursor.close();
			}
		}
	}
	
	/**
	 * 排查联系人冲突
	 * @param listBeans
	 */
	private void showContactChoice(final List<DBContactBean> listBeans){
		// Each entry reads number(name), in the same order as listBeans, so the index chosen in
		// the dialog maps straight to a list item. The first item starts checked.
		String[] arrays=new String[listBeans.size()];
		for (int i = 0; i < arrays.length; i++) {
			arrays[i]=listBeans.get(i).getMobile()+"("+listBeans.get(i).getContact()+")";
		}
		AlertDialog dialog=new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.common_select_number)).
				setSingleChoiceItems(arrays, 0, new ContactSelectDialogListener(this, listBeans)).create();
		dialog.show();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled; cancelled picks and payments end here with nothing
		// done.
		if(resultCode==RESULT_OK){
			switch(requestCode){
			case requestPickContact:
				if(data==null){
					return;
				}else{
					// The permission is checked again before the contacts query. If it is missing,
					// the permission screen opens and the picked contact is dropped.
					String[] permissions=new String[]{Manifest.permission.READ_CONTACTS};
					if(PermissionHelper.hasMissingPermission(this, permissions)){
						PermissionHelper.startPermissionActivity(this, 10, 0, permissions);
						return;
					}
					try{
						Uri contactUri = data.getData();
						// The finally block closes the cursor even if reading fails. Any
						// exception, including one from a null cursor, is only logged.
						Cursor cusor = getContentResolver().query(contactUri, null, null, null, null);
						try{
							cusor.moveToFirst();
							readContactPhone(cusor);
						}finally{
							cusor.close();
						}
					}catch(Exception exp){
						Logger.info("no open contact root!");
					}
				}
				break;
			
			// Any other request code is either the union pay result, when waitingPayResult is set,
			// or is passed on to the share controller if one exists.
			default:
				if(waitingPayResult){
					handlePayResult(data);
					// The flag is cleared after one result, so later results go back to the share
					// controller.
					waitingPayResult=false;
				}else{
					if(payManager!=null){
						if(payManager.getController()!=null){
							payManager.getController().handleActivityResult(requestCode, resultCode, data);
						}
					}
				}
				break;
			}
		}
	}
	
	@Override
	public void onFinish(String action, int reqId, Object object) {
		super.onFinish(action, reqId, object);
		switch(reqId){
		case mobileDataType://手机充值产品清单
			// The field loses focus and becomes non-focusable, and the location label is set
			// before the empty-list check. So a reply with no products still updates the label but
			// keeps the old products in the grid.
			MobileDataR productData=(MobileDataR)object;
			mobileEditText.clearFocus();
			mobileEditText.setFocusable(false);
			locationText.setText(contactName+"("+productData.getProvincename()+productData.getIsptype()+")");
			
			if(productData.getProductlist()==null || productData.getProductlist().size()==0){
				return;
			}
			productList.clear();
			productList.addAll(productData.getProductlist());
			productAdapter.setSelected(false);
			productAdapter.setDataList(productList);
			break;
			
		case addRechargeType://产品充值
			AddRechargeR addRecharge=(AddRechargeR)object;
			tradeNo=addRecharge.getTradeno();
			// The server amount goes through MoneyUtils.fenToYuanFixed, is parsed as a double and
			// is formatted again to two decimals for the pay call. The trade number is used both
			// in the order title and as the order id, and payHandler receives the outcome.
			if(payType==1){//支付宝支付
				String url=addRecharge.getCallbackurl();					
				double s = Double.parseDouble(MoneyUtils.fenToYuanFixed(addRecharge.getTrue_money()));
				AlipayMgr.getInstance().pay(this, payHandler, getResources().getString(R.string.common_prod_name), getResources().getString(R.string.common_phone_recharge_order)+tradeNo, String.format("%.2f", s),tradeNo,url);
			}else if(payType==3){//银联支付
				String tn=addRecharge.getTn();
				// With an empty tn no union pay payment can start, so waitingPayResult is set only
				// once a payment really starts.
				if(TextUtils.isEmpty(tn)){
					ToastHelper.showToast(this, getResources().getString(R.string.common_cannot_get_unionpay_flow), Toast.LENGTH_SHORT);
				}else{		
					UnionpayMgr.getInstance().pay(this,tn);
					waitingPayResult=true;
				}
			}else if(payType==5){//微信支付
				// The observer is registered only when WeChat is installed. The tn field carries
				// the prepay id, and the timestamp is in seconds.
				if(!WechatPayMgr.getInstance(getApplicationContext()).api.isWXAppInstalled()){
					ToastHelper.showToast(this, getResources().getString(R.string.common_not_install_wechat), Toast.LENGTH_LONG);
				} else {
					PayNotifier.getInstance().getObservable().registerObserver(wxPayObserver);
					//request param to get from server
					String prepayId = addRecharge.getTn();
					Long timeStamp =System.currentTimeMillis()/1000;
					WechatPayMgr.getInstance(getApplicationContext()).pay(prepayId,timeStamp+"");
				}
			}
			break;
			
		// 2001 is requestPayNotice; the URL in the reply opens in the helper's detail view.
		case 2001:
			PayNoticeR payNotice=(PayNoticeR)object;
			String url = payNotice.getUrl();
			MoreInterestingHelper.getInstance().openGraphicDetails(this,url,1);
			break;
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("\u5145\u503c");
		MobclickAgent.onPause(this);
	}
	
	@Override
	public boolean onRequestErr(String action, int reqId, int retCode,
			String obj) {
		super.onRequestErr(action, reqId, retCode, obj);
		// A retCode of -11 returns at once, with no toast and no change to the adapter.
		if(retCode==-11){
			return false;
		}
		ToastHelper.showToast(this, obj, Toast.LENGTH_SHORT);
		switch(reqId){
		case mobileDataType://手机充值产品清单
			// A failed product lookup calls setSelected(true) on the grid adapter, the opposite of
			// the value the success path sets.
			productAdapter.setSelected(true);
			break;
			
		
		}
		return false;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("\u5145\u503c");
		MobclickAgent.onResume(this);
	}
	
	/**
	 * 弹出手机充值历史记录框
	 */
	final void showHistoryPopup(){
		// The list object is refilled in place rather than replaced, because the popup adapter
		// holds a reference to it. It is filled from queryContactsByPrefix with the current
		// mobileNum.
		historyContacts.clear();
		historyContacts.addAll(MoreInterestingHelper.getInstance().getPhoneContactDao(this).queryContactsByPrefix(mobileNum));
		// With no matches, any popup that is showing is closed.
		if(historyContacts==null || historyContacts.size()==0){
			if(historyPopup!=null && historyPopup.isShowing()){
				historyPopup.dismiss();
			}
			return;
		}
		
		// The popup, list, footer and adapter are built on the first call and reused. Later calls
		// only refresh the adapter.
		if(historyPopup==null){
			View popuView=LayoutInflater.from(this).inflate(R.layout.frag_phone_recharge_popup, null);
			popupListView=(ListView)popuView.findViewById(R.id.lst_consumer_popup);
			
			footerView = LayoutInflater.from(this).inflate(R.layout.adapter_consumer_phone_recharge_tail, null);
			popupListView.addFooterView(footerView);
			popupAdapter = new ContactAdapter(this, historyContacts, new ContactItemClickListener(this));
			popupListView.setAdapter(popupAdapter);
			
			historyPopup=new PopupWindow(popuView,LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
			historyPopup.setBackgroundDrawable(new BitmapDrawable());
		}else{
			popupAdapter.notifyDataSetChanged();
		}
		
		historyPopup.showAsDropDown(popupAnchor);
		// The item and footer listeners are set again on every show, replacing the ones from
		// earlier calls.
		popupListView.setOnItemClickListener(new ContactItemClickListener(this));//联系人列表点击
		footerView.setOnClickListener(new PhoneRechargeButtonClickListener(this));
		
	}

	
	final void showWaitDialog(){
		// Builds a loading dialog and attaches confirm and cancel listeners, each of which
		// receives the dialog.
		ActionCallback dialog=new ActionCallback(this,getResources().getString(R.string.common_loading_tip_order));
		dialog.setCallbacks(new PayConfirmClickListener(this,dialog),new DialogCancelClickListener(this,dialog));
	}
	
	/**
	 * 银联支付结果处理
	 * @param data
	 */
	private void handlePayResult(Intent data){
		// A null intent leaves payStatus unchanged and skips checkPayStatus. An unrecognised
		// pay_result value also leaves payStatus as it was, but checkPayStatus still runs.
		if(data!=null){
			Bundle bundle = data.getExtras();
			String str = bundle.getString("pay_result");
			if(str.equalsIgnoreCase(resultSuccess)){
				ToastHelper.showToast(this, getResources().getString(R.string.common_payment_success), Toast.LENGTH_SHORT);
				payStatus=1;
			}else if(str.equalsIgnoreCase(resultFail)){
				payStatus=3;
				ToastHelper.showToast(this, getResources().getString(R.string.common_payment_failed), Toast.LENGTH_SHORT);
			}else if(str.equalsIgnoreCase(resultCancel)){
				payStatus=3;
				ToastHelper.showToast(this, getResources().getString(R.string.common_payment_cancel), Toast.LENGTH_SHORT);
			}
			checkPayStatus();
		}
	}
	
	/**
	 * 检查充值结果
	 */
	final void checkPayStatus(){
		// payStatus values: 0 means no result yet, 1 success, and 3 failure or cancel.
		switch(payStatus){
		case 0:
			break;
		case 1:
		case 3:
			break;
		}
	}
	
	final void createRecharge(MobileData data){
		// With no network nothing is sent and no history entry is saved.
		if(NetworkUtils.isNetworkAvailable(this)){
			AddRechargeRequestBean requetBean=new AddRechargeRequestBean();
			requetBean.userid=MoreInterestingHelper.getInstance().getUserId();
			requetBean.mobile_num=mobileNum;
			requetBean.product_id=data.getProdId();
			requetBean.paytype=String.valueOf(payType);
			
			//保存当前冲值号码
			DBContactBean bean=new DBContactBean();
			bean.setContact(contactName);
			bean.setMobile(mobileNum);
			MoreInterestingHelper.getInstance().getPhoneContactDao(this).saveContact(bean);
			
			// The order is sent only when fillter() marks the bean as needing a signature. Its
			// reply arrives in onFinish under addRechargeType, and payType must already be set
			// because it is copied into the request here.
			if(requetBean.fillter().needSign){
				new AddRechargeRequest(ServiceManager.getInstance().getRequestQueue(),this,requetBean,"addrecharge",addRechargeType).run();
			}
		}
	}
	
	/**
	 * 弹出分享界面
	 */
	private void showSharePopup(){
		// The share code is the helper's phone number with its first character removed; an
		// 11-digit number gives a 10-character code.
		StringBuffer buffer=new StringBuffer(MoreInterestingHelper.getInstance().getPhone()).delete(0, 1);
		String title=getResources().getString(R.string.common_share_title);
		String url="http://203.0.113.47:7272/recharge/recharge.html?shareCode="+buffer.toString();
		String des=getResources().getString(R.string.common_phone_recharge_share);
		String label=getResources().getString(R.string.common_share_label);
		String imgUrl="http://203.0.113.47:7272/tshare/share.2.2.1.png";
		ShareObjectModel model=new ShareObjectModel(title,des,label,imgUrl,url);
		// The popup and its listener are built only once, so later calls show the popup again with
		// the model from the first call.
		if(sharePopup==null){
			sharePopup=new SharePopupWindow(this,new ShareDialogListener(this, model));
			sharePopup.setAnimationStyle(R.style.AnimBottom);
		}
		sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
	
	private void requestPayNotice(){
		// Uses MyNavigator's user id, not the helper's. The reply comes back to onFinish as 2001.
		if(NetworkUtils.isNetworkAvailable(this)){
			PayNoticeRequestBean bean=new PayNoticeRequestBean();
			bean.userid=MyNavigator.getInstance().getUserId();
			PayNoticeRequest requst=new PayNoticeRequest("paynotice", requestPayNotice, bean, this, ServiceManager.getInstance().getRequestQueue());
			requst.run();
		}
	}
	
    public String findContactName(String typedNumber, String strippedNumber)
    {
      // Matches either the stripped or the typed number and returns the display name of the first
      // matching row. It returns null when nothing matches, when the query returns no cursor, or
      // when the lookup throws.
      String[] projection={Phone.DISPLAY_NAME,Phone.NUMBER};
      try{
	      Cursor cursor = getContentResolver().query(Phone.CONTENT_URI, projection, Phone.NUMBER+" = ? or "+Phone.NUMBER+" = ?", new String[]{strippedNumber, typedNumber}, null);
	      if (cursor == null) {
	        return null;
	      }
	    
	      String str = null;
          int count=0;
	      if (count < cursor.getCount())
	      {
	        cursor.moveToPosition(count);
	        str = cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
	      }
	      cursor.close();
	      return str;
      }catch(Exception exp){
    	  Logger.info("no open contact root!");
      }
      return null;
    }
    
    PhoneRechargeCallback dialogCallback=new PhoneRechargeCallbackImpl(this);
    void showConfirmDialog(MobileData data){
    	// The dialog shows the product's price converted by MoneyUtils.centsToYuan and the target
    	// number. PhoneRechargePayCallback receives the product that was chosen.
    	confirmDialog=new ConfirmDialog(this, "￥"+MoneyUtils.centsToYuan(data.getTrue_money()), 
    			getResources().getString(R.string.common_phone_recharge_2)+mobileNum, new PhoneRechargePayCallback(this, data));
    	confirmDialog.show();
	}
    
    /**
     * Passed to the payType 1 payment call in onFinish to receive its result.
     */
    private Handler payHandler = new PayResultHandler(this);
	
	void queryMobileData(String mobileNo){
		// Builds the product lookup for the given number with the helper's user id, tagged with
		// mobileDataType, the id that onFinish and onRequestErr use for the product list.
		if(NetworkUtils.isNetworkAvailable(this)){
			MobileDataRequestBean requestBean=new MobileDataRequestBean();
			requestBean.userid=MoreInterestingHelper.getInstance().getUserId();
			requestBean.mobile_num=mobileNo;
			if(requestBean.fillter().needSign){
				new MobileDataRequest(ServiceManager.getInstance().getRequestQueue(),this,requestBean,"getmobile",mobileDataType);	
			}
		}
	}
}
