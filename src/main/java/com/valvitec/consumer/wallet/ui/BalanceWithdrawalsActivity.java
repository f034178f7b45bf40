/*
 * Withdraws balance to a bank card. processLogic loads the card list and preselects the first
 * card, and tapping the card row opens a picker whose result replaces card. Submit validates the
 * yuan amount, stores it as fen in moneyFen and opens pay-password verification. A RESULT_OK from
 * verification calls withdraw, which reads moneyFen, card and the navigator token; when the
 * withdrawal finishes, the detail screen opens and this one closes with RESULT_OK, so moneyFen and
 * card must be set before verification returns.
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
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.wallet.WalletNavigator;
import com.valvitec.consumer.wallet.bean.BankcardInfo;
import com.valvitec.consumer.wallet.bean.BankcardListR;
import com.valvitec.consumer.wallet.protocol.BankcardListRequest;
import com.valvitec.consumer.wallet.protocol.BankcardListRequestBean;
import com.valvitec.consumer.wallet.protocol.WithdrawRequest;
import com.valvitec.consumer.wallet.protocol.WithdrawRequestBean;
import com.valvitec.integration.ServiceManager;

/**
 * 余额提现：填金额（元）、选到账银行卡，验证支付密码后提交，成功后打开提现详情
 */
public class BalanceWithdrawalsActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Ids handed to the network requests; onFinish branches on them.
	 */
	private final int REQUEST_CARDS = 1;
	private final int REQUEST_WITHDRAW = 2;
	/**
	 * Activity result codes for the card picker and the password check, kept separate from the
	 * request ids above.
	 */
	private final int requestCodeCard = 3;
	private final int requestCodeVerify = 4;

	private TextView cardText;
	private EditText amountInput;
	private Button submitButton;
	/**
	 * Selected card, null until one is loaded or picked; submit refuses to go on while it is null.
	 */
	BankcardInfo card;
	/** 提现金额（分） */
	private String moneyFen;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.wallet_withdrawals, container, false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText("余额提现");
		m_TitleOptionLayout.setVisibility(View.GONE);
		cardText = (TextView) getViewById(R.id.wallet_withdraw_card);
		amountInput = (EditText) getViewById(R.id.wallet_withdraw_amount);
		submitButton = (Button) getViewById(R.id.wallet_withdraw_submit);
	}

	@Override
	protected void setOnClickListener() {
		cardText.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
		BankcardListRequestBean bean = new BankcardListRequestBean();
		bean.curtime = System.currentTimeMillis() + "";
		new BankcardListRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "cardlist", REQUEST_CARDS).run();
	}

	private void showCard() {
		// Shows the bank name followed by the last-four text from getLast4String, or a prompt when
		// no card is chosen.
		cardText.setText(card == null ? "请选择银行卡" : card.getBankheadname() + " 尾号" + BankcardInfo.getLast4String(card.getCardno()));
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.wallet_withdraw_card) {
			WalletNavigator.getInstance().openWithdrawalsBankCard(this, requestCodeCard);
			return;
		}
		// Empty or unparsable input counts as 0, so both cases end in the enter-amount toast
		// instead of throwing.
		String amount = amountInput.getText().toString().trim();
		double yuan;
		try {
			yuan = TextUtils.isEmpty(amount) ? 0 : Double.parseDouble(amount);
		} catch (NumberFormatException e) {
			yuan = 0;
		}
		if (yuan <= 0) {
			ToastHelper.showToast(this, "请输入提现金额", Toast.LENGTH_SHORT);
		} else if (card == null) {
			ToastHelper.showToast(this, "请选择银行卡", Toast.LENGTH_SHORT);
		} else {
			// Rounds to whole fen; for example, "12.5" gives 1250.0 and moneyFen "1250".
			moneyFen = String.valueOf(Math.round(yuan * 100));
			// 验证支付密码，通过后密码在WalletNavigator.token
			WalletNavigator.getInstance().openVerifyPayPwd(this, "验证支付密码", requestCodeVerify, 5);
		}
	}

	private void withdraw() {
		WithdrawRequestBean bean = new WithdrawRequestBean();
		bean.curtime = System.currentTimeMillis() + "";
		bean.money = moneyFen;
		bean.bankno = card.getCardno();
		bean.password = WalletNavigator.getInstance().token;
		new WithdrawRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "withdraw", REQUEST_WITHDRAW).run();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK)
			return;
		// data is checked because the picker must return the card extra; the verify branch needs
		// no data since the password is read from the navigator.
		if (requestCode == requestCodeCard && data != null) {
			card = (BankcardInfo) data.getSerializableExtra("bankinfo");
			showCard();
		} else if (requestCode == requestCodeVerify) {
			withdraw();
		}
	}

	@Override
	public void onFinish(String tag, int code, Object data) {
		super.onFinish(tag, code, data);
		if (code == REQUEST_CARDS) {
			BankcardListR cards = (BankcardListR) data;
			// The first card is taken only when nothing is selected yet, so a card picked before
			// the list arrives is kept; an empty list leaves the prompt text.
			if (card == null && cards.cardlist != null && !cards.cardlist.isEmpty())
				card = cards.cardlist.get(0);
			showCard();
		} else {
			// Any code other than REQUEST_CARDS is treated as the withdrawal succeeding.
			WalletNavigator.getInstance().openWithdrawalsDetail(this, moneyFen, card);
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public boolean onRequestErr(String tag, int code, int type, String msg) {
		super.onRequestErr(tag, code, type, msg);
		if (type != -11)
			ToastHelper.showToast(this, msg, Toast.LENGTH_SHORT);
		return false;
	}
}
