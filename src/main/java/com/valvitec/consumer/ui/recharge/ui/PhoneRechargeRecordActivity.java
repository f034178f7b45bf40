/*
 * Lists the user's phone top-up orders one page at a time in a list that supports pull-to-refresh
 * and load-more, and opens the detail screen for a tapped order. processLogic builds the empty
 * list and adapter and requests page 1. Replies come back through onFinish, which stops both
 * spinners and passes successful JSON to showData. The page field is shared by all of these:
 * refresh resets it to 1, load-more requests its current value, and showData moves it forward only
 * after a non-empty page arrives and more pages remain.
 */
package com.valvitec.consumer.ui.recharge.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.base.ToastUtil;
import com.valvitec.consumer.bean2.PhonePayResponse;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.recharge.adapter.PhonePayRecordAdapter;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

public class PhoneRechargeRecordActivity extends BaseTitleActivity {

	private SingleLayoutListView listView_record;
	private PhonePayRecordAdapter adapter;
	private List<PhonePayResponse.PhonePayOrderBean> list;

	/**
	 * Holds the page count from the latest successful reply. showData compares it with page to
	 * decide whether load-more stays on.
	 */
	private int totalPage;
	private int page;// 请求第几页的数据
	private RelativeLayout rl_nodata;
	private TextView tv_nodata;
	private PhonePayResponse phonePayResponse;

	@Override
	protected int setConentLayout() {
		return R.layout.act_phone_recharge;
	}

	@Override
	protected void initView() {
		title_tv_text.setText("交易记录");
		listView_record = (SingleLayoutListView) findViewById(R.id.sl_phonere_data);
		tv_nodata = (TextView) findViewById(R.id.textview_noData);
		rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);
		listView_record.setCanLoadMore(true);
		listView_record.setCanRefresh(true);
		// While the adapter has no items, the list shows rl_nodata with the "no records" text set
		// below.
		listView_record.setEmptyView(rl_nodata);
		tv_nodata.setText("暂无充值记录");

	}
	
	   @Override
		protected void onResume() {
			super.onResume();
			MobclickAgent.onPageStart("充值交易记录");
			MobclickAgent.onResume(PhoneRechargeRecordActivity.this);
		}

		@Override
		protected void onPause() {
			super.onPause();
			MobclickAgent.onPageEnd("充值交易记录");
			MobclickAgent.onPause(PhoneRechargeRecordActivity.this);
		}
	@Override
	protected void setOnClickListener() {
		listView_record.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// checkNet only stops the refresh spinner and shows a dialog, so the request below
				// is still sent when offline.
				checkNet();
				page = 1;
				getRechargeOrderList(page);
			}
		});

		listView_record.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				checkNet();
				// No reset here, because showData has already moved page to the next unloaded
				// page.
				getRechargeOrderList(page);
			}
		});

		listView_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PhonePayResponse.PhonePayOrderBean bean = (PhonePayResponse.PhonePayOrderBean) parent.getItemAtPosition(position);
				Intent intent = new Intent(PhoneRechargeRecordActivity.this, PhonePayDetailActivity.class);
				// The key must match the one PhonePayDetailActivity reads in getIntentData.
				intent.putExtra("phonepayorder", bean);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void processLogic() {
		phonePayResponse = new PhonePayResponse();
		list = new ArrayList<PhonePayResponse.PhonePayOrderBean>();
		adapter = new PhonePayRecordAdapter(list, this);

		listView_record.setAdapter(adapter);
		page = 1;
		getRechargeOrderList(page);
	}

	/**
	 * 获取电话费充值记录
	 * 
	 * @param page
	 */
	private void getRechargeOrderList(int page) {
		// The activity is passed twice, together with the stored user id and the requested page
		// number.
		HttpFactory.getRechargeOrderList(this, this, MyApplication.getInstance().getStrValue("myuserid"), page, "", 1);
	}

	@Override
	public void onFinish(boolean isOk, String result, String url, int code) {
		super.onFinish(isOk, result, url, code);
		// Both spinners are stopped because the reply could be for either a refresh or a
		// load-more.
		listView_record.onRefreshComplete();
		listView_record.onLoadMoreComplete();
		if (isOk) {
			showData(result);
		} else
			ToastUtil.makeText(this, "请求网络失败");
	}

	/**
	 * 显示电话费充值记录
	 * 
	 * @param result
	 */
	private void showData(String result) {
		Gson gson = new Gson();
		phonePayResponse = gson.fromJson(result, PhonePayResponse.class);

		if (phonePayResponse != null ) {
			if (phonePayResponse.getCode() != 1) {
				ToastUtil.makeText(this, phonePayResponse.getMsg());
			} else {
				// An empty or missing order list returns early, before the clear below, so a
				// refresh that gets no rows keeps the old items and page does not change.
				if( phonePayResponse.getOrderlist() == null  || phonePayResponse.getOrderlist().size() == 0)
					return;
				totalPage = phonePayResponse.getTotalpage();
				// For example, with totalpage 3: a reply for page 1 clears the list and sets page
				// to 2, a reply for page 2 sets page to 3, and a reply for page 3 fails 3 < 3, so
				// load-more turns off.
				if (page == 1) {
					list.clear();
				}

				if (page < totalPage) {
					page++;
					listView_record.setCanLoadMore(true);
				} else {
					listView_record.setCanLoadMore(false);
					listView_record.removeView();
				}
				// The new rows are appended after the optional clear, so a refresh replaces the
				// list and a load-more extends it.
				list.addAll(phonePayResponse.getOrderlist());
				adapter.notifyDataSetChanged();

			}
		}
	}

	/**
	 * 检查网络
	 */
	private void checkNet() {
		// When there is no connection, this stops the refresh spinner and shows the base class
		// dialog.
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			listView_record.onRefreshComplete();
			tanchukuang(this);
		}
	}
}
