/*
 * Shows a shop's environment photos in a grid. initView reads the "shopid" extra and binds a
 * PhotoAdapter to environmentPictures. processLogic then sends one request tagged "environment"
 * with type 1 through the shared request queue. onFinish refills the list from the result, request
 * errors appear as toasts, and page start and end are reported to Umeng analytics in onResume and
 * onPause.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.nearby.shopdetail.adapter.PhotoAdapter;
import com.valvitec.consumer.nearby.shopdetail.protocol.ShopEnvironmentR;
import com.valvitec.consumer.nearby.shopdetail.protocol.ShopEnvironmentRequest;
import com.valvitec.consumer.nearby.shopdetail.protocol.ShopEnvironmentRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺环境照片
 */
public class ShopEnvironmentActivity extends BaseActivity implements View.OnClickListener {

	private String shopId;// 店铺id
	/**
	 * Passed with the request; onFinish does not check it, so every finished request is read as a
	 * ShopEnvironmentR.
	 */
	private final int requestType = 1;

	/**
	 * UI
	 */
	private GridView gridView; // 商户环境产品
	private PhotoAdapter adapter; // 商户环境产品适配器

	/**
	 * The same list instance is given to the adapter in initView and refilled in place in
	 * onFinish, so the adapter keeps showing this list.
	 */
	private List<String> environmentPictures = new ArrayList<String>();

	// ==========================================================================
	// 请求服务器
	// ==========================================================================
	/**
	 * 请求服务器商户环境产品
	 */
	private void requestEnvironment() {
		// Uses shopId read from the "shopid" extra in initView, so initView must have run first.
		ShopEnvironmentRequestBean reqBean = new ShopEnvironmentRequestBean();
		reqBean.shopid = shopId;
		new ShopEnvironmentRequest(ServiceManager.getInstance().getRequestQueue(), this, reqBean, "environment",
				requestType).run();
	}

	// ==========================================================================
	// 初始化方法
	// ==========================================================================
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.shopdetail_environment, container, false);
		return view;
	}

	@Override
	protected void initView() {
		shopId = getIntent().getStringExtra("shopid");

		m_TitleTxt.setText("环境照片");
		gridView = (GridView) findViewById(R.id.shop_environment_gv);
		// Reuses an adapter if one already exists, and binds the still-empty picture list before
		// any result arrives.
		if (adapter == null) {
			adapter = new PhotoAdapter(context);
		}
		this.adapter.setUrls(environmentPictures);
		gridView.setAdapter(adapter);
	}

	@Override
	protected void setOnClickListener() {

	}

	// ==========================================================================
	// 生命周期
	// ==========================================================================
	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart("环境照片");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("环境照片");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	// ==========================================================================
	// 实现回调处理业务
	// ==========================================================================
	@Override
	protected void processLogic() {
		requestEnvironment();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		default:
			break;
		}

	}

	@Override
	public boolean onRequestErr(String tag, int requestType, int requestErrCode, String obj) {
		super.onRequestErr(tag, requestType, requestErrCode, obj);
		// Every error code other than -11 is shown as a long toast with the message text.
		if (requestErrCode != -11) {
			ToastHelper.showToast(this, obj, Toast.LENGTH_LONG);
		}
		return false;
	}

	@Override
	public void onFinish(String tag, int requestType, Object obj) {
		super.onFinish(tag, requestType, obj);
		ShopEnvironmentR reqModel = (ShopEnvironmentR) obj;
		// A null or empty list only shows a short toast, and the grid keeps whatever it showed
		// before. Otherwise the contents are replaced in place and passed to the adapter again, so
		// four URLs give four grid cells.
		if (reqModel.getDatalist() == null || reqModel.getDatalist().size() == 0) {
			Toast.makeText(this, "此商户没有环境产品信息", Toast.LENGTH_SHORT).show();
		} else {
			this.environmentPictures.clear();
			this.environmentPictures.addAll(reqModel.getDatalist());
			this.adapter.setUrls(environmentPictures);
		}
	}
}
