/*
 * Shows the shops the user follows, page by page, and lets a row be unfollowed from its swipe
 * menu. processLogic loads page one, a pull-up loads the next page, and the menu sends a delete.
 * Each answer returns to onFinish or onRequestErr and is routed there by request id. currentPage
 * holds the next page to ask for. Listener classes in this package hold the activity and use its
 * package-private fields and methods.
 */
package com.valvitec.consumer.my.attention;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseui.view.swipemenulistview.SwipeMenuCreator;
import com.valvitec.consumer.baseui.view.swipemenulistview.SwipeMenuListView;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.my.MyNavigator;
import com.valvitec.consumer.my.attention.adapter.AttentionShopsAdapter;
import com.valvitec.consumer.my.messages.bean.AttentionShopsBean;
import com.valvitec.consumer.my.messages.protocol.AttentionShopsR;
import com.valvitec.consumer.my.messages.protocol.DeleteFocusRequest;
import com.valvitec.consumer.my.messages.protocol.DeleteFocusRequestBean;
import com.valvitec.consumer.my.messages.protocol.FocusShopRequest;
import com.valvitec.consumer.my.messages.protocol.FocusShopRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注的商家
 *
 */
public class AttentionShopActivity extends BaseActivity {

	/**
	 * These request ids are switched on in onFinish. AttentionPtrHandler passes the literal 1003,
	 * so REQUEST_LOAD_MORE must keep that value.
	 */
	private final int REQUEST_LOAD = 1001;
	private final int REQUEST_LOAD_MORE = 1003;
	private final int REQUEST_DELETE = 1002;
	/**
	 * Next page to request: 1 on each reload, plus one after any page that is not the last.
	 */
	private int currentPage = 1;
	private int totalPages;
	/**
	 * Rows from every loaded page in display order; deletePosition indexes into this list.
	 */
	List<AttentionShopsBean> shops;
	private AttentionShopsAdapter adapter;
	/**
	 * Set by AttentionMenuItemListener just before a delete request; onFinish removes that index
	 * on success.
	 */
	int deletePosition;
	private SwipeMenuListView listView;
	PtrClassicFrameLayout refreshLayout;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle saveInstanceState) {
		return inflater.inflate(R.layout.act_attention_shop, container, false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText(R.string.my_attention_shop);
		listView = (SwipeMenuListView) getViewById(R.id.shops_attention_list);
		refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.actionis_ptr_list);
		refreshLayout.setRefreshDate(false);
		// Created before the listeners are bound, since they and every response read it.
		shops = new ArrayList<AttentionShopsBean>();
		bindListeners();
		if (adapter == null) {
			adapter = new AttentionShopsAdapter(this);
			listView.setAdapter(adapter);
		}
	}

	private void bindListeners() {
		// create menu
		SwipeMenuCreator creator = new AttentionSwipeMenuCreator(this);

		// set creator
		listView.setMenuCreator(creator);

		// 仅在竖直滑动时允许下拉刷新
		listView.setOnTouchListener(new AttentionTouchListener(this));

		listView.setOnMenuItemClickListener(new AttentionMenuItemListener(this));

		listView.setOnItemClickListener(new AttentionItemClickListener(this));
	}

	@Override
	protected void setOnClickListener() {
		m_NonetRequetBtn.setOnClickListener(new AttentionRetryListener(this));
		refreshLayout.setPtrHandler(new AttentionPtrHandler(this));
	}

	@Override
	protected void processLogic() {
		// Offline, the list is hidden in favour of the no-network view. Online, paging restarts at
		// 1, so the answer replaces the list instead of being appended.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			refreshLayout.setVisibility(View.GONE);
			showNoDataView(View.VISIBLE);
		} else {
			refreshLayout.setVisibility(View.VISIBLE);
			showNoDataView(View.GONE);
			currentPage = 1;
			loadShopPage(REQUEST_LOAD);
		}
	}

	/**
	 * Sends the page in currentPage for the current user, tagging the request with reqId so the
	 * callbacks can route it.
	 */
	final void loadShopPage(int reqId) {
		FocusShopRequestBean bean = new FocusShopRequestBean();
		bean.userid = MyNavigator.getInstance().getUserId();
		bean.page = String.valueOf(currentPage);
		FocusShopRequest request = new FocusShopRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "attention", reqId);
		request.run();
	}

	/**
	 * Content depends on the network state at call time. Offline shows the bad-network picture,
	 * text and retry button; online shows the empty-list picture and text without the button.
	 */
	private void showNoDataView(int state) {
		setNoDataViewVisible(state);
		if (!NetworkUtils.isNetworkAvailable(this)) {
			m_NoDataPic.setImageResource(R.drawable.network_bad);
			m_NoDataTxt.setText(getResources().getString(R.string.error_without_net));
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
		} else {
			m_NonetRequetBtn.setVisibility(View.GONE);
			m_NoDataPic.setImageResource(R.drawable.message_empty);
			m_NoDataTxt.setText(getResources().getString(R.string.no_date_tips));
		}
	}

	/**
	 * 是否还有更多
	 *
	 */
	private boolean hasMorePages(int currentPage, int page) {
		// Page 2 of 3 enables load-more and returns true; page 3 of 3 disables it and returns
		// false. Both branches call setRefreshDate(true).
		boolean isExitedGift;
		if (currentPage < page) {
			refreshLayout.setRefreshDate(true);
			refreshLayout.setLoaderMore(true);
			isExitedGift = true;
		} else {
			refreshLayout.setRefreshDate(true);
			refreshLayout.setLoaderMore(false);
			isExitedGift = false;
		}
		return isExitedGift;
	}

	/**
	 * 关闭刷新
	 */
	private void finishRefresh() {
		refreshLayout.refreshComplete();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("关注的商户");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("关注的商户");
		MobclickAgent.onPause(this);
	}

	@Override
	public void onFinish(String sid, int reqId, Object res) {
		super.onFinish(sid, reqId, res);
		finishRefresh();
		switch (reqId) {
		case REQUEST_LOAD:
			handleShopList(res);
			break;
		case REQUEST_DELETE:
			// Drops the row saved by the menu listener and rebinds the adapter. Removing the last
			// row switches to the no-data view.
			shops.remove(deletePosition);
			adapter.setShops(shops);
			if (shops.size() == 0) {
				showNoDataView(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
			}
			
			ToastHelper.showToast(
					AttentionShopActivity.this,
					getResources().getString(
							R.string.attention_delete_success), Toast.LENGTH_SHORT);
			
			break;
		case REQUEST_LOAD_MORE:
			handleShopList(res);
			break;
		}
	}

	@Override
	public boolean onRequestErr(String sid, int reqId, int errCode, String msg) {
		super.onRequestErr(sid, reqId, errCode, msg);
		// Error -11 returns at once, with no view change and no toast. Other errors keep a
		// non-empty list and only stop the spinner, or show the no-data view when nothing is
		// loaded.
		if(errCode == -11){
			return false;
		}
		if (shops != null && shops.size() != 0)
			finishRefresh();
		else {
			showNoDataView(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		}

		ToastHelper.showToast(AttentionShopActivity.this, msg,
				Toast.LENGTH_SHORT);
		return false;
	}

	private void handleShopList(Object res) {
		AttentionShopsR r_actionis = (AttentionShopsR) res;
		String pageTotal = r_actionis.getTotal_page();
		// parseInt throws if total_page is missing or not a number.
		totalPages = Integer.parseInt(pageTotal);
		List<AttentionShopsBean> shopsBeans = r_actionis.getDatalist();
		// A missing or empty page switches to the no-data view, whether it was page one or a later
		// page.
		if (shopsBeans == null || shopsBeans.size() == 0) {
			refreshLayout.setVisibility(View.GONE);
			showNoDataView(View.VISIBLE);
		} else {
			refreshLayout.setVisibility(View.VISIBLE);
			showNoDataView(View.GONE);
			// Page 1 replaces the rows and later pages append: after two pages of 10, shops holds
			// 20, and a pull-down resets to page 1 and leaves 10.
			if (currentPage == 1)
				shops.clear();
			shops.addAll(shopsBeans);
			adapter.setShops(shops);
			// With 3 pages in total, currentPage goes from 1 to 2 to 3 and then stays at 3.
			if (hasMorePages(currentPage, totalPages)) {
				++currentPage;
			}
		}
	}

	/**
	 * 取消关注
	 */
	void deleteFocus(String shopid) {
		// Offline, nothing is sent, so no response arrives and both the list and deletePosition
		// stay as they are.
		if (NetworkUtils.isNetworkAvailable(this)) {
			DeleteFocusRequestBean deleteFocusRequestBean = new DeleteFocusRequestBean();
			deleteFocusRequestBean.userid = MyNavigator.getInstance().getUserId();
			deleteFocusRequestBean.shopid = shopid;
			DeleteFocusRequest request = new DeleteFocusRequest(ServiceManager.getInstance().getRequestQueue(), this, deleteFocusRequestBean, "deleteFocus", REQUEST_DELETE);
			request.run();
		}
	}
}
