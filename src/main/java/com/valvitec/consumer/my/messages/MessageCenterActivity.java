/*
 * Shows the two message entries with unread badges and keeps their counts current. processLogic
 * and any RESULT_OK return from either list call refreshUnreadBadge, which sends one "messagenum"
 * request. onFinish parses both counts, stores them and draws the badges. The stored counts also
 * decide the flag each list is opened with, so a badge and the flag sent on the next tap come from
 * the same reply. The receiver registered in setOnClickListener holds this activity and is
 * unregistered in onDestroy.
 */
package com.valvitec.consumer.my.messages;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.my.messages.bean.MessageNum;
import com.valvitec.consumer.my.messages.protocol.MessageR;
import com.valvitec.consumer.my.messages.protocol.MessageRequest;
import com.valvitec.consumer.my.messages.protocol.MessageRequestBean;
import com.valvitec.integration.ServiceManager;

/**
 * 消息中心：系统消息和商家消息两个入口，各带未读数；收到新消息广播或从列表返回时重新取未读数
 */
public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * REQUEST_NUM tags the count request in onFinish, and the other two tag the list screens
	 * started for a result. onActivityResult does not check which of those returned.
	 */
	private final int REQUEST_NUM = 1;
	private final int REQUEST_SYSTEM = 2;
	private final int REQUEST_SHOP = 3;

	private RelativeLayout systemLayout;
	private RelativeLayout shopLayout;
	private TextView systemCountText;
	private TextView shopCountText;
	private MessageCenterReceiver receiver;
	/** 未读数，打开列表时以"0"（有未读）或"1"告诉列表是否要标为已读 */
	private int systemUnread;
	private int shopUnread;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_message_center, container, false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText(R.string.message_center);
		m_TitleOptionLayout.setVisibility(View.GONE);
		systemLayout = (RelativeLayout) getViewById(R.id.message_center_system);
		shopLayout = (RelativeLayout) getViewById(R.id.message_center_shop);
		systemCountText = (TextView) getViewById(R.id.message_center_system_count);
		shopCountText = (TextView) getViewById(R.id.message_center_shop_count);
	}

	@Override
	protected void setOnClickListener() {
		systemLayout.setOnClickListener(this);
		shopLayout.setOnClickListener(this);
		// The filter's action string must match the one the sender broadcasts. onDestroy
		// unregisters this receiver.
		receiver = new MessageCenterReceiver(this);
		registerReceiver(receiver, new IntentFilter("com.valvitec.im.im.historymessage"));
	}

	@Override
	protected void processLogic() {
		refreshUnreadBadge();
	}

	/**
	 * 取系统消息和商家消息的未读数；没有网络时不取
	 */
	void refreshUnreadBadge() {
		// Offline, the badges keep their last values and no request is sent.
		if (!NetworkUtils.isNetworkAvailable(this))
			return;
		MessageRequestBean bean = new MessageRequestBean();
		bean.userid = MessageCenterHelper.getInstance().getCurrentUserId();
		new MessageRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "messagenum", REQUEST_NUM).run();
	}

	@Override
	public void onFinish(String tag, int requestCode, Object object) {
		super.onFinish(tag, requestCode, object);
		if (requestCode == REQUEST_NUM) {
			// A null count object sets both counts to 0, which hides both badges.
			MessageNum num = ((MessageR) object).getmRecordNum();
			// For example, "7" gives 7, while null, "" or "abc" gives 0.
			systemUnread = num == null ? 0 : count(num.getSystemnumber());
			shopUnread = num == null ? 0 : count(num.getShopnumber());
			showCount(systemCountText, systemUnread);
			showCount(shopCountText, shopUnread);
		}
	}

	/**
	 * Parses a count string. Null, empty or non-numeric text gives 0 instead of throwing, and
	 * negative text such as "-3" is kept as -3.
	 */
	private static int count(String number) {
		try {
			return TextUtils.isEmpty(number) ? 0 : Integer.parseInt(number);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** 0不显示，超过99显示"99+" */
	private static void showCount(TextView view, int count) {
		// INVISIBLE rather than GONE keeps the badge's space in the layout. A negative count is
		// not 0, so it stays visible and shows its number.
		view.setVisibility(count == 0 ? View.INVISIBLE : View.VISIBLE);
		// For example, 150 shows "99+" and 99 shows "99".
		view.setText(count > 99 ? "99+" : String.valueOf(count));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.message_center_system: {
			Intent intent = new Intent(this, SystemMessageActivity.class);
			// systemUnread of 3 sends "0", and 0 sends "1"; a negative count also sends "1".
			intent.putExtra("systemmsg", systemUnread > 0 ? "0" : "1");
			startActivityForResult(intent, REQUEST_SYSTEM);
			break;
		}
		case R.id.message_center_shop: {
			Intent intent = new Intent(this, ShopMessageActivity.class);
			intent.putExtra("shopmsg", shopUnread > 0 ? "0" : "1");
			startActivityForResult(intent, REQUEST_SHOP);
			break;
		}
		default:
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return fetches the counts again. Any other result leaves the badges as
		// they were.
		if (resultCode == RESULT_OK)
			refreshUnreadBadge();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The null check covers an activity destroyed before setOnClickListener created the
		// receiver.
		if (receiver != null)
			unregisterReceiver(receiver);
	}
}
