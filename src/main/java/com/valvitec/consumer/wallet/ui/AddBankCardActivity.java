/*
 * Asks for a card number, looks up its issuing bank, then opens the holder-info screen with the
 * number and bank packed in a BankcardUserInfo. The lookup reply arrives in onFinish, which
 * depends on the cardNo saved by onClick, and errors other than -11 are shown as toasts. The next
 * screen is started for a result; when it returns RESULT_OK this screen passes the same data back
 * and closes, so the whole chain unwinds together.
 */
package com.valvitec.consumer.wallet.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.wallet.WalletNavigator;
import com.valvitec.consumer.wallet.bean.BankcardInfo;
import com.valvitec.consumer.wallet.bean.BankcardUserInfo;
import com.valvitec.consumer.wallet.bean.GetBankcardInfoR;
import com.valvitec.consumer.wallet.protocol.GetBankcardInfoRequest;
import com.valvitec.consumer.wallet.protocol.GetBankcardInfoRequestBean;
import com.valvitec.integration.ServiceManager;

/**
 * 添加银行卡：填卡号，查出所属银行后去填持卡人信息。"fromflag"为来源页面，"bankcardinfo"（再次绑卡时）预填卡号，
 * "isrebindcard"为是否再次绑卡；后续页面以RESULT_OK返回时本页同样返回
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request code for the holder-info screen, matched in onActivityResult.
	 */
	private final int requestCodeFill = 1;

	private EditText cardInput;
	private Button nextButton;
	private int fromFlag;
	private boolean isRebindCard;
	private String cardNo;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wallet_add_bankcard, container, false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText("添加银行卡");
		m_TitleOptionLayout.setVisibility(View.GONE);
		// fromflag defaults to 0 and is only forwarded to the next screen.
		fromFlag = getIntent().getIntExtra("fromflag", 0);
		isRebindCard = getIntent().getBooleanExtra("isrebindcard", false);
		cardInput = (EditText) getViewById(R.id.wallet_add_card_no);
		nextButton = (Button) getViewById(R.id.wallet_add_card_next);
		// This only prefills the field; the user can still edit the number.
		BankcardInfo old = (BankcardInfo) getIntent().getSerializableExtra("bankcardinfo");
		if (old != null)
			cardInput.setText(old.getCardno());
	}

	@Override
	protected void setOnClickListener() {
		nextButton.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View v) {
		// Spaces are removed, so "6222 0212 3456" becomes 12 digits and passes the check; anything
		// under 12 characters stops here.
		cardNo = cardInput.getText().toString().replace(" ", "");
		if (TextUtils.isEmpty(cardNo) || cardNo.length() < 12) {
			ToastHelper.showToast(this, "请输入正确的银行卡号", Toast.LENGTH_SHORT);
			return;
		}
		GetBankcardInfoRequestBean bean = new GetBankcardInfoRequestBean();
		// curtime is the current epoch milliseconds written as a decimal string.
		bean.curtime = System.currentTimeMillis() + "";
		bean.bankno = cardNo;
		// This activity is the callback, so the reply comes back to onFinish or onRequestErr.
		new GetBankcardInfoRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "querycardinfo", 1).run();
	}

	@Override
	public void onFinish(String tag, int code, Object data) {
		super.onFinish(tag, code, data);
		BankcardUserInfo info = new BankcardUserInfo();
		info.bankcardcode = cardNo;
		// The cast holds because the only request started in this class parses into
		// GetBankcardInfoR.
		info.cardtypeInfo = ((GetBankcardInfoR) data).cardtypeInfo;
		WalletNavigator.getInstance().openFillInBankcardInfo(this, requestCodeFill, fromFlag, info, isRebindCard);
	}

	@Override
	public boolean onRequestErr(String tag, int code, int type, String msg) {
		super.onRequestErr(tag, code, type, msg);
		// -11 gets no toast here.
		if (type != -11)
			ToastHelper.showToast(this, msg, Toast.LENGTH_SHORT);
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == requestCodeFill && resultCode == RESULT_OK) {
			// The holder-info screen's result data is passed back unchanged.
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
