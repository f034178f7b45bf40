/*
 * Shows the current user's pay-after-consumption orders in a list with pull-down refresh and
 * load-more. processLogic sends the first request. Pull-down resets page to 1 and load-more keeps
 * the current page, and both go through loadData. The reply arrives in onFinish, which clears the
 * list on page 1, appends the new rows, and moves page forward while pages remain. Tapping a row
 * opens ShopOrderDetailActivity with that row's bean under "afterbuy".
 */
package com.valvitec.consumer.ui.third.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.AfterBuyAdapter;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.response.AfterBuyBean;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单列表-消费后支付订单
 */
public class AfterBuyActivity extends BaseActivity {

	/**
	 * Next page to request. It is reset to 1 by pull-down and raised in onFinish only after a page
	 * arrives with more to come, so a failed load-more asks for the same page again.
	 */
	int page = 1;
	private SingleLayoutListView mListView_show;
	/**
	 * The adapter was built on this same list, and onFinish changes it in place before notifying,
	 * so the instance must stay the same.
	 */
	private List<AfterBuyBean> orderlist = new ArrayList<AfterBuyBean>();
	private AfterBuyAdapter adapter;

	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = LayoutInflater.from(this).inflate(
				R.layout.act_after_buy, container, false);
		return view;
	}

	public static void actionLaunch(Context context) {
		Intent i = new Intent(context, AfterBuyActivity.class);
		context.startActivity(i);
	}

	@Override
	protected void initView() {
		mListView_show = (SingleLayoutListView) findViewById(R.id.lv_order_afterbuy);
		((TextView) findViewById(R.id.title_tv_text)).setText("消费后付款订单");
		adapter = new AfterBuyAdapter(this, orderlist);
		mListView_show.setAdapter(adapter);
		// The list shows this view whenever orderlist is empty.
		mListView_show.setEmptyView(findViewById(R.id.rl_after_nodata));
		mListView_show.setCanRefresh(true);
		mListView_show.setAutoLoadMore(false);
		mListView_show.setCanLoadMore(true);
	}

	@Override
	protected void setOnClickListener() {
		//下拉刷新
		mListView_show.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				// checkNet only shows the offline prompt; the request below is sent either way.
				checkNet();
				page = 1;
				loadData();
			}
		});
		//上拉加载
		mListView_show.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				checkNet();
				loadData();
			}
		});
		//点击进去订单详情
		mListView_show.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AfterBuyBean bean = (AfterBuyBean) parent
						.getItemAtPosition(position);
				Intent intent = new Intent(AfterBuyActivity.this,
						ShopOrderDetailActivity.class);
				intent.putExtra("afterbuy", bean);
				startActivity(intent);
			}
		});
		findViewById(R.id.title_btn_left).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						finish();
					}
				});
	}

	@Override
	protected void processLogic() {
		loadData();
	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		// Both indicators are cleared before parsing, so the list leaves its loading state even if
		// parsing throws.
		mListView_show.onRefreshComplete();
		mListView_show.onLoadMoreComplete();
		try {
			if (success) {
				JSONObject js = new JSONObject(respond);
				int code = js.optInt("code");
				// totalpage arrives as a string; a non-numeric value throws, the catch below takes
				// it, and the list stays as it was.
				int totalpage = Integer.parseInt(js.optString("totalpage"));
				if (code == 1) {
					if(totalpage != 0){
						List<AfterBuyBean> list = JSON.parseArray(
								js.optJSONArray("orderlist").toString(),
								AfterBuyBean.class);
						// Example with totalpage 3: the page-1 reply clears the list and page
						// becomes 2; the page-3 reply turns load-more off.
						if (page == 1) {
							orderlist.clear();
						}
						if (page < totalpage) {
							page++;
							mListView_show.setCanLoadMore(true);
						} else { // data to the end
							mListView_show.setCanLoadMore(false);
							mListView_show.removeView();
						}
						orderlist.addAll(list);
						adapter.notifyDataSetChanged();
					}else{
						mListView_show.removeView();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadData() {
		// Asks for the current page for the id stored under "myuserid"; the activity is passed as
		// the callback that receives onFinish.
		HttpFactory.getOrderpaylist(this, this, MyApplication.getInstance()
				.getStrValue("myuserid"), page, "", 0);
	}

	private void checkNet() {
		// When offline, this stops the refresh indicator and shows the prompt; it does not cancel
		// the request that follows.
		if (!CheckWebConnection.getInstance(this).checkConnection()) {
			mListView_show.onRefreshComplete();
			tanchukuang(this);
		}
	}
}
