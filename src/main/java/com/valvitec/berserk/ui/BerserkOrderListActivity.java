/*
 * Lists the user's flash-sale orders page by page in a pull-to-refresh list and opens an order's
 * detail screen on tap. loadData requests the page held in page. onFinish clears the list for page
 * 1, appends the results, and advances page while more pages remain. Pull-to-refresh, the retry
 * panel and a RESULT_OK from the detail screen all reset page to 1 and reload. setNoData chooses
 * between an empty message and a failure message, and shows its panel only when nothing has been
 * loaded.
 */
package com.valvitec.berserk.ui;

import android.widget.Toast;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.berserk.adapter.FqOrderListAdapter;
import com.valvitec.berserk.bean.response.BerserkOrderInfo;
import com.valvitec.berserk.bean.response.BerserkOrderListInfo;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.http.HttpCallback;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 疯抢 订单页面
 * 
 */
public class BerserkOrderListActivity extends BaseActivity implements
		View.OnClickListener, HttpCallback {

	/**
	 * Request code for the detail screen; onActivityResult reloads only for this code together
	 * with RESULT_OK.
	 */
	private final int DETAIL_REQUEST_CODE = 0x4b1;
	// 标题栏
	private TextView tvTitle;
	// 返回按钮
	private Button btnBack;
	// 编辑按钮
	private Button btnOption;
	// 列表
	private SingleLayoutListView mListView;

	private LinearLayout llNetFeil;
	private ImageView ivNet;
	private TextView tvNoDate;
	private TextView tvMain;

	private List<BerserkOrderInfo> mOrderList;

	private FqOrderListAdapter mAdapter;
	private BerserkOrderListInfo mOrderListInfo;
	/**
	 * Next page to request, starting at 1. onFinish advances it after a non-empty page when
	 * total_page is larger. With total_page 3 it goes 1, 2, 3 and stays at 3 once load-more is
	 * turned off.
	 */
	private int page = 1;

	// ----------------Activity启动----------------------
	public static void actionLaunch(Context mContext) {
		Intent mIntent = new Intent(mContext, BerserkOrderListActivity.class);
		mContext.startActivity(mIntent);
	}

	// ----------------友盟统计----------------------
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getResources().getString(
				R.string.berserk_order));
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getResources().getString(
				R.string.berserk_order));
		MobclickAgent.onPause(this);
	}

	// Flow Logic
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return LayoutInflater.from(this).inflate(
				R.layout.fq_act_berserk_list_view, null);
	}

	@Override
	protected void initView() {
		tvTitle = (TextView) findViewById(R.id.tv_title);
		btnBack = (Button) findViewById(R.id.btn_back);
		btnOption = (Button) findViewById(R.id.btn_option);
		mListView = (SingleLayoutListView) findViewById(R.id.listview);
		llNetFeil = (LinearLayout) findViewById(R.id.ll_netfeil);
		ivNet = (ImageView) findViewById(R.id.iv_net);
		tvNoDate = (TextView) findViewById(R.id.tv_noDate);
		tvMain = (TextView) findViewById(R.id.tv_main);
		tvTitle.setText(getResources().getString(R.string.berserk_order));
		btnOption.setVisibility(View.INVISIBLE);
		// Load-more stays off until a loaded page shows that more pages remain.
		mListView.setCanLoadMore(false);
		mOrderList = new ArrayList<BerserkOrderInfo>();
		mAdapter = new FqOrderListAdapter(mOrderList, this);
		mListView.setAdapter(mAdapter);
		String isLoginSuccess = MyApplication.getInstance().getStrValue(
				Constant.str_isLoginSuccess);
		// Without login this screen closes here, and processLogic checks isFinishing, so no
		// request is sent.
		if (!isLoginSuccess.equals("1")) {
			UIHelper.showLogin(BerserkOrderListActivity.this, -1);
			this.finish();
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List positions are one ahead of mOrderList, so position 1 is the first order.
				BerserkOrderInfo order = mOrderList.get(position - 1);
				if (order != null) {
					BerserkOrderDetialsActivity.actionLaunch(
							BerserkOrderListActivity.this,
							order.getOrder_code(), DETAIL_REQUEST_CODE);
				}
			}
		});
	}

	@Override
	protected void processLogic() {
		if (!isFinishing()) {
			loadData();
		}
	}

	private void loadData() {
		// The final 0 is the flag passed back to onFinish, which handles every reply the same way
		// regardless of it.
		request = HttpFactory.getFQOrderList(this, this,
				Constant.userinfo.getUserid(), page, threadName, 0);
		request.setDebug(true);
	}

	@Override
	protected void setOnClickListener() {
		btnBack.setOnClickListener(relativeOnclick);
		mListView.setOnRefreshListener(headerListener);
		mListView.setOnLoadListener(loadListener);
		llNetFeil.setOnClickListener(relativeOnclick);
	}

	@Override
	public void onStartRequest(String threadName) {
		openDialog();
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		closeDialog();
		// At this point page still holds the page just requested, so page 1 means a refresh
		// finished and any other value means a load-more finished.
		if (page == 1) {
			mListView.onRefreshComplete();
		} else {
			mListView.onLoadMoreComplete();
		}
		if (!success) {
			MessageToast.showToast("服务器出现异常", Toast.LENGTH_SHORT);
			setNoData(0);
		} else {
			mOrderListInfo = parseCookbookResponse(respond);
			if (mOrderListInfo != null && mOrderListInfo.getDatalist() != null
					&& mOrderListInfo.getDatalist().size() > 0) {
				// Only a first page replaces the list; later pages append.
				if (page == 1) {
					mOrderList.clear();
				}
				llNetFeil.setVisibility(View.GONE);
				mOrderList.addAll(mOrderListInfo.getDatalist());
				mAdapter.notifyDataSetChanged();
				if (page >= mOrderListInfo.getTotal_page()) {
					mListView.setCanLoadMore(false);
				} else {
					page++;
					mListView.setCanLoadMore(true);
				}
			} else {
				// An empty or unparseable reply selects the empty message, but setNoData keeps the
				// panel hidden if orders are already listed.
				setNoData(1);
			}
		}
	}

	SingleLayoutListView.OnRefreshListener headerListener = new SingleLayoutListView.OnRefreshListener() {

		@Override
		public void onRefresh() {
			// With no connection the indicator is stopped and no request is sent.
			if (!CheckWebConnection.getInstance(BerserkOrderListActivity.this)
					.checkConnection()) {
				mListView.onRefreshComplete();
				return;
			}
			// Load-more is turned off while the first page reloads, so a load-more cannot fetch a
			// later page during the reset.
			mListView.setCanLoadMore(false);
			page = 1;
			loadData();
		}
	};
	SingleLayoutListView.OnLoadMoreListener loadListener = new SingleLayoutListView.OnLoadMoreListener() {

		@Override
		public void onLoadMore() {
			if (!CheckWebConnection.getInstance(BerserkOrderListActivity.this)
					.checkConnection()) {
				mListView.onLoadMoreComplete();
				return;
			}
			loadData();
		}
	};

	private View.OnClickListener relativeOnclick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_back:
				BerserkOrderListActivity.this.finish();
				break;
			case R.id.ll_netfeil:
				// Tapping the empty or failure panel retries from the first page.
				page = 1;
				loadData();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == DETAIL_REQUEST_CODE
				&& resultCode == Activity.RESULT_OK) {
			// The detail screen returns RESULT_OK after a confirmed receipt, so the list reloads
			// from page 1 to show the new status.
			page = 1;
			loadData();
		}
	}

	/**
	 * flag 1 shows the empty-list image and text; any other value shows the failure image with
	 * tvMain. The panel becomes visible only when page is 1 and no orders are held.
	 */
	private void setNoData(int flag) {
		if (flag == 1) {
			ivNet.setImageResource(R.drawable.clipboard);
			tvNoDate.setText(R.string.near_shopthree_nodata);
			tvMain.setVisibility(View.GONE);
		} else {
			ivNet.setImageResource(R.drawable.fuwuqishibaishuaxin);
			tvNoDate.setText(getResources().getString(R.string.netfeil_text));
			tvMain.setVisibility(View.VISIBLE);
		}
		llNetFeil.setVisibility(page == 1 && mOrderList.size() == 0 ? View.VISIBLE
				: View.GONE);
	}

	private BerserkOrderListInfo parseCookbookResponse(String response) {
		BerserkOrderListInfo orderListInfo = null;
		try {
			Gson gson = new Gson();
			orderListInfo = gson.fromJson(response, BerserkOrderListInfo.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return orderListInfo;
	}

	@Override
	public void onScokedTimeOut(boolean result) {
		closeDialog();
		if (result) {
			alertToast("连接超时");
			mListView.onRefreshComplete();
			mListView.onLoadMoreComplete();
			// On a timeout, both loading indicators are stopped and the same panel as a failed
			// request is used.
			setNoData(0);
		}
	}
}
