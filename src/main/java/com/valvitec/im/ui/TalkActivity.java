/*
 * Chat screen for one peer. onCreate reads the peer from the intent, builds the list, loads the
 * newest loadCount messages and registers TalkReceiver. Sending goes through ChatManager, and when
 * the history-message broadcast arrives, TalkReceiver closes the sending dialog and reloads.
 * onStart restarts push, binds the user, clears the notification and marks this conversation read.
 */
package com.valvitec.im.ui;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.log.Logger;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.im.ChatManager;
import com.valvitec.im.lib.db.MyDBUtils;
import com.valvitec.im.lib.util.NotifyUtils;
import com.valvitec.im.ui.message.ChatMessageAdapter;
import com.valvitec.im.ui.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TalkActivity extends FragmentActivity implements View.OnClickListener{
	private TextView sendButton;
	private EditText inputEdit;
	XListView listView;
	ChatMessageAdapter adapter;
	private Handler handler;
	ProgressDialog progressDialog;
	private TextView titleView;
	String recvNickname;
	/**
	 * Static so that PushReceiver can tell which peer's chat is open; it is not cleared in
	 * onDestroy, so it keeps the last opened peer's id.
	 */
	public static String recvUserId;
	private int productType;
	/**
	 * Replaced wholesale by ChatInfoListener on each load.
	 */
	List<HashMap<String, Object>> messageList;
	private boolean fromNotify = false;
    /**
     * Row limit for message queries; it starts at 15 and grows by 15 with each pull refresh.
     */
    int loadCount=15;
    /**
     * Row height from the adapter, used as a negative offset when scrolling to loadCount-1.
     */
    int headerHeight;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headerLeftBtn:
			this.finish();
			break;
		case R.id.sendButton:
			sendMessage();
			break;
		case R.id.inputEdit:
			handler.postDelayed(scrollRunnable,500);
			break;

		default:
			break;
		}

	}

	private void initData() {
		handler = new Handler();
		messageList=new ArrayList<HashMap<String,Object>>();
		Intent intent = this.getIntent();
		if (intent != null) {
			recvNickname = intent.getStringExtra("recv_nikename");
			recvUserId = intent.getStringExtra("recv_userid");
			// -100 marks a missing producttype extra.
			productType = intent.getIntExtra("producttype", -100);
			fromNotify = intent.getBooleanExtra("notify", false);
		}
	}

	/**
	 * Queries from offset 0 up to limit rows between the logged-in user and recvUserId. loadMore
	 * is passed to ChatInfoListener to decide whether the list scrolls.
	 */
	final void loadMessages(int limit,boolean loadMore) {
		try {
			MyDBUtils.getChatInfo(this, ChatManager.getInstance().getUserId(),
					recvUserId,new ChatInfoListener(this, loadMore),0,limit);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		try {
			listView= (XListView) findViewById(R.id.talk_listview);
			adapter = new ChatMessageAdapter(this, messageList);
			listView.setAdapter(adapter);
			headerHeight=adapter.getItemHeight();
			sendButton = (TextView) findViewById(R.id.sendButton);
			inputEdit = (EditText) findViewById(R.id.inputEdit);
			titleView = (TextView) findViewById(R.id.headerTitle);
			inputEdit.setOnClickListener(this);
			sendButton.setOnClickListener(this);
			listView.setSelection(messageList.size()-1);
			titleView.setText(recvNickname);
			findViewById(R.id.headerLeftBtn).setOnClickListener(this);
			listView.setXListViewListener(new ListLoadListener(this));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void sendMessage() {

		Editable message = inputEdit.getText();
		String str=message.toString();
		// Without a network nothing happens, not even a toast.
		if(NetworkUtils.isNetworkAvailable(this)){
		if (TextUtils.isEmpty( str.toString() )) {
			ToastHelper.showToast(this, "请输入信息内容",
					Toast.LENGTH_LONG);
		} else {
			// After a successful send the dialog stays up until TalkReceiver dismisses it on the
			// history broadcast; the user can also cancel it.
			progressDialog = ProgressDialog.show(this, "正在发送...", "请稍等...", true,
					true);
			int result = ChatManager.getInstance().sendMessage(
					message.toString(), recvUserId,productType);
			// -1 from sendMessage means failure: the dialog is closed, push is restarted and the
			// user is rebound before the user retries.
			if (result == -1) {
				progressDialog.cancel();
				Toast.makeText(TalkActivity.this, "信息发送失败请重试",
						Toast.LENGTH_SHORT).show();
				String username = ChatManager.getInstance().getUserId();
				String password = ChatManager.getInstance().getNickname();
				ChatManager.getInstance().startPush((Context) this);
				ChatManager.getInstance().bindUser(this, username, password, false);
			} else {
				inputEdit.setText("");
			}
		}
		}
	}
	
	Runnable scrollRunnable=new ScrollRunnable(this);


	final void loadInitialMessages() {
		try {
			this.loadMessages(loadCount,false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	private BroadcastReceiver sendReceiver=new TalkReceiver(this);
	
	private void registerSendReceiver() {
		Logger.info("register()=====");
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.valvitec.im.im.historymessage");
		this.registerReceiver(sendReceiver, filter);
	}
	
	
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.talk_activity);
		// initData must come first, because initViews builds the adapter on messageList and titles
		// the screen with recvNickname.
		initData();
		initViews();
		loadInitialMessages();
		// Registered last, after the adapter exists, because a broadcast reloads messages into it.
		registerSendReceiver();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		String username=ChatManager.getInstance().getUserId();
		String password=ChatManager.getInstance().getNickname();
		ChatManager.getInstance().startPush((Context) this);
		ChatManager.getInstance().bindUser(this, username, password, false);
		// Removes the id-0 notification that NotifyUtils posts, then marks this peer's messages
		// read.
		NotifyUtils.clearNotification(this);
		MyDBUtils.updateMsgReadState(this, username, recvUserId);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			if(sendReceiver != null){
				this.unregisterReceiver(sendReceiver);				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
    public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("微聊"); 
		MobclickAgent.onPause(this);
    }
	@Override
    public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("微聊");
		MobclickAgent.onResume(this);
    }
}
