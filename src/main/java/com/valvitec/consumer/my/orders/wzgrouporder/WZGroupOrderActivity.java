/*
 * Lists the user's group-buy orders 20 at a time with pull-to-refresh and load-more. processLogic
 * checks connectivity and restarts at page 1, loadPage sends the current page, and onFinish clears
 * or appends to the shared orders list, then advances page while pages remain.
 * GroupOrderListAdapter gets the same orders list at construction and again on every result; no
 * clock offset is involved.
 */
package com.valvitec.consumer.my.orders.wzgrouporder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.my.orders.OrderNavigator;
import com.valvitec.consumer.my.orders.adapter.GroupOrderListAdapter;
import com.valvitec.consumer.my.orders.bean.WZGroupOrderInfo;
import com.valvitec.consumer.my.orders.protocol.WZGroupOrderR;
import com.valvitec.consumer.my.orders.protocol.WZGroupOrderRequest;
import com.valvitec.consumer.my.orders.protocol.WZGroupOrderRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 我的团购订单（分页）
 */
public class WZGroupOrderActivity extends BaseActivity {
	private final int REQUEST_LIST = 1;

	private PtrClassicFrameLayout refreshLayout;
	private ListView listView;
	private GroupOrderListAdapter adapter;
	private final List<WZGroupOrderInfo> orders = new ArrayList<WZGroupOrderInfo>();
	/** 下一次要取的页，从1开始 */
	private int page = 1;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_wz_group_order, container, false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText(R.string.my_group_orders);
		m_TitleOptionLayout.setVisibility(View.GONE);
		refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.group_order_ptr);
		listView = (ListView) getViewById(R.id.group_order_list);
		// The adapter is built around the activity's own list, which onFinish later changes in
		// place.
		adapter = new GroupOrderListAdapter(orders, this);
		listView.setAdapter(adapter);
		// Load-more is off until the first response shows further pages.
		refreshLayout.setLoaderMore(false);
	}

	@Override
	protected void setOnClickListener() {
		m_NonetRequetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				processLogic();
			}
		});
		refreshLayout.setPtrHandler(new PtrDefaultHandler2() {
			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				loadPage();
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				processLogic();
			}
		});
	}

	@Override
	protected void processLogic() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			showNoData(true);
			return;
		}
		// page must be back at 1 before the request so that the result replaces the rows rather
		// than appending to them.
		page = 1;
		loadPage();
	}

	private void loadPage() {
		WZGroupOrderRequestBean bean = new WZGroupOrderRequestBean();
		bean.userid = OrderNavigator.getInstance().getUserId();
		bean.page = String.valueOf(page);
		bean.num = "20";
		new WZGroupOrderRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "grouporder", REQUEST_LIST).run();
	}

	private void showNoData(boolean show) {
		refreshLayout.setVisibility(show ? View.GONE : View.VISIBLE);
		setNoDataViewVisible(show ? View.VISIBLE : View.GONE);
		boolean online = NetworkUtils.isNetworkAvailable(this);
		// Both the retry button and the message depend on connectivity as checked now, not on why
		// the empty view was requested.
		m_NonetRequetBtn.setVisibility(online ? View.GONE : View.VISIBLE);
		m_NoDataTxt.setText(online ? R.string.no_date_tips : R.string.error_without_net);
	}

	@Override
	public void onFinish(String tag, int requestCode, Object object) {
		super.onFinish(tag, requestCode, object);
		refreshLayout.refreshComplete();
		WZGroupOrderR response = (WZGroupOrderR) object;
		// Only a result for page 1 clears the list; later pages append to what is already shown.
		if (page == 1)
			orders.clear();
		if (response.getDatalist() != null)
			orders.addAll(response.getDatalist());
		adapter.setData(orders);
		showNoData(orders.isEmpty());
		// The total arrives already numeric, so no parsing or fallback is needed; a total of 0 or
		// 1 leaves load-more off and page unchanged.
		int totalPages = response.getTotalpage();
		refreshLayout.setLoaderMore(page < totalPages);
		// Example with 2 pages: the first result moves page to 2, and the second leaves it at 2
		// with load-more off, so only a refresh starts over.
		if (page < totalPages)
			page++;
	}

	@Override
	public boolean onRequestErr(String tag, int requestCode, int errorCode, String message) {
		super.onRequestErr(tag, requestCode, errorCode, message);
		refreshLayout.refreshComplete();
		// Error -11 stays silent; other errors toast the message and show the empty view only when
		// nothing has loaded, so earlier pages stay visible.
		if (errorCode != -11) {
			ToastHelper.showToast(this, message, Toast.LENGTH_SHORT);
			if (orders.isEmpty())
				showNoData(true);
		}
		return false;
	}
}
