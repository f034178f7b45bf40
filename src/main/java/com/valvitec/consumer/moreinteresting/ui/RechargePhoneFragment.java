/*
 * Phone top-up tab: it takes the number and contact name from RechargeActivity, queries the
 * carrier and product list for that number, and shows the products in a grid. Network replies come
 * back through onFinish keyed by task code: the product query fills the grid and labels the
 * contact, the order request launches WzPayActivity with fields that depend on payMode, and the
 * pay-notice request opens a returned page. showPayDialog hands the product to
 * PhonePayChannelDialogListener, and submitRecharge sends payMode, saves the contact locally and
 * places the order.
 */
package com.valvitec.consumer.moreinteresting.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.ConfirmDialog;
import com.valvitec.consumer.baseui.view.NoScrollGridView;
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
import com.valvitec.consumer.pay.ui.WzPayActivity;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值手机页
 */
public class RechargePhoneFragment extends BaseTabFragment implements View.OnClickListener {

	/**
	 * These request codes route replies in onFinish and onRequestErr, so each request this
	 * fragment sends needs a distinct code.
	 */
	private final int MOBILE_DATA_TASK = 1;
	private final int ADD_RECHARGE_TASK = 2;
	public final int RECHARGE_BASE_TASK = 2000;
	public final int PAY_NOTICE_TASK=2001;
	/**
	 * Request code for the payment screen, checked in onActivityResult.
	 */
	private final int PAY_REQUEST_CODE = 20;
	// 充值产品数据
	List<MobileData> products;
	private TextView rechargeButton;
	private NoScrollGridView productGrid;
	MobileDataAdapter productAdapter;
	ConfirmDialog payDialog;

	String mobileNum;
	private String contactName;
	/**
	 * Channel code sent as paytype; onFinish builds the payment intent differently for 1, 3 and 5,
	 * so it must be set before submitRecharge.
	 */
	public int payMode;
	private String tradeNo;
	private int payStatus = 0;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_recharge_phone, container,
				false);
	}

	@Override
	protected void initView() {
		// 显示联系人
		contactName = ((RechargeActivity) getActivity()).contactName;
		// 显示手机号
		mobileNum = ((RechargeActivity) getActivity()).phoneNumber;
		// onFinish clears and refills this list for each product reply before passing it to the
		// adapter.
		products = new ArrayList<MobileData>();
		productGrid = (NoScrollGridView) getViewById(R.id.gvProducts);
		rechargeButton = (TextView) getViewById(R.id.tvRecharge);
		productAdapter = new MobileDataAdapter(getActivity());
		productGrid.setAdapter(productAdapter);
	}

	@Override
	protected void setOnClickListener() {
		rechargeButton.setOnClickListener(this);
		productGrid.setOnItemClickListener(new RechargePhoneItemClickListener(
				this));
	}

	@Override
	protected void processLogic() {
		// Queries with the number read from the activity in initView, so initView must run first.
		requestMobileData(mobileNum);
	}

	/**
	 * 更新联系人信息
	 * 
	 * @param contact
	 * @param mobile
	 */
	public void updateContact(String contact, String mobile) {
		// 不足11位不发送查询请求
		if (mobile.length() < 11) {
			// 初始化不选中状态
			productAdapter.setSelected(true);
			productAdapter.notifyDataSetChanged();
		} else {
			// Eleven or more characters trigger a query, and the stored number and name change
			// only in this branch, so a shorter entry leaves the last full number in mobileNum for
			// later orders.
			requestMobileData(mobile);
			this.mobileNum = mobile;
			this.contactName = contact;
		}
	}

	/**
	 * 发送查询归属地，产品列表请求
	 * 
	 * @param mobile
	 */
	private void requestMobileData(final String mobile) {
		// Without a network the call returns with no request and no message.
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			MobileDataRequestBean requestBean = new MobileDataRequestBean();
			requestBean.userid = MoreInterestingHelper.getInstance().getUserId();
			requestBean.mobile_num = mobile;
			if (requestBean.fillter().needSign) {
				new MobileDataRequest(ServiceManager.getInstance()
						.getRequestQueue(), this, requestBean, "getmobile",
						MOBILE_DATA_TASK);
			}
		}

	}
	
	/**
	 *  发送支付通知
	 */
	private void requestPayNotice() {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			PayNoticeRequestBean requestBean = new PayNoticeRequestBean();
			// The user id comes from MyNavigator here, not from MoreInterestingHelper as in the
			// other requests.
			requestBean.userid = MyNavigator.getInstance().getUserId();
			new PayNoticeRequest("paynotice", PAY_NOTICE_TASK, requestBean, this, ServiceManager.getInstance()
					.getRequestQueue()).run();
		}
	}

	/**
	 * 显示支付确认弹出框
	 * 
	 * @param product
	 */
	void showPayDialog(MobileData product) {
		// The amount uses centsToYuan on true_money, and the second line appends the current
		// mobileNum to a localized prefix.
		payDialog = new ConfirmDialog(getActivity(), "￥"
				+ MoneyUtils.centsToYuan(product.getTrue_money()),
				getResources().getString(R.string.recharge_phone_number) + mobileNum,
				new PhonePayChannelDialogListener(this, product));
		payDialog.show();
	}

	/**
	 * 发送充值手机话费请求
	 * 
	 * @param product
	 */
	final void submitRecharge(MobileData product) {
		if (NetworkUtils.isNetworkAvailable(getActivity())) {
			AddRechargeRequestBean requestBean = new AddRechargeRequestBean();
			requestBean.userid = MoreInterestingHelper.getInstance().getUserId();
			requestBean.mobile_num = mobileNum;
			requestBean.product_id = product.getProdId();
			requestBean.paytype = String.valueOf(payMode);
			// 添加联系人纪录到数据库
			DBContactBean wz_M_Contact = new DBContactBean();
			wz_M_Contact.setContact(contactName);
			wz_M_Contact.setMobile(mobileNum);
			// The contact is saved before the needSign check and before any reply, so it is stored
			// even when the order is not sent or fails.
			MoreInterestingHelper.getInstance().getPhoneContactDao(getActivity())
					.saveContact(wz_M_Contact);
			if (requestBean.fillter().needSign) {
				new AddRechargeRequest(ServiceManager.getInstance()
						.getRequestQueue(), this, requestBean, "addrecharge",
						ADD_RECHARGE_TASK).run();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tvHistory:
			com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "recharge_record");
			startActivity(new Intent(getActivity(),
					PhoneRechargeHistoryActivity.class));
			break;
		// Tapping recharge only fetches the pay notice page; it does not place an order itself.
		case R.id.tvRecharge:
			// 请求支付提示
			requestPayNotice();
			break;
		}

	}

	@Override
	public void onFinish(String url, int requestCode, Object result) {
		super.onFinish(url, requestCode, result);
		switch (requestCode) {
		case MOBILE_DATA_TASK:
			// The carrier label is set from province name plus carrier type before the empty
			// check, so it updates even when no products come back.
			MobileDataR response = (MobileDataR) result;
			((RechargeActivity) getActivity()).setContactLabel(response
					.getProvincename() + response.getIsptype());
			// 产品列表
			if (response.getProductlist() == null
					|| response.getProductlist().size() == 0) {
				// An empty list returns early, leaving the previous products and selection state
				// on screen.
				return;
			}
			products.clear();
			products.addAll(response.getProductlist());
			productAdapter.setSelected(false);
			productAdapter.setDataList(products);

			break;
		case ADD_RECHARGE_TASK:
			AddRechargeR response1 = (AddRechargeR) result;
			// tradeNo is kept on the fragment, but only the mode 1 branch puts it into the intent.
			tradeNo = response1.getTradeno();
			Intent payIntent = new Intent(getActivity(), WzPayActivity.class);
			payIntent.putExtra("pay_mode", payMode);
			// 支付回调路径与参数
			if (payMode == 1) {
				String callBackUrl = response1.getCallbackurl();
				// The fen amount is formatted as a yuan string and parsed back to a double, so
				// 1000 fen is passed as 10.0.
				double real_total_pay = Double.parseDouble(MoneyUtils
						.fenToYuanFixed(response1.getTrue_money()));
				payIntent.putExtra("tradeno", tradeNo);
				payIntent.putExtra("callbackurl", callBackUrl);
				payIntent.putExtra("totalPrice",
						real_total_pay);
			} else if (payMode == 3) {
				// 原始tn号
				payIntent
						.putExtra("tradeno", response1.getTn());
			} else if (payMode == 5) {
				// Modes 3 and 5 both send the tn value as tradeno; any other mode opens the
				// payment screen with only pay_mode.
				payIntent.putExtra("tradeno",
						response1.getTn());
			}
			startActivityForResult(payIntent, PAY_REQUEST_CODE);
			break;
		case PAY_NOTICE_TASK:
			PayNoticeR response3 = (PayNoticeR) result;
			String  clientUrl = response3.getUrl();
			MoreInterestingHelper.getInstance().openGraphicDetails(getActivity(),clientUrl,Toast.LENGTH_LONG);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onRequestErr(String url, int requestCode, int errCode,
			String desc) {
		super.onRequestErr(url, requestCode, errCode, desc);
		// Error code -11 passes without a toast or grid change; any other error shows its
		// description.
		if (errCode != -11) {
			ToastHelper.showToast(getActivity(), desc, Toast.LENGTH_SHORT);
			switch (requestCode) {
			case MOBILE_DATA_TASK:
				// A failed product query puts the grid back into the same selected state used for
				// short numbers.
				productAdapter.setSelected(true);
				break;
			default:
				break;
			}
		}
		return false;
	}

	// 支付结果
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A payment that does not end with RESULT_OK returns here without reading the result data.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case PAY_REQUEST_CODE:
				// A missing extra reads as 0, the same as payStatus's starting value.
				payStatus = data.getIntExtra("m_PayReturnStatus", 0);
				handlePayStatus();
				break;
			default:
				break;
			}
		}
	}

	// 处理支付状态，目前不做额外处理
	private void handlePayStatus() {
		// The status is copied to a local and not acted on further.
		int status = payStatus;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking starts here and ends in onPause under the same name, so the two must stay
		// paired.
		com.umeng.analytics.MobclickAgent.onPageStart("充值");
		com.umeng.analytics.MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("充值");
		com.umeng.analytics.MobclickAgent.onPause(getActivity());
	}
}
