/*
 * Lists one shop's coupons, either plain coupons or the seckill area; the "type" extra decides
 * which and also picks the title. processLogic shows the shop name and distance, then requests the
 * list. onFinish stores the rows and hands them to CouponListAdapter with a server clock offset
 * and the shop's online-pay flag. Row taps go through CouponItemClickListener to openCouponDetail.
 * An OK result from the detail screen reloads the list and sets hasChanged, so leaving by the back
 * key or the title back button returns OK to the caller.
 */
package com.valvitec.consumer.specialoffer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.common.geo.GeoUtils;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.specialoffer.bean.CouponListBean;
import com.valvitec.consumer.specialoffer.protocol.CouponListR;
import com.valvitec.consumer.specialoffer.protocol.CouponListRequest;
import com.valvitec.consumer.specialoffer.protocol.CouponListRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 团购券列表页面
 */
public class CouponListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 标题栏选中的商家
	 * */
	private TextView shopNameText; 
	/**
	 * 标题栏选中的商家距离
	 * */
	private TextView distanceText; 
	/**
	 * couponListView团购列表
	 * */
	private SingleLayoutListView couponListView; 
	/**
	 * 列表数据适配对象
	 * */
	private CouponListAdapter adapter;
	/**
	 * 数据类型，0：团购券，1：秒杀专区
	 * */
	int couponType;
	/**
	 * Set once a detail screen returns OK. Both exit paths then report RESULT_OK.
	 */
	private boolean hasChanged;
	/**
	 * Request code 1 is also matched as a literal in onFinish, so changing this value alone stops
	 * responses from being handled.
	 */
	private final int requestCouponList = 1;
	private final int requestCouponDetail = 2;
	private List<CouponListBean> coupons = null;
	/**
	 * 标题栏商家信息
	 * */
	NearbyShopBean shop = null;

	@Override
	protected void initView() {
		/**
		 * 首页选中的数据类型 
		 * */
		couponType = Integer.parseInt(getIntent()
				.getStringExtra("type"));
		/**
		 * 首页传递的数据
		 * */
		shop = (NearbyShopBean) getIntent().getSerializableExtra(
				"shopinfo");
		shopNameText = (TextView) findViewById(R.id.couponlist_shopname_textview);
		distanceText = (TextView) findViewById(R.id.couponlist_shopdistance_textview);
		couponListView = (SingleLayoutListView) findViewById(R.id.couponlist_listview);

		/**
		 * 设置标题
		 * */
		switch (couponType) {
		case 0:
			m_TitleTxt.setText(this.getResources().getString(
					R.string.my_coupon_groupbuy));
			break;
		case 1:
			m_TitleTxt.setText(this.getResources().getString(
					R.string.seckill_area));
			break;
		default:
			break;
		}
		// Created once and reused: onFinish clears and refills this same list before passing it to
		// the adapter.
		coupons = new ArrayList<CouponListBean>();
		/**
		 * 设置列表数据适配器
		 * */
		adapter = new CouponListAdapter(this, couponType);
		couponListView.setAdapter(adapter);
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_coupon_list, container, false);
	}

	@Override
	protected void setOnClickListener() {
		m_TitleBackLayout.setOnClickListener(this);
		
		couponListView.setOnItemClickListener(new CouponItemClickListener(this));
	}

	@Override
	protected void processLogic() {
		/**
		 * 商家名
		 * */
		this.shopNameText.setText(shop.getBusshopname());
		// A missing distance shows as "0m". Otherwise the string is parsed as a double and
		// formatted by GeoUtils, and a non-numeric value throws.
		if (TextUtils.isEmpty(shop.getJuli())) {
			distanceText.setText("0m");
		} else {
			Double distance = Double.parseDouble(shop.getJuli());
			distanceText.setText(GeoUtils.formatDistance(distance));
		}
		requestCouponList();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the detail screen starts a reload.
		if (requestCode == requestCouponDetail && resultCode == RESULT_OK) {
			hasChanged = true;
			requestCouponList();
		}
	}

	@Override
	public void onBackPressed() {
		if (hasChanged) {
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}

	@Override
	public void onFinish(String servericeCode, int requestCode,
			Object baseResult) {
		super.onFinish(servericeCode, requestCode, baseResult);
		switch (requestCode) {
		case 1:
			// curtime is server time minus device time in milliseconds. The response's seconds get
			// "000" appended, e.g. "1700000000" -> 1700000000000. With the device clock at
			// 1699999990000, the offset is 10000.
			CouponListR couponListResp = (CouponListR) baseResult;
			/**
			 * 根据获取的服务器当前时间和本机时间进行比较，
			 * 只需进行一次比较，之后直接用本机时间加上比较差值curtime
			 * */
			long curtime = (Long.parseLong(couponListResp.getCurr_time()+"000"))
					- System.currentTimeMillis();
			// A null or empty list leaves the current rows untouched, so a reload that returns
			// nothing keeps showing the old coupons.
			if (couponListResp.getDatalist() == null||couponListResp.getDatalist().size() == 0) {
			} else {
				coupons.clear();
				coupons.addAll(couponListResp.getDatalist());
				adapter.updateCoupons(coupons, curtime,shop.getOnline_pay());
			}
			break;
		default:
			break;
		}
	}

	/**
	 *调用团购券列表接口 
	 * */
	private void requestCouponList() {
		// Without a network nothing is sent and no error is shown.
		if (NetworkUtils.isNetworkAvailable(this)) {
			CouponListRequestBean bean = new CouponListRequestBean();
			bean.shopid = shop.getShopid();

			// A type other than 0 or 1 leaves bean.type unset.
			switch (couponType) {
			case 0:// 普通团购券接口
				bean.type = "0";
				break;
			case 1:// 秒杀专区接口
				bean.type = "1";
				break;
			default:
				break;
			}
			// The request runs only when fillter() reports needSign. It is tagged with
			// requestCouponList, the code that onFinish matches.
			if (bean.fillter().needSign) {
				CouponListRequest request = new CouponListRequest(this,
						ServiceManager.getInstance().getRequestQueue(), this,
						bean, "couponlist", requestCouponList);
				request.run();
			}
		}
	}

	@Override
	public boolean onRequestErr(String servericeCode, int requestCode,
			int errorCode, String errorMsg) {
		super.onRequestErr(servericeCode, requestCode, errorCode, errorMsg);
		// Error code -11 shows no toast. Every other error shows its message as a long toast.
		if (errorCode != -11) {
			ToastHelper.showToast(this, errorMsg, Toast.LENGTH_LONG);
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back_layout:
			if (hasChanged) {
				setResult(RESULT_OK);
			}
			finish();
			break;
		case R.id.empty_btn:
			requestCouponList();
			break;
		default:
			break;
		}
	}

	/**
	 * 打开团购券详情页面
	 * */
	final void openCouponDetail(NearbyShopBean shop, int type) {
		Intent intent = new Intent();
		// Passed as the request code of startActivityForResult, so onActivityResult can recognise
		// the detail screen's return.
		int resultCode = CouponListActivity.this.requestCouponDetail;
		intent.setClass(CouponListActivity.this, CouponDetailActivity.class);
		// The type is sent as a string, e.g. 1 -> "1".
		intent.putExtra("type", type + "");
		intent.putExtra("shopinfo", shop);
		startActivityForResult(intent, resultCode);
	}
}
