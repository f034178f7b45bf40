/*
 * Shows the screen after a successful payment. initView reads the order code and shop extras from
 * the intent and draws the order code as a QR image. processLogic then fires two asynchronous
 * requests: a join-member request for the paying shop (request code 33) and an order-detail
 * request (request code 11). Their replies come back through onFinish and onRequestErr, keyed by
 * request code. The detail reply fills the amounts, pay time, coupon text and digital code. The
 * join reply, or its failure, only changes the thanks line.
 */
package com.valvitec.consumer.pay.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.datetime.DateUtils2;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.shop.SignedRequest;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.QrCodeUtils;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.config.ConsumerPrefs;
import com.valvitec.consumer.nearby.shopdetail.protocol.JoinMemberRequest;
import com.valvitec.consumer.nearby.shopdetail.protocol.JoinMemberRequestBean;
import com.valvitec.consumer.pay.OrderPayHelper;
import com.valvitec.consumer.pay.protocol.AfterBuysucessR;
import com.valvitec.consumer.pay.protocol.AfterBuysucessRequst;
import com.valvitec.consumer.pay.protocol.AfterBuysucessRequstBean;
import com.valvitec.integration.ServiceManager;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class AfterBuySucessActivity extends BaseActivity {

	private TextView couponTxt;
	private TextView couponMoneyTxt;
	private TextView totalMoneyTxt;
	private TextView outMoneyTxt;
	private TextView redpaperMoneyTxt;
	private TextView trueMoneyTxt;
	private TextView digitalCodeTxt2;
	private TextView scanHintTxt;
	private TextView digitalCodeTxt;
	private TextView payTimeTxt;
	private TextView thanksTxt;

	private RelativeLayout payTimeLayout;
	private ImageView qrImage;
	private Button confirmBtn;

	private String orderCode;
	private String shopId;
	private String shopName;
	private String shopBuySend;
	/**
	 * onFinish routes responses with this code to renderResult.
	 */
	private final int codeAfterBuy=11;
	/**
	 * joinMerchant sends its request with code 33, and onFinish shows the same thanks text for
	 * both 22 and 33.
	 */
	private final int codeJoinMember=22;

	@Override
	protected void initView() {

		// These extras may be null; orderCode is used unchecked both for the QR image and for the
		// digital-code label.
		orderCode = getIntent().getStringExtra("ordercode");
		shopId = getIntent().getStringExtra("shopid");
		shopName=getIntent().getStringExtra("shopname");
		shopBuySend=getIntent().getStringExtra("shopbuysend");

		digitalCodeTxt2 = (TextView) getViewById(R.id.afterbuysucess_digitalcode_txt_2);
		scanHintTxt = (TextView) getViewById(R.id.afterbuysucess_scan_hint_txt);
		digitalCodeTxt = (TextView) getViewById(R.id.afterbuysucess_digitalcode_txt);
		payTimeTxt = (TextView) getViewById(R.id.afterbuysucess_paytime_txt);

		payTimeLayout=(RelativeLayout)getViewById(R.id.afterbuysucess_time_layout);
		couponMoneyTxt=(TextView)getViewById(R.id.coupon_money_txt);
		redpaperMoneyTxt=(TextView)getViewById(R.id.redpaper_money_txt);
		trueMoneyTxt=(TextView)getViewById(R.id.afterbuysucess_true_money_txt);
		confirmBtn=(Button)getViewById(R.id.afterbuysucess_confirm_btn);
		qrImage=(ImageView)getViewById(R.id.afterbuysucess_qrcode_image);
		totalMoneyTxt=(TextView)getViewById(R.id.total_money_txt);
		couponTxt=(TextView)getViewById(R.id.coupon_txt);

		outMoneyTxt =(TextView)getViewById(R.id.out_money_txt);

		thanksTxt = (TextView) getViewById(R.id.afterbuysucess_thanks_txt);

		//生成数字码二维码图
		Bitmap map = QrCodeUtils.createQrCode(this.orderCode, 600, 600);
		// The QR bitmap is 600 × 600 pixels and is built from the raw order code.
		qrImage.setImageBitmap(map);
		m_TitleTxt.setText(getString(R.string.order));
		// With the title back button hidden, the hardware back path in onBackPressed is the way
		// out of this screen.
		m_TitleBackBtn.setVisibility(View.GONE);
	}

	/**
	 * Formats to two decimals with US symbols so the separator is always '.', which Double.valueOf
	 * can parse on any device locale. Example: 19.999 → "20.00" → 20.0. Zero, including -0.0,
	 * returns 0.0 directly.
	 */
	public static Double roundMoney(double money) {

		if (money == 0) {

			return Double.valueOf(0);
		}
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		return Double.valueOf(df.format(money));
	}
	/**
	 * Builds the join-member request for the paying shop with the current user id, token and
	 * channel id.
	 */
	private void joinMerchant() {

		JoinMemberRequestBean joinBean = new JoinMemberRequestBean();
		joinBean.shopid = shopId;
		joinBean.userid = OrderPayHelper.getInstance().getUserId();
		joinBean.token_key = ConsumerPrefs.getInstance().getUserToken();
		joinBean.channelid = ConsumerPrefs.getInstance().getChannelId();

		// When fillter reports needSign false, no request is sent and the default thanks text
		// stays, the same text shown when the join request fails.
		if(!joinBean.fillter().needSign){
			thanksTxt.setText( "感谢您使用悦购，欢迎下次惠顾！");
			return;
		}

		// Request code 33 is what onFinish and onRequestErr test for this call.
		JoinMemberRequest joinshopRequest = new JoinMemberRequest(
				ServiceManager.getInstance().getRequestQueue(), this, joinBean,
				"joinmember", 33);

		joinshopRequest.run();

	}

	private void renderResult(Object response) {

		// Every field below is guarded by an emptiness check, so a missing value leaves that
		// view's layout default in place.
		AfterBuysucessR rRequst = (AfterBuysucessR) response;
		if (!TextUtils.isEmpty(rRequst.getBusshopname())) {
			scanHintTxt.setText("请" + rRequst.getBusshopname() + "扫码确认");
		}

		if (!TextUtils.isEmpty(rRequst.getOut_money())) {
			outMoneyTxt.setText("￥" + MoneyUtils.fenToYuanFixed(rRequst.getOut_money()));
		}

		// The pay-time row appears only for status "2" with a non-empty paytime; in every other
		// case it is hidden.
		if ("2".equals(rRequst.getStatus())
				&& !TextUtils.isEmpty(rRequst.getPaytime())) {
			payTimeLayout.setVisibility(View.VISIBLE);
			payTimeTxt.setText(DateUtils2.formatTimestampByStyle(
					rRequst.getPaytime(), 1));
		} else {
			payTimeLayout.setVisibility(View.GONE);
		}

		if(!TextUtils.isEmpty(rRequst.getCoupon_money())){
			// Coupon and red-packet amounts are shown with a leading minus because they are
			// deductions.
			couponMoneyTxt.setText("-￥" + MoneyUtils.fenToYuanFixed(rRequst.getCoupon_money()));
		}

		if(!TextUtils.isEmpty(rRequst.getTotal_money())){
			totalMoneyTxt.setText("￥"+ MoneyUtils.fenToYuanFixed(rRequst.getTotal_money()));
		}

		if(!TextUtils.isEmpty(rRequst.getRedpaper_money())){
			redpaperMoneyTxt.setText("-￥" + MoneyUtils.fenToYuanFixed(rRequst.getRedpaper_money()));
		}

		if(!TextUtils.isEmpty(rRequst.getTrue_money())){
			// The paid amount fills both the headline sentence and the summary row.
			digitalCodeTxt2.setText("您已成功支付￥"+MoneyUtils.fenToYuanFixed(rRequst.getTrue_money()));
			trueMoneyTxt.setText("￥"+MoneyUtils.fenToYuanFixed(rRequst.getTrue_money()));
		}

		if(!TextUtils.isEmpty(rRequst.getCoupontype())){

			// Types "1" and "3" show a threshold-minus-amount text. If the converted strings are
			// "100.00" and "80.00", roundMoney(20.0) gives 20.0, and the Double prints as "20.0"
			// rather than with two decimals.
			if("1".equals(rRequst.getCoupontype())||"3".equals(rRequst.getCoupontype())){

				String price =MoneyUtils.fenToYuanFixed(rRequst.getPrice());
				String bargainprice =MoneyUtils.fenToYuanFixed(rRequst.getBargainprice());
				Double divide = roundMoney(Double.valueOf(price)- Double.valueOf(bargainprice));

				couponTxt.setText( "满"+price +"减"+ divide);

			}else if("2".equals(rRequst.getCoupontype())){

				// Type "2" shows the rebate value with a discount suffix. Any other non-empty type
				// leaves couponTxt unchanged.
				couponTxt.setText(rRequst.getRebate() + "折");
			}
		}else{
			couponTxt.setText("无优惠");
		}
		// The digital code is set from the intent extra, not from the response.
		digitalCodeTxt.setText("数字码:" + orderCode);
	}

	/**
	 * Nothing is sent, and nothing is shown to the user, when the network is down or fillter
	 * fails. The request uses an empty thread name and code codeAfterBuy.
	 */
	private void requestOrderDetail() {
		if (NetworkUtils.isNetworkAvailable(this)) {
			AfterBuysucessRequstBean afterRequstBean = new AfterBuysucessRequstBean();
			afterRequstBean.userid = OrderPayHelper.getInstance().getUserId();
			afterRequstBean.order_code=orderCode;
			SignedRequest signinfo = afterRequstBean.fillter();
			if (signinfo.needSign) {

				AfterBuysucessRequst afterRequst = new AfterBuysucessRequst(
						ServiceManager.getInstance().getRequestQueue(), this,
						afterRequstBean, "", codeAfterBuy);
				afterRequst.run();
			}
		}

	}

	@Override
	protected void setOnClickListener() {

		confirmBtn.setOnClickListener(new AfterBuySuccessClickListener(this));
	}

	@Override
	protected void processLogic() {
		// Both calls only enqueue work, so their replies can arrive in either order. They write to
		// different views, so the order does not matter.
		joinMerchant();
		requestOrderDetail();

	}

	@Override
	protected View setContentView(LayoutInflater layoutInflater,
			ViewGroup superContainer, Bundle savedInstanceState) {
		View ll = layoutInflater.inflate(R.layout.activity_afterbuysucess_layout,
				superContainer, false);
		return ll;
	}

	@Override
	public void onBackPressed() {
		// The caller always receives RESULT_OK when this screen is left by back.
		this.setResult(RESULT_OK);
		finish();
		super.onBackPressed();
	}

	@Override
	public boolean onRequestErr(String type, int requestCode, int code,
			String errMsg) {
		super.onRequestErr(type, requestCode, code, errMsg);

		// -11: the login has timed out
		if (code == -11) {

			// Login-timeout errors are consumed with no toast and no text change.
			return true;
		} else {

			// A failed join request is not surfaced as an error; it just shows the default thanks
			// text.
			if(requestCode== 33){
				thanksTxt.setText( "感谢您使用悦购，欢迎下次惠顾！");
				return true;
			}
			// Other failures, such as the detail request, show the server message as a toast.
			ToastHelper.showToast(this, errMsg, Toast.LENGTH_SHORT);
		}

		// Every path reports the error as handled.
		return true;

	}

	@Override
	public void onFinish(String type, int requestCode, Object response) {
		super.onFinish(type, requestCode, response);

		// Codes other than 11, 22 and 33 are ignored after the base class handles them.
		switch (requestCode) {

		case codeAfterBuy:

			renderResult(response);
			break;

		case codeJoinMember:

			thanksTxt.setText("已关注付款商家，随时帮您获取商家动态");
			break;
		case 33:

			thanksTxt.setText("已关注付款商家，随时帮您获取商家动态");
			break;
		}
	}


}
