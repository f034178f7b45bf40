/*
 * Lists the user's coin records page by page and shows the giftable total above them. processLogic
 * and pull-to-refresh request the total and page 1 of the list, while the retry button requests
 * page 1 only. onFinish routes each reply by code_id, and handleListResponse appends the page,
 * turns load-more on while pages remain and advances currentPage for the next loadList. The title
 * button opens ChangeWZCoinsActivity with request code 20, and a RESULT_OK from it reloads both.
 */
package com.valvitec.consumer.my.wallet.gifts;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.common.text.MoneyUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.my.wallet.WalletNavigator;
import com.valvitec.consumer.my.wallet.adapter.RedPacketAdapter;
import com.valvitec.consumer.my.wallet.bean.GiftsItemInfo;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralListR;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralListRequest;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralListRequestBean;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalR;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalRequest;
import com.valvitec.consumer.my.wallet.protocol.GiftsIntegralTotalRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

public class WZCoinsActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout listContainer; // 白拿币列表
	private TextView balanceText; // 白拿币信息
	private ListView listView; // 列表视图
	private PtrClassicFrameLayout refreshLayout; // 下拉刷新

	private RedPacketAdapter adapter;
	/**
	 * Kept as the raw string from the server; the balance text shows a formatted copy.
	 */
	private String totalGive;
	private String userId;
	/**
	 * Set after the first non-empty page and never cleared; from then on showState does nothing.
	 */
	private boolean hasLoaded;

	/**
	 * Values passed to showState to pick which panel is visible.
	 */
	private final int stateContent = 10;
	private final int stateEmpty = 20;
	private final int stateError = 30;
	// 接口类型
	private final int listRequestType = 1;
	/**
	 * Both type constants are passed as request tags and matched against code_id in onFinish and
	 * onRequestErr.
	 */
	private final int totalRequestType = 2;

	// 数据
	private List<GiftsItemInfo> items = new ArrayList<GiftsItemInfo>();

	// 分页
	int currentPage = 1;
	/**
	 * Taken from the last list reply; currentPage, which holds the next page to request, is
	 * compared with it to decide on load-more.
	 */
	private int totalPages = 0;

	final void loadTotal() {
		// Without a network the total is skipped silently, and no error panel is shown for it.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			return;
		}
		GiftsIntegralTotalRequestBean requestBean = new GiftsIntegralTotalRequestBean();
		requestBean.userid = userId;
		GiftsIntegralTotalRequest request = new GiftsIntegralTotalRequest(
				ServiceManager.getInstance().getRequestQueue(), this,
				requestBean, "integralTotal", totalRequestType);
		request.run();

	}

	private void showState(int state) {
		// Once a page has loaded, later empty or error replies leave the list visible instead of
		// replacing it.
		if (hasLoaded)
			return;

		switch (state) {
		case stateContent:
			m_NodataLayout.setVisibility(View.GONE);
			listContainer.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.VISIBLE);
			break;
		case stateEmpty:
			m_NodataLayout.setVisibility(View.VISIBLE);
			m_NonetRequetBtn.setVisibility(View.GONE);
			m_NoDataPic.setImageResource(R.drawable.icon_mywzcoins_empty);
			listContainer.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
			m_NoDataTxt.setText("");
			break;
		case stateError:
			m_NodataLayout.setVisibility(View.VISIBLE);
			m_NoDataPic.setImageResource(R.drawable.nonet);
			m_NoDataTxt.setText(getResources().getString(
					R.string.net_exception_tip_string));
			m_NoDataTxt.setTextColor(getResources().getColor(R.color.text_96));
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
			listContainer.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.GONE);
			break;
		}
	}

	private void handleListResponse(Object object) {
		GiftsIntegralListR response = (GiftsIntegralListR) object;
		List<GiftsItemInfo> infos = response.getDatalist();
		// An empty reply shows the empty panel and returns before hasLoaded is set, so a later
		// reply can still change the panel.
		if (infos == null || infos.size() == 0) {
			showState(stateEmpty);
			return;
		}
		showState(stateContent);
		// Page 1 replaces the list, so a refresh does not duplicate items; other pages append.
		if (currentPage == 1) {
			items.clear();
		}
		items.addAll(infos);
		adapter.setItems(items);

		// With totalpage 3, page 1 turns load-more on and moves currentPage to 2; page 3 turns it
		// off and leaves currentPage at 3.
		totalPages = Integer.parseInt(response.getTotalpage().toString());
		if (currentPage < totalPages) {
			refreshLayout.setLoaderMore(true);
			// 页码自增
			currentPage++;
		} else {
			refreshLayout.setLoaderMore(false);
		}
		hasLoaded = true;
	}

	final void loadList() {
		refreshLayout.setVisibility(View.VISIBLE);
		GiftsIntegralListRequestBean requestBean = new GiftsIntegralListRequestBean();
		requestBean.userid = userId;
		// Requests currentPage, which handleListResponse has already advanced when more pages
		// exist, with a fixed status of 3 and 20 items per page.
		requestBean.page = String.valueOf(currentPage);
		requestBean.status = String.valueOf(3);
		requestBean.num = String.valueOf(20);
		GiftsIntegralListRequest request = new GiftsIntegralListRequest(
				ServiceManager.getInstance().getRequestQueue(), this,
				requestBean, "integralList", listRequestType);
		request.run();

	}

	private void finishRefresh() {
		refreshLayout.refreshComplete();
	}

	@Override
	protected void initView() {
		userId = WalletNavigator.getInstance().getUserId();
		m_TitleTxt.setText("白拿币");
		m_TitleOptionBtn.setText("转赠好友");
		m_TitleOptionBtn.setTextColor(ContextCompat.getColor(this, R.color.ncolor_16));
		listContainer = (LinearLayout) getViewById(R.id.list_container);
		balanceText = (TextView) getViewById(R.id.balance);
		listView = (ListView) getViewById(R.id.redPacketListView);
		refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.refreshLayout);
		if (adapter == null) {
			adapter = new RedPacketAdapter(this);
			listView.setAdapter(adapter);
		}
		refreshLayout.setRefreshDate(true);

		m_NodataLayout = (RelativeLayout) getViewById(R.id.ll_nodata);
		m_NonetRequetBtn = (Button) getViewById(R.id.btn_RequestAgain);
		m_NoDataPic = (ImageView) getViewById(R.id.iv_Nodata);
		m_NoDataTxt = (TextView) getViewById(R.id.tv_NodataTxt);
		m_NodataLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.ncolor_20));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 20 matches the startActivityForResult call in onClick; ChangeWZCoinsActivity
		// returns RESULT_OK only after a transfer, so only then are the total and first page
		// reloaded.
		if (requestCode == 20 && resultCode == RESULT_OK) {
			processLogic();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_option_layout:
			// 导航到赠送页面
			Intent intent = new Intent(this, ChangeWZCoinsActivity.class);
			startActivityForResult(intent, 20);

			break;
		case R.id.btn_RequestAgain: {
			// Retry restarts paging from page 1 but does not reload the total.
			currentPage = 1;
			loadList();
		}
		}
	}

	@Override
	public void onFinish(String opType, int code_id, Object object) {
		super.onFinish(opType, code_id, object);
		// Ends the pull indicator for every reply, whichever request it belongs to.
		finishRefresh();
		switch (code_id) {
		case totalRequestType: {
			GiftsIntegralTotalR response = (GiftsIntegralTotalR) object;
			totalGive = response.getGive_total();
			// An empty total leaves the previous balance text in place.
			if (!TextUtils.isEmpty(totalGive)) {
				balanceText.setText(MoneyUtils.fenToYuanFixed(totalGive));
			}
			break;
		}
		case listRequestType: {
			handleListResponse(object);
			break;
		}
		}

	}

	public void onPause() {
		super.onPause();
		// The page name must match the one passed to onPageStart in onResume so that the analytics
		// calls pair up.
		MobclickAgent.onPageEnd("买多少送多少");
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onRequestErr(String opType, int code_id, int statusCode,
			String errMsg) {
		super.onRequestErr(opType, code_id, statusCode, errMsg);
		finishRefresh();

		// Status -11 suppresses both the toast and the error panel.
		if (statusCode != -11) {
			ToastHelper.showToast(this, errMsg, Toast.LENGTH_SHORT);

			switch (code_id) {
			case listRequestType:

				// Only these two statuses on the list request switch to the error panel, and only
				// while nothing has loaded yet.
				if (statusCode == -10003 || statusCode == -10004)
					showState(stateError);

				break;
			}
		}
		// Always returns false, whatever the base class returned.
		return false;
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("买多少送多少");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void processLogic() {
		loadTotal();
		// Resets paging so the reload starts from page 1 and replaces the list.
		currentPage = 1;
		loadList();

	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_wzcoins, container, false);
		return view;
	}

	@Override
	protected void setOnClickListener() {
		m_TitleOptionLayout.setOnClickListener(this);
		m_NonetRequetBtn.setOnClickListener(this);
		// Pull-down and load-more gestures reach loadTotal and loadList through this handler.
		refreshLayout.setPtrHandler(new WZCoinsRefreshHandler(this));
	}

}
