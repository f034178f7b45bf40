/*
 * Shows the user's coupon orders 20 at a time in a pull-to-refresh list. A refresh or retry goes
 * through processLogic, which checks connectivity and restarts at page 1; a load-more gesture
 * calls loadPage with the current page. Each success in onFinish replaces or extends the shared
 * orders list and passes it, with a server clock offset, to OrderListAdapter2. It advances page
 * only while more pages remain, so a failed request fetches the same page again next time.
 */
package com.valvitec.consumer.my.orders.saleorder;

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
import com.valvitec.consumer.my.orders.adapter.OrderListAdapter2;
import com.valvitec.consumer.my.orders.bean.SaleOrderBean;
import com.valvitec.consumer.my.orders.protocol.SaleOrderR;
import com.valvitec.consumer.my.orders.protocol.SaleOrderRequest;
import com.valvitec.consumer.my.orders.protocol.SaleOrderRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * 我的优惠券订单（分页），每行显示到期倒计时
 */
public class CouponOrderActivity extends BaseActivity {
	private final int REQUEST_LIST = 1;

	private PtrClassicFrameLayout refreshLayout;
	private ListView listView;
	private OrderListAdapter2 adapter;
	private final List<SaleOrderBean> orders = new ArrayList<SaleOrderBean>();
	/** 下一次要取的页，从1开始 */
	private int page = 1;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_coupon_order, container, false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText(R.string.my_coupon_orders);
		m_TitleOptionLayout.setVisibility(View.GONE);
		refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.coupon_order_ptr);
		listView = (ListView) getViewById(R.id.coupon_order_list);
		adapter = new OrderListAdapter2(this, 1);
		listView.setAdapter(adapter);
		// Load-more stays off until a response reports further pages.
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
		// Reset before loading so that onFinish clears the old rows instead of appending to them.
		page = 1;
		loadPage();
	}

	private void loadPage() {
		SaleOrderRequestBean bean = new SaleOrderRequestBean();
		bean.userid = OrderNavigator.getInstance().getUserId();
		bean.page = String.valueOf(page);
		bean.num = "20";
		new SaleOrderRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "saleorder", REQUEST_LIST).run();
	}

	private void showNoData(boolean show) {
		refreshLayout.setVisibility(show ? View.GONE : View.VISIBLE);
		setNoDataViewVisible(show ? View.VISIBLE : View.GONE);
		// Connectivity is checked again here rather than taken from the caller; offline shows the
		// retry button and the no-network text, online hides the button and shows the no-data
		// text.
		boolean online = NetworkUtils.isNetworkAvailable(this);
		m_NonetRequetBtn.setVisibility(online ? View.GONE : View.VISIBLE);
		m_NoDataTxt.setText(online ? R.string.no_date_tips : R.string.error_without_net);
	}

	@Override
	public void onFinish(String tag, int requestCode, Object object) {
		super.onFinish(tag, requestCode, object);
		refreshLayout.refreshComplete();
		SaleOrderR response = (SaleOrderR) object;
		// page still holds the page just requested, so only a first-page result drops the old
		// rows.
		if (page == 1)
			orders.clear();
		if (response.getDatalist() != null)
			orders.addAll(response.getDatalist());
		long serverTime;
		try {
			serverTime = Long.parseLong(response.getCurr_time());
		} catch (NumberFormatException e) {
			// A missing or non-numeric server time falls back to the device clock in seconds,
			// which makes the offset roughly zero.
			serverTime = System.currentTimeMillis() / 1000;
		}
		// Clock offset in milliseconds between server and device; for example, a server 90 s ahead
		// gives about 90000.
		adapter.setData(orders, serverTime * 1000 - System.currentTimeMillis(), String.valueOf(serverTime));
		showNoData(orders.isEmpty());
		int totalPages;
		try {
			totalPages = Integer.parseInt(response.getTotalpage());
		} catch (NumberFormatException e) {
			// If the total is unreadable, the current page is treated as the last one, which turns
			// load-more off.
			totalPages = page;
		}
		refreshLayout.setLoaderMore(page < totalPages);
		// Example with totalpage 3: after page 1 the value becomes 2, after page 2 it becomes 3,
		// and after page 3 it stays 3 with load-more off.
		if (page < totalPages)
			page++;
	}

	@Override
	public boolean onRequestErr(String tag, int requestCode, int errorCode, String message) {
		super.onRequestErr(tag, requestCode, errorCode, message);
		refreshLayout.refreshComplete();
		// A -11 error gets no toast and no empty view; the request classes shown here may follow
		// that code with a re-login and a single rerun.
		if (errorCode != -11) {
			ToastHelper.showToast(this, message, Toast.LENGTH_SHORT);
			if (orders.isEmpty())
				showNoData(true);
		}
		return false;
	}
}
