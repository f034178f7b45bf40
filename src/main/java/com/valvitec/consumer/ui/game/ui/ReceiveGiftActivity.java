/*
 * Lets a user who has won a gift choose a delivery address and send it to the server with a
 * relationship note and a message. A caller starts it for a result with a red-paper id. The
 * current address is read from the shared buyer-address manager into cached fields. Tapping the
 * address area opens ChoiceBuyerInfoActivity, and the address is reloaded when that screen returns
 * result code 16. Confirm checks the input, then posts a request; when the server replies with
 * code 1, the page returns RESULT_OK and closes.
 */
package com.valvitec.consumer.ui.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.request.GameAddressRequest;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.module.WZMainMgr;
import com.valvitec.consumer.ui.shopping.ChoiceBuyerInfoActivity;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MessageToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领取礼品(已中奖)
 */

public class ReceiveGiftActivity extends BaseActivity {

	/**
	 * Checked in onActivityResult together with result code 16, so only the address picker's reply
	 * reloads the address.
	 */
	public static final int BUYINFO_REQUEST_CODE = 1001;// 收获人地址请求码
	/**
	 * Used by actionLaunch; the caller sees RESULT_OK under this code only after the server
	 * accepts the address.
	 */
	public static final int RECEIVE_REQUEST_CODE = 1002;// 领取礼品页面请求码

	private RelativeLayout rlBuyerInfo;
	
	private TextView tvTitle, tvBuyerName, tvMoble, tvAddress;

	private LinearLayout llBuyerNoExist;

	private EditText etRelations,etContent;// 通讯地址
	private Button btnBack, btnOk;

	/**
	 * The four buyer fields are filled only by setUserData and stay null until an address with a
	 * non-empty id has been loaded; validation and submitAddress read these fields, not the text
	 * views.
	 */
	private String buyerName = null;
	private String buyerPhone = null;
	private String buyerAddress = null;
	private String buyerAddressid = null;
	/**
	 * Read from the launching intent in processLogic and sent unchanged; it is null if the extra
	 * was not supplied.
	 */
	private String redpaperid;
	
	/**
	 * The context must be an Activity, because the cast throws ClassCastException otherwise; the
	 * result is delivered to that activity's onActivityResult.
	 */
	public static void actionLaunch(Context context, String redpaperid) {
		Intent intent = new Intent(context, ReceiveGiftActivity.class);
		intent.putExtra("redpaperid", redpaperid);
		((Activity)context).startActivityForResult(intent, RECEIVE_REQUEST_CODE);
	}

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated without attaching it to the container, stored in the inherited view
		// field, and returned.
		view = LayoutInflater.from(this).inflate(R.layout.act_receive_gift_view, container, false);
		return view;
	}

	@Override
	protected void initView() {
		btnBack = getButton(R.id.btn_back);
		tvTitle = getTextView(R.id.tv_title);
		btnOk = getButton(R.id.btn_ok);

		tvTitle.setText(getResources().getString(R.string.fill_mail_msg));// 标题内容
		llBuyerNoExist = getLinearLayout(R.id.ll_buyerinfo_no_exist);// 收获地址空
		rlBuyerInfo = getRelativeLayout(R.id.rl_buyerinfo);// 收货地址非空
		tvBuyerName = getTextView(R.id.tv_buyer_name);// 收货人姓名
		tvMoble = getTextView(R.id.tv_moble);// 收货人手机号码
		tvAddress = getTextView(R.id.tv_address);// 收货地址

		etRelations = getEditText(R.id.et_relations);// 通讯地址（填写亲友关系）
		etContent = getEditText(R.id.et_content);//留言信息
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page name passed here must match the one in onPageEnd in onPause so the analytics
		// page visit is paired.
		MobclickAgent.onPageStart("领取礼品");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("领取礼品");
		MobclickAgent.onPause(this);
	}

	/**
	 * All four views route their clicks to onClick in this class.
	 */
	@Override
	protected void setOnClickListener() {
		// 返回
		btnBack.setOnClickListener(this);
		// 确认
		btnOk.setOnClickListener(this);
		// 收获地址非空
		rlBuyerInfo.setOnClickListener(this);
		// 收货地址空
		llBuyerNoExist.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		redpaperid = getIntent().getStringExtra("redpaperid");
		setUserData();
	}

	/**
	 * 渲染页面数据
	 */
	private void setUserData() {
		// The placeholder is shown when there is no current address or its id is empty; in that
		// branch the cached buyer fields are not changed.
		if (WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr() == null ||
				TextUtils.isEmpty(WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getId())){
			// 显示收货地址不存在
			rlBuyerInfo.setVisibility(View.GONE);
			llBuyerNoExist.setVisibility(View.VISIBLE);
		} else {
			// 显示当前收货人地址
			rlBuyerInfo.setVisibility(View.VISIBLE);
			llBuyerNoExist.setVisibility(View.GONE);
			
			// These values come from the manager's current address, not from the picker's result
			// intent, so the picker must update that current address before returning.
			buyerName = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getName();
			buyerPhone = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getMobile();
			buyerAddress = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getAddress();
			buyerAddressid = WZMainMgr.getInstance().getBuyerAddrsMgr().getCurBuyerAddr().getId();
			
			tvBuyerName.setText(buyerName);
			tvMoble.setText(buyerPhone);
			tvAddress.setText(buyerAddress);
		}
	}
	
	/**
	 * 确认
	 */
	private void submitAddress() {
		// The text is read again here; onClick has already rejected empty values.
		String content = etContent.getText().toString();
		String relations = etRelations.getText().toString();
		GameAddressRequest gameRequest = new GameAddressRequest();
		gameRequest.setUserid(Constant.userinfo.getUserid());
		gameRequest.setRedpaperid(redpaperid);
		gameRequest.setName(buyerName);
		gameRequest.setPhone(buyerPhone);
		gameRequest.setAddress(buyerAddress);
		gameRequest.setTo(relations);
		gameRequest.setMessage(content);
		gameRequest.setAddressid(buyerAddressid);
		// The request is kept in the inherited request field; onFinish handles the reply without
		// checking the flag value.
		request = HttpFactory.gameGiftAddress(context, this, gameRequest, "", 1);
		request.setDebug(true);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Both the filled address row and the empty placeholder open the same picker.
		case R.id.rl_buyerinfo:
		case R.id.ll_buyerinfo_no_exist:// 进行地址的选择
			Intent intent = new Intent(ReceiveGiftActivity.this, ChoiceBuyerInfoActivity.class);
			startActivityForResult(intent, BUYINFO_REQUEST_CODE);
			break;
		case R.id.btn_ok:
			// The address is checked before the text fields; each failed check shows a toast and
			// sends nothing.
			if (TextUtils.isEmpty(buyerName) || TextUtils.isEmpty(buyerPhone) || TextUtils.isEmpty(buyerAddress)) {
				Toast.makeText(ReceiveGiftActivity.this, "收获人信息不完整", Toast.LENGTH_SHORT).show();
			} else {
				String content = etContent.getText().toString();
				String relations = etRelations.getText().toString();
				// Both the relationship field and the message must be non-empty.
				if (TextUtils.isEmpty(content) || TextUtils.isEmpty(relations)){
					Toast.makeText(ReceiveGiftActivity.this, "填写信息不完整", Toast.LENGTH_SHORT).show();
				} else {
					submitAddress();
				}
			}
			break;
		case R.id.btn_back:
			finish();
			break;
		}
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName, int flag) {
		super.onFinish(success, respond, threadName, flag);
		// A failed request only shows a toast, so the user can press confirm again.
		if (!success) {
			MessageToast.showToast("请求错误", Toast.LENGTH_SHORT);
		} else {
			try {
				JSONObject jo2 = new JSONObject(respond);
				// The server's msg is shown for every code; a missing msg or code key throws
				// JSONException, which is logged below.
				com.valvitec.consumer.util.MessageToast.showToast(jo2.getString("msg"), Toast.LENGTH_LONG);
				// Only code 1 closes the page with RESULT_OK; any other code leaves it open so the
				// user can retry.
				if (jo2.getInt("code") == 1){
					setResult(RESULT_OK);
					finish();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request or result code, including a cancelled picker, leaves the displayed
		// address as it was.
		if (requestCode == BUYINFO_REQUEST_CODE && resultCode == 16){
			setUserData();//重新加载数据
		}
	}
}
