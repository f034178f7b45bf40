/*
 * Screen listing past conversations from the local database. The list is loaded through MyDBUtils
 * into historyList, which the adapter shares, and is reloaded on every onStart and on each
 * history-message broadcast. Tapping a row opens TalkActivity for that peer, and a long press
 * offers deletion through DeleteClickListener. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.valvitec.im.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;
import com.valvitec.im.ChatManager;
import com.valvitec.im.lib.db.MyDBUtils;
import com.valvitec.im.ui.message.UserListAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChatHistoryListActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private TextView titleView;
	private ListView listView;
	UserListAdapter adapter;
	/**
	 * This is the same list instance the adapter displays; listeners clear and refill it or remove
	 * from it, so replacing it would leave the adapter on a stale list.
	 */
	List<Map<String, Object>> historyList = new ArrayList<Map<String, Object>>();
	/**
	 * Peer id of the last long-pressed row, read by DeleteClickListener when the delete is
	 * confirmed.
	 */
	String selectedUserId = "";
	/**
	 * Static local user id, set in onCreate and used by loadHistory as the query key.
	 */
	public static String localUuid;
	private BroadcastReceiver historyReceiver=new HistoryReceiver(this);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.headerLeftBtn:
			this.finish();
			break;
		default:
			break;
		}

	}

	private void initViews() {
		try {
			listView = (ListView) findViewById(R.id.listview);
			adapter = new UserListAdapter(this,historyList);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			listView.setOnItemLongClickListener(this);
			listView.setEmptyView(findViewById(R.id.emptyview));
			titleView = (TextView) findViewById(R.id.headerTitle);
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("微聊");
			findViewById(R.id.headerLeftBtn).setOnClickListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void loadHistory() {
		MyDBUtils.getUserInfoList(this, localUuid, new UserInfoListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.userlist_activity);
		// Set before onStart runs loadHistory, which queries with this id.
		localUuid = ChatManager.getInstance().getUserId();
		initViews();
		// Registered after initViews so that a broadcast triggering loadHistory finds the adapter
		// already built.
		registerHistoryReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			this.unregisterReceiver(historyReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent=new Intent(ChatHistoryListActivity.this, com.valvitec.im.ui.TalkActivity.class);
		Map<String, Object> map=(Map<String, Object>) parent.getItemAtPosition(position);
		// For talk_type 1 the peer is the from_name column, otherwise send_name; this must match
		// the choice made in onItemLongClick.
		if (1==Integer.parseInt(map.get("talk_type").toString())) {
			intent.putExtra("recv_userid", map.get("from_name").toString());
		}else {
			intent.putExtra("recv_userid", map.get("send_name").toString());
		}
		intent.putExtra("recv_nikename", map.get("recv_nikename").toString());
		// recv_type is parsed to an int because TalkActivity reads producttype with getIntExtra.
		intent.putExtra("producttype", Integer.valueOf(map.get("recv_type").toString()));
		startActivity(intent);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		final Map<String, Object> map = (Map<String, Object>) parent.getItemAtPosition(position);
		if(1==Integer.parseInt(map.get("talk_type").toString())){
			selectedUserId = map.get("from_name").toString();
		}else{
			selectedUserId = map.get("send_name").toString();
		}
		
		new StyledDialogBuilder(ChatHistoryListActivity.this)
		.build()
		.setTitle("确认删除次会话？")
		.setMessage("")
		.setPositiveButton("确认", new DeleteClickListener(this, map))
		.setNegativeButton("取消", new CancelClickListener(this))
		.show();

		// Returning true consumes the press, so onItemClick does not also open the chat.
		return true;
	}
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("微聊消息"); 
		MobclickAgent.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("微聊消息");
		MobclickAgent.onResume(this);
	}
	
	private void registerHistoryReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.valvitec.im.im.historymessage");
		this.registerReceiver(historyReceiver, filter);
	}

	/**
	 * Runs on every return to the screen. It reloads history and restarts push, passing getNickname
	 * as the password argument to bindUser.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		loadHistory();
		String username = ChatManager.getInstance().getUserId();
		String password = ChatManager.getInstance().getNickname();
		// Push is started before the user is bound, the same order TalkActivity uses.
		ChatManager.getInstance().startPush(this);
		ChatManager.getInstance().bindUser(this, username, password, false);
	}

}
