/*
 * Main wallet screen: each onResume sends WalletInfoRequest with request code 1, and onFinish
 * passes the reply to showWalletInfo. showWalletInfo fills the balance, amounts and counts, sets
 * the lock and withdraw flags, and decrypts name and ID number with a seed built from requestTime.
 * It also writes the shared WalletNavigator fields money, password and payStatus, which other
 * wallet screens read. onClick gates each entry on login, loaded wallet info, account lock, card
 * count and balance before opening the next screen.
 */
package com.valvitec.consumer.wallet.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.common.text.KeywordFormatter;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.nearby.qrcord.ui.dialog.LoadingDialog;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;
import com.valvitec.consumer.baseutils.DesUtil;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.wallet.WalletNavigator;
import com.valvitec.consumer.wallet.bean.WalletInfoR;
import com.valvitec.consumer.wallet.protocol.WalletInfoRequest;
import com.valvitec.consumer.wallet.protocol.WalletInfoRequestBean;
import com.valvitec.integration.ServiceManager;
import com.valvitec.permission.PermissionHelper;

public class WalletActivity extends BaseActivity implements View.OnClickListener {
	private LoadingDialog loadingDialog;

	public final String walletPath = "/wallet";

	/**
	 * requestCodeInfo tags the wallet info request and is the only code onFinish handles.
	 */
	public final int requestCodeInfo = 1;
	public final int requestCodeLogin = 2;
	public final int requestCodeRecharge = 3;
	public final int requestCodeWithdraw = 4;
	public final int requestCodeBindCard = 5;

	WalletInfoR walletInfo;

	/**
	 * Set when the request is sent and reused as the decryption seed, so it must equal the curtime
	 * of the request whose reply is shown.
	 */
	private long requestTime;

	private TextView giveMoneyText;
	private TextView balanceText;
	/**
	 * 余额
	 */
	private TextView balanceIconText;
	private TextView cardCountText;
	private TextView couponCountText;
	private TextView redPaperCountText;

	private LinearLayout balanceLayout;

	private LinearLayout scanLayout;

	private LinearLayout bankCardLayout;

	private LinearLayout couponLayout;

	private LinearLayout redPaperLayout;

	private LinearLayout serviceLayout;

	private LinearLayout moreLayout;

	private boolean isAccountLocked;

	private boolean canWithdraw;

	/**
	 * Only set to true, so the loading dialog appears for the first request only and later
	 * onResume refreshes run without it.
	 */
	private boolean loadingShown;
	

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup root,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.yh_wallet_activity, root, false);
		return view;
	}
	
	/** 
	 * 请求钱包信息
	 */
	private void refreshWalletInfo() {
		requestWalletInfo();
	}

	private void showWalletInfo(WalletInfoR walletInfo) {
		if (walletInfo != null) {
			// VerifyPhoneNumActivity compares this value with "1" to decide whether confirm binds
			// the card directly.
			WalletNavigator.getInstance().money = walletInfo.passwordflag;

			balanceText.setText("￥" + MoneyUtils.fenToYuanFixed(walletInfo.vaildmoney));
			giveMoneyText.setText(MoneyUtils.fenToYuanFixed(walletInfo.givemoney));
			cardCountText.setText(walletInfo.cardcount + "个");
			couponCountText.setText(walletInfo.couponcount + "张");
			redPaperCountText.setText(walletInfo.redpapercount + "个");

			// Status "2" marks the account locked and iswithdraw "1" allows withdrawal; any other
			// value counts as false.
			isAccountLocked = "2".equals(walletInfo.status);
			canWithdraw = "1".equals(walletInfo.iswithdraw);
			//余额不为“0”时字体色变为黑色
			if("0".equals(walletInfo.vaildmoney)){
				balanceText.setTextColor(Color.parseColor("#999999"));
			}else{
				balanceText.setTextColor(Color.parseColor("#222222"));
			}

			Drawable leftDrawable;
			// The icon is chosen by numeric value: 0 or less shows the empty icon, anything above
			// it the normal icon.
			if(Double.valueOf(walletInfo.vaildmoney)<=0){
				leftDrawable = getResources().getDrawable(
					R.drawable.wallet_balance_empty_icon);
			}else{
				leftDrawable = getResources().getDrawable(
					R.drawable.wallet_balance_icon);
			}
			// setCompoundDrawables draws with the drawable's own bounds, so they are set to its
			// minimum size first.
			leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
					leftDrawable.getMinimumHeight());
			balanceIconText.setCompoundDrawables(leftDrawable, null, null, null);

			// Must match the seed the server used for this reply, which is why requestTime is kept
			// from the request.
			String seed = "KEY_PREFIX_PLACEHOLDER" + requestTime;
			String customer_name = walletInfo.customer_name;
			String identity_card = walletInfo.identity_card;

			// Both decrypts run before either navigator field is written, so a failure leaves both
			// fields unchanged; an empty field stores an empty string.
			try {
				String username = "";
				String userIdCard = "";
				if (!TextUtils.isEmpty(customer_name)) {
					username = DesUtil.decrypt(seed, walletInfo.customer_name);
				}

				if (!TextUtils.isEmpty(identity_card)) {
					userIdCard = DesUtil.decrypt(seed, walletInfo.identity_card);
				}
				
				WalletNavigator.getInstance().password = username;//用户名称
				WalletNavigator.getInstance().payStatus = userIdCard;//用户身份证号
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 请求钱包信息
	 */
	private void requestWalletInfo() {
		WalletInfoRequestBean bean = new WalletInfoRequestBean();
		// Recorded before sending so showWalletInfo can rebuild the same seed.
		requestTime = System.currentTimeMillis();
		bean.curtime = requestTime + "";

		new WalletInfoRequest(ServiceManager.getInstance().getRequestQueue(),
				this, bean, "walletinfo", requestCodeInfo).run();
	}

	@Override
	protected void initView() {
		loadingDialog = new LoadingDialog(this);
		m_TitleTxt.setText("我的钱包");
		
		balanceText = (TextView) findViewById(R.id.tv_balance_count);
		balanceLayout = (LinearLayout) findViewById(R.id.ll_balance);
		balanceIconText = (TextView) findViewById(R.id.tv_account);
		scanLayout = (LinearLayout) findViewById(R.id.ll_scan_shop);
		bankCardLayout = (LinearLayout) findViewById(R.id.ll_bankcard);
		cardCountText = (TextView) findViewById(R.id.tv_card_count);
		couponLayout = (LinearLayout) findViewById(R.id.ll_coupon);
		couponCountText = (TextView) findViewById(R.id.tv_coupon_count);
		redPaperLayout = (LinearLayout) findViewById(R.id.ll_red_paper);
		redPaperCountText = (TextView) findViewById(R.id.tv_red_paper_count);
		serviceLayout = (LinearLayout) findViewById(R.id.ll_service);
		giveMoneyText = (TextView) findViewById(R.id.tv_money_count);
		moreLayout = (LinearLayout) findViewById(R.id.ll_more);
		m_TitleOptionBtn.setText("余额明细");
		m_TitleOptionBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		m_TitleOptionBtn.setTextColor(getResources().getColor(R.color.text_gray));
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void setOnClickListener() {
		balanceLayout.setOnClickListener(this);
		scanLayout.setOnClickListener(this);
		bankCardLayout.setOnClickListener(this);
		couponLayout.setOnClickListener(this);
		redPaperLayout.setOnClickListener(this);
		serviceLayout.setOnClickListener(this);
		moreLayout.setOnClickListener(this);
		m_TitleOptionLayout.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onFinish(String action, int code, Object data) {
		super.onFinish(action, code, data);
		loadingDialog.dismiss();
		// A null reply leaves the previously loaded walletInfo and screen contents in place.
		if (code == 1) {
			walletInfo = (WalletInfoR) data;
			if (walletInfo != null) {
				showWalletInfo(walletInfo);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_option_layout:
			// 余额明细
			Intent intent = new Intent(this,
					BalanceListActivity.class);
			startActivity(intent);
			break;
		// Checks run in order: login, loaded info, lock, then a card count of 0 or less opens the
		// bind dialog, then a balance of 0 or less shows a toast, and only then the withdraw flag
		// picks the screen or the notice.
		case R.id.ll_balance:
			// 余额提现
			if (!WalletNavigator.getInstance().isLoggedIn()) {
				gotoLogin();
				return;
			}
			if (walletInfo == null){
				return;
			}
			if (isAccountLocked) {
				showCallServiceDialog();
				return;
			}
			if (Integer.valueOf(walletInfo.cardcount) <= 0) {
				showBindCardDialog();
				return;
			}
			if (Integer.valueOf(walletInfo.vaildmoney) <= 0) {
				ToastHelper.showToast(this, "账户余额不足",
						Toast.LENGTH_SHORT);
				return ;
			}
			if (canWithdraw) {
				WalletNavigator.getInstance().openBalanceWithdrawals((Context) this, requestCodeWithdraw);
			} else {
				showWithdrawDialog();
			}
			break;
		case R.id.ll_scan_shop:
			// 扫码
			if (!WalletNavigator.getInstance().isLoggedIn()) {
				gotoLogin();
				return;
			}
			String[] permissions = {Manifest.permission.CAMERA};
			// Without camera permission the permission screen is opened with code 11 instead of
			// payment selection.
			if(PermissionHelper.hasMissingPermission(this, permissions)){
				//没有权限
				PermissionHelper.startPermissionActivity(this, 11, 0, permissions);
			}else{
				WalletNavigator.getInstance().openSelectPayment(this);
			}
			break;
		case R.id.ll_bankcard:
			// 查看银行卡
			if (!WalletNavigator.getInstance().isLoggedIn()) {
				gotoLogin();
				return;
			}
			if (isAccountLocked) {
				showCallServiceDialog();
				return;
			}
			Intent toBankcardIntent = new Intent(this,
					BankCardListActivity.class);
			this.startActivity(toBankcardIntent);
			break;

		case R.id.ll_coupon:
			// 优惠券
			if (!WalletNavigator.getInstance().isLoggedIn()) {
				gotoLogin();
				return;
			}
			WalletNavigator.getInstance().openOrders(this);
			break;

		case R.id.ll_red_paper:
			// 红包
			if (!WalletNavigator.getInstance().isLoggedIn()) {
				gotoLogin();
				return;
			}
			WalletNavigator.getInstance().openMyWallet(this);
			break;

		case R.id.ll_service:
			// 客服
			if (!WalletNavigator.getInstance().isLoggedIn()) {
				gotoLogin();
				return;
			}
			WalletNavigator.getInstance().openMyWalletDetail(this);

			break;
		// This entry checks only the lock, not login.
		case R.id.ll_more:
			// 更多
			if (isAccountLocked) {
				showCallServiceDialog();
				return;
			}
			Intent morIntent = new Intent(this, WalletMoreActivity.class);
			this.startActivity(morIntent);
			break;
		}
	}

	@Override
	public void onStartRequest(String action, int code) {
		if (!loadingShown) {
			loadingShown = true;
			loadingDialog.show();
		}
	}

	@Override
	public boolean onRequestErr(String action, int code, int type, String msg) {
		loadingDialog.dismiss();
		// Type -11 errors get no toast, as in the other wallet screens.
		if (type != -11) {
			ToastHelper.showToast(this, msg, Toast.LENGTH_SHORT);
		}
		return super.onRequestErr(action, code, type, msg);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume shows the new balance and counts after returning from
		// withdrawal, binding or login.
		refreshWalletInfo();
	}

	/**
	 * 绑定银行卡弹框
	 */
	private void showBindCardDialog() {
		StyledDialogBuilder builder = new StyledDialogBuilder(this);
		builder.build().setTitle("您还没有绑定银行卡")
				.setNegativeButton("取消",	new CancelBindCardListener(this))
				.setNegativeTextColor(getResources().getColor(R.color.text_gray))
				.setPositiveButton("马上绑定",new BindCardClickListener(this))
				.setPositiveTextColor(getResources().getColor(R.color.green10)).show();
	}

	/**
	 * 登陆
	 */
	private void gotoLogin() {
		// requestCodeLogin is passed for both code parameters.
		WalletNavigator.getInstance().openLoginFlow(this, requestCodeLogin,
				requestCodeLogin);
	}

	/**
	 * 账户冻结时提示拨打客服
	 */
	private void showCallServiceDialog() {
		StyledDialogBuilder builder = new StyledDialogBuilder(this);
		builder.build().setMessage(getString(R.string.wallet_call_service_message))
				.setMessageGravityLeft()
				.setNegativeButton("取消", new CancelServiceListener(this))
				.setPositiveButton("拨打客服", new CallServiceClickListener(this))
				.show();
	}

	/**
	 * 不可提现提示
	 */
	private void showWithdrawDialog() {
		// Not cancelable, so the dialog closes only through its button.
		String content = KeywordFormatter.format(getString(R.string.wallet_withdraw_unavailable));
		StyledDialogBuilder builder = new StyledDialogBuilder(this);
		builder.build().setMessage(content).setMessageGravityLeft()
				.setPositiveButton("知道了", new KnownDialogListener(this))
				.setCancelable(false).show();
	}
}
