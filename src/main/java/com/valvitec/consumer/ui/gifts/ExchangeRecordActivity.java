/*
 * Shows the logged-in user's exchange records as a paged list with pull-to-refresh and load-more.
 * initView binds an empty list to the adapter, and processLogic loads page 1. A refresh, or an OK
 * result from ExchangeDetailActivity, also reloads from page 1, while load-more asks for the
 * current page. Each request's response comes back through onFinish, and getData then replaces or
 * appends rows and moves the shared page counter forward. Tapping a row opens
 * ExchangeDetailActivity for a result and passes it the row's bean.
 */
package com.valvitec.consumer.ui.gifts;

import android.widget.Toast;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter2.GiftsRecordAdapter;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.response.GiveOrderBean;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.MessageToast;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExchangeRecordActivity extends BaseActivity{
	/** 打开兑换详情页的请求码 **/
	private final int EXCHANGE_ORDER_REQUEST_CODE = 1234;
	private SingleLayoutListView mListView;
	private GiftsRecordAdapter adapter;
	/** title*/
	private TextView tvTitle;
	private Button btnBack;
	private Context context;
	/**
	 * Next page to request. It starts at 1 and is reset to 1 by processLogic, by refresh and by a
	 * detail result. getData raises it only after a non-empty page that is not the last one.
	 */
	private int page = 1;
	/** 列表数据*/
	private List<GiveOrderBean> list;
	/** 暂无数据 */
	private RelativeLayout rl_nodata;
	private TextView textview_nodata,textview_nodata2;
	private ImageView iv_nodata;
	/**
	 * Launches this screen; GiftsCouponActivity calls it from its option button.
	 */
	public static void actionLaunch(Context context) {
		Intent intent = new Intent(context, ExchangeRecordActivity.class);
		context.startActivity(intent);
	}
	
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.act_exchange_record_view, null);
		return view;
	}
 
	@Override
	protected void initView() {
		context = this;
		tvTitle = (TextView) findViewById(R.id.tv_title);
		btnBack = (Button) findViewById(R.id.btn_back);
		mListView = (SingleLayoutListView) findViewById(R.id.listview);
		
		list = new ArrayList<GiveOrderBean>();
		adapter = new GiftsRecordAdapter(context, list);
		mListView.setAdapter(adapter);
		//暂无数据
		rl_nodata = (RelativeLayout) findViewById(R.id.rl_nodata);
		textview_nodata = (TextView) findViewById(R.id.textview_noData);
		textview_nodata2 = (TextView) findViewById(R.id.textview_noData2);
		iv_nodata = (ImageView) findViewById(R.id.imageview_noData);
		tvTitle.setText("兑换记录");
		textview_nodata.setText("暂无兑换记录");
		iv_nodata.setImageResource(R.drawable.iv_noget);
		// The no-data layout shows while the adapter is empty, for example before the first
		// response arrives.
		mListView.setEmptyView(rl_nodata);
		
		
		mListView.setCanRefresh(true);// 能下拉刷新  
		mListView.setAutoLoadMore(false);// 自动加载更多
		mListView.setCanLoadMore(true);// 能加载更多
	}
 
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("买送兑换记录列表");
		MobclickAgent.onResume(this);
	}
 
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("买送兑换记录列表");
		MobclickAgent.onPause(this);
	}
 
	@Override
	protected void setOnClickListener() {
		mListView.setOnRefreshListener(refreshListener);
		mListView.setOnLoadListener(onLoadListener);
		btnBack.setOnClickListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row's bean goes to the detail screen as the "giveorder" extra, so
				// GiveOrderBean must be a type that Intent.putExtra accepts.
				GiveOrderBean bean = (GiveOrderBean)parent.getItemAtPosition(position);
				Intent intent = new Intent(ExchangeRecordActivity.this,ExchangeDetailActivity.class);
				intent.putExtra("giveorder", bean);
				startActivityForResult(intent, EXCHANGE_ORDER_REQUEST_CODE);
			}
		});
	}
	
	@Override
	protected void processLogic() {
		page = 1;
		getRecord();
	}
	
	/**
	 * 加载兑换记录
	 */
	private void getRecord(){
		// When offline, only the tanchukuang dialog is shown and no request is sent, so the list
		// and page stay unchanged.
		if(!CheckWebConnection.getInstance(context).checkConnection()){
			tanchukuang(context);
		}else{
			// Sends the current page with flag 1, and the response arrives in onFinish.
			request = HttpFactory.getgiveorderlist(context, this, MyApplication.getInstance().getStrValue("myuserid"), page, threadName, 1);
			request.setDebug(true);
		}
	}
	
	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		// Both indicators are completed before the success check, so a failed request does not
		// leave a spinner running.
		mListView.onRefreshComplete();
		mListView.onLoadMoreComplete();
		if(!success){
			MessageToast.showToast("请求失败 请重试", Toast.LENGTH_SHORT);
		}else{
			try {
				JSONObject jo = new JSONObject(respond);
				String code = jo.optString("code");
				String msg = jo.optString("msg");
				// Only code "1" counts as success; any other code shows the server's msg.
				if(!"1".equals(code)){
					MessageToast.showToast(msg, Toast.LENGTH_SHORT);
				}else{
					int totalPage = jo.optInt("totalpage");
					JSONArray ja = jo.optJSONArray("datalist");
					// If datalist is absent, ja is null and the toString call throws; the catch
					// below then only prints the stack trace.
					getData(ja.toString(), totalPage);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * On page 1 the list is cleared so the response replaces all rows; later pages append. Example
	 * with totalPage 3: page 1 replaces the rows and page becomes 2, and page 2 appends and page
	 * becomes 3. On page 3 the check 3 < 3 fails, so load-more is turned off and page stays 3.
	 */
	private void getData(String respond, int totalPage){
		mListView.onRefreshComplete();
		mListView.onLoadMoreComplete();
		List<GiveOrderBean> data = JSON.parseArray(respond, GiveOrderBean.class);
		// An empty or unparsable page changes neither the list nor page, so page 1 with no data
		// keeps the old rows.
		if(data != null && data.size() != 0){
			if(page == 1){
				list.clear();
			}
			list.addAll(data);
			adapter.notifyDataSetChanged();
			if(page < totalPage){
				mListView.setCanLoadMore(true);
				mListView.onLoadMoreComplete();
				page++;
			}else{
				mListView.setCanLoadMore(false);
				mListView.removeView();
			}
		}
	}
 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	/**刷新监听器*/
	private SingleLayoutListView.OnRefreshListener refreshListener = new SingleLayoutListView.OnRefreshListener() {
		@Override
		public void onRefresh() {
			if(!CheckWebConnection.getInstance(context).checkConnection()){
				tanchukuang(context);
				mListView.onRefreshComplete();
			}else{
				// Resetting page before the request makes getData clear the list instead of
				// appending to it.
				page = 1;
				getRecord();
			}
		}
	};
	/**加载更多监听器*/
	private SingleLayoutListView.OnLoadMoreListener onLoadListener = new SingleLayoutListView.OnLoadMoreListener() {
		@Override
		public void onLoadMore() {
			if(!CheckWebConnection.getInstance(context).checkConnection()){
				tanchukuang(context);
				mListView.onLoadMoreComplete();
			}else{
				// Does not change page, because getData already advanced it after the previous
				// page.
				getRecord();
			}
		}
	};

	@Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 only when the detail screen finished with RESULT_OK; cancelled
        // returns keep the current list.
        if(requestCode == EXCHANGE_ORDER_REQUEST_CODE && resultCode == RESULT_OK){
        	page = 1;
    		getRecord();
        }
    }
	
}
