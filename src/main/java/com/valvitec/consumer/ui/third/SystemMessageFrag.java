/*
 * Paged list of system messages with pull-to-refresh and manual load-more. processLogic requests
 * page 1 and also sends a status update for the user's messages. Replies with flag 1 are parsed by
 * Gson into SystemMessageR. Page 1 replaces the list held in systemb, and later pages are
 * appended. page moves forward only after a page that has more pages after it. total_page from the
 * last parse decides whether load-more sends a request. A successful reply with no datalist
 * switches to a placeholder layout. Tapping a row opens MsgDetailActivity with the item's url,
 * title and content.
 */
package com.valvitec.consumer.ui.third;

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

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.adapter.SystemMessageAdapter;
import com.valvitec.consumer.adapter2.NetFeilAdapter;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.request.MSGRequest;
import com.valvitec.consumer.bean2.request.NormalPageRequest;
import com.valvitec.consumer.my.messages.bean.SystemMessageInfo;
import com.valvitec.consumer.my.messages.protocol.SystemMessageR;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.baseui.view.SingleLayoutListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 * @ClassName SystemMessageFrag
 * 
 */
public class SystemMessageFrag extends BaseActivity implements AdapterView.OnItemClickListener {

	private SingleLayoutListView messageListView,mListView;
	private SystemMessageAdapter adapter;
	private Button btnBack;
	private TextView tvTitle,tvNoData1,textView1;
	private RelativeLayout rl_net;
	private ImageView ivFwq;
	private SystemMessageR system;
	private List<SystemMessageInfo> systemb = null;
	private NetFeilAdapter mAdapter;
	/**
	 * Holds the next page to request. onFinish increments it only while it is below the reported
	 * total.
	 */
	private int page = 1; //页码
	/**
	 * Stays 0 until the first response parses. A load-more before that sees page 1 > 0 and
	 * switches load-more off.
	 */
	private int total_page = 0; //总页数
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_system_message, container, false);
		return view;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("系统消息"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("系统消息");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void initView() {
		
		systemb = new ArrayList<SystemMessageInfo>();
		btnBack = (Button) view.findViewById(R.id.title_btn_left);
		tvTitle = (TextView) view.findViewById(R.id.title_tv_text);
		btnBack.setVisibility(View.VISIBLE);
		tvTitle.setText("系统消息");
		messageListView = ((SingleLayoutListView) view.findViewById(R.id.listview));
		//闭包/服务器报错页面
		rl_net = getRelativeLayout(R.id.il_netfeil);
		mListView = (SingleLayoutListView) findViewById(R.id.lv_netfeil);
		ivFwq = getImageView(R.id.iv_net);
		tvNoData1 = getTextView(R.id.tv_noDate);
		textView1 = getTextView(R.id.tv_main);
		// The adapter is created once and then kept, so the view only needs it attached.
		if(adapter == null){
			adapter = new SystemMessageAdapter(this,false);
		}
		messageListView.setAdapter(adapter);
		//阻止自带的加载更多
		messageListView.setAutoLoadMore(false);
		//设置可以加载更多
		messageListView.setCanLoadMore(true);
		messageListView.setOnRefreshListener(new SingleLayoutListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				//下拉刷新时回调
				CheckWebConnection cw = new CheckWebConnection(SystemMessageFrag.this);
				if (!cw.checkConnection()) {
					tanchukuang(SystemMessageFrag.this);
					messageListView.onRefreshComplete();
					} else {
						// Resetting to page 1 makes onFinish clear systemb before adding, so a
						// refresh replaces the list instead of appending to it.
						page = 1;
						getSystemMessage(page);
					}
			}
		});
		
		
		messageListView.setOnLoadListener(new SingleLayoutListView.OnLoadMoreListener() {

			@Override
			public void onLoadMore() {
				// 加载更多是回调
				CheckWebConnection cw = new CheckWebConnection(SystemMessageFrag.this);
				if (!cw.checkConnection()) {
					tanchukuang(SystemMessageFrag.this);
					messageListView.onLoadMoreComplete();
					} else {
						// total_page comes from the last parsed response. Once page passes it,
						// load-more is switched off instead of sending a request.
						if (page <= total_page) {
						getSystemMessage(page);
						messageListView.setCanLoadMore(true);
						} else {
							messageListView.setCanLoadMore(false);
							messageListView.onLoadMoreComplete();
						}
					}
			}

		});
	}
	
	/**
	 * Hides the message list and shows the il_netfeil layout with the system-message icon and
	 * no-data text. mListView is configured there with refresh, load-more and auto-scroll all off.
	 */
	private void NoData() {
		ivFwq.setImageResource(R.drawable.iv_system_msg_icon);
		tvNoData1.setText(R.string.mess_system_nodata);
		textView1.setText("");
		messageListView.setVisibility(View.GONE);
		rl_net.setVisibility(View.VISIBLE);
		mListView.setAdapter(mAdapter);
		mListView.setCanLoadMore(false);
		mListView.setCanRefresh(false);
		mListView.setAutoLoadMore(false);
		mListView.setMoveToFirstItemAfterRefresh(false);
		mListView.setDoRefreshOnUIChanged(false);
}

	@Override
	protected void setOnClickListener() {
		btnBack.setOnClickListener(this);
		messageListView.setOnItemClickListener(this);	
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void processLogic() {
		page = 1;
		getSystemMessage(page);
		// getSeeMessage sends flag 0. onFinish's switch only handles flag 1, so that reply does
		// nothing here beyond super.onFinish.
		getSeeMessage();
		
	}
	
	/**
	 * 设置消息已经阅读
	 */
	private void getSeeMessage(){
		if(!CheckWebConnection.getInstance(this).checkConnection()){
			tanchukuang(this);
		} else {
			MSGRequest  mess=new MSGRequest();
			mess.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
			mess.setStatus("1");
			request = HttpFactory.userliulanjilu(this,this, mess, 0);
			request.setDebug(true);
		}
	}
	
	
	/**
	 * 获取系统消息
	 * @param pageNum 页码
	 */
	private void getSystemMessage(int pageNum){
		if(!CheckWebConnection.getInstance(this).checkConnection()){
			tanchukuang(this);
		} else {
			NormalPageRequest nRequest = new NormalPageRequest();
			nRequest.setPage(pageNum);
			// Flag 1 routes the reply to the list handling in onFinish.
			request = HttpFactory.getSystemMessageRequest(this, this, nRequest, 1);
			request.setDebug(true);
		}
	}
	
	@Override
	public void onFinish(boolean success, String respond, String threadName,int flag) {
		super.onFinish(success, respond, threadName, flag);
		if (success) {
			switch (flag) {
			case 1:
				closeDialog();
				messageListView.onRefreshComplete();
				// closeDialog and onRefreshComplete have already run, so a failed parse or a non-1
				// code returns without leaving the pull indicator showing.
				parseCookbookResponse(respond);
				if (system == null) {
					return;
				}
				if (system.getCode() == 1) {
					if (system.getDatalist() != null) {
						messageListView.setVisibility(View.VISIBLE);
							if (page == 1) {
								systemb.clear();
							}
							systemb.addAll(system.getDatalist());
							adapter.setData(systemb);
							
							// Example: with totalpage "3", page 1 increments page to 2 and keeps
							// load-more on. After page 3 arrives, 3 < 3 fails, so page stays 3 and
							// load-more is switched off.
							if (page < Integer.parseInt(system.getTotalpage())) {
								page++;
								messageListView.onRefreshComplete();
								messageListView.setCanLoadMore(true);
								messageListView.onLoadMoreComplete();
							} else {
								messageListView.onRefreshComplete();
								messageListView.setCanLoadMore(false);
								messageListView.removeView();
							}
					}else{
						// Code 1 with a null datalist is treated as "no messages" and shows the
						// placeholder instead of the list.
						NoData();
						messageListView.onRefreshComplete();
						messageListView.setCanLoadMore(false);
						messageListView.removeView();
					}
				} else {
					return;
				}
				break;
			}
		}
	}
	
	private SystemMessageR parseCookbookResponse(String response) {
		// The field is reset first so that a failed fromJson leaves it null. onFinish reads the
		// field, not the returned value.
		this.system = null;
		SystemMessageR system = null;
		try {
			Gson gson = new Gson();
			this.system = gson.fromJson(response, SystemMessageR.class);
			// If totalpage is not numeric, the catch makes the return value null. The field keeps
			// whatever fromJson assigned before the exception.
			total_page = Integer.parseInt(this.system.getTotalpage());
			system = this.system;
		} catch (Exception e) {
			e.printStackTrace();
			system = null;
		}
		return system;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View itemView, int position,
			long rowId) {
		// The item is taken from the parent view rather than from systemb, using the tapped
		// position.
		SystemMessageInfo item = (SystemMessageInfo) parent.getItemAtPosition(position);
		Intent intent=new Intent(context,MsgDetailActivity.class);
		intent.putExtra("url", item.getLink_url());
		intent.putExtra("title", item.getTitle());
		intent.putExtra("content", item.getContent());
		context.startActivity(intent);
		
	}
	
}
