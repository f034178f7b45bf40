/*
 * Loads system messages twenty at a time, appends each page, and marks them read. processLogic
 * resets page to 1 and requests it. onFinish ignores every reply but REQUEST_LIST, clears the list
 * when page is 1, appends the data, then uses the reported total to set load-more and advance
 * page. A "0" flag from the message center sends a read request when the first page arrives, and
 * that request's reply only stops the refresh indicator here.
 */
package com.valvitec.consumer.my.messages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.my.messages.adapter.SystemMessageAdapter;
import com.valvitec.consumer.my.messages.bean.SystemMessageInfo;
import com.valvitec.consumer.my.messages.protocol.AddrecordreadRequest;
import com.valvitec.consumer.my.messages.protocol.AddrecordreadRequestBean;
import com.valvitec.consumer.my.messages.protocol.SystemMessageR;
import com.valvitec.consumer.my.messages.protocol.SystemMessageRequest;
import com.valvitec.consumer.my.messages.protocol.SystemMessageRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息列表（分页）。消息中心以"systemmsg"为"0"打开时表示有未读，首页取到后标为已读，
 * 返回时以RESULT_OK让消息中心刷新未读数。
 */
public class SystemMessageActivity extends BaseActivity {
	private final int REQUEST_LIST = 1;
	private final int REQUEST_READ = 2;

	/**
	 * Holds "0" when the message center saw unread system messages. Nothing here changes it, so
	 * every first-page reply with "0" sends the read request again.
	 */
	String systemMsgFlag;
	PtrClassicFrameLayout refreshLayout;
	/** 下一次要取的页，从1开始 */
	int page = 1;
	private ListView listView;
	private SystemMessageAdapter adapter;
	private final List<SystemMessageInfo> messages = new ArrayList<SystemMessageInfo>();

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_system_message, container, false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText(R.string.system_message);
		m_TitleOptionLayout.setVisibility(View.GONE);
		systemMsgFlag = getIntent().getStringExtra("systemmsg");
		refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.system_message_ptr);
		listView = (ListView) getViewById(R.id.system_message_list);
		adapter = new SystemMessageAdapter(this);
		listView.setAdapter(adapter);
		// Load-more starts off, and onFinish turns it on only when more pages remain.
		refreshLayout.setLoaderMore(false);
	}

	@Override
	protected void setOnClickListener() {
		m_TitleBackLayout.setOnClickListener(new SystemMessageBackListener(this));
		m_NonetRequetBtn.setOnClickListener(new SystemMessageClickListener(this));
		listView.setOnItemClickListener(new SystemMessageItemClickListener(this));
		refreshLayout.setPtrHandler(new SystemMessageRefreshHandler(this));
	}

	@Override
	protected void processLogic() {
		// Offline, the list hides, the no-network view with retry shows, and no request is sent.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			refreshLayout.setVisibility(View.GONE);
			showNoDataView(View.VISIBLE);
			return;
		}
		page = 1;
		loadPage(page);
	}

	/**
	 * Every page is tagged REQUEST_LIST, so onFinish tells the first page from later ones only by
	 * page. Unlike the shop detail request, this one sends no user id.
	 */
	void loadPage(int page) {
		SystemMessageRequestBean bean = new SystemMessageRequestBean();
		bean.page = String.valueOf(page);
		bean.num = "20";
		new SystemMessageRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "systemmessage", REQUEST_LIST).run();
	}

	private void showNoDataView(int visibility) {
		setNoDataViewVisible(visibility);
		boolean online = NetworkUtils.isNetworkAvailable(this);
		m_NonetRequetBtn.setVisibility(online ? View.GONE : View.VISIBLE);
		m_NoDataPic.setImageResource(online ? R.drawable.message_empty : R.drawable.network_bad);
		m_NoDataTxt.setText(online ? R.string.no_date_tips : R.string.error_without_net);
	}

	@Override
	public void onFinish(String tag, int requestCode, Object object) {
		super.onFinish(tag, requestCode, object);
		refreshLayout.refreshComplete();
		// A REQUEST_READ reply ends here after stopping the refresh indicator.
		if (requestCode != REQUEST_LIST)
			return;
		SystemMessageR response = (SystemMessageR) object;
		List<SystemMessageInfo> list = response.getDatalist();
		// page is still the requested number here, since it advances only at the end of this
		// method.
		if (page == 1) {
			messages.clear();
			// 首页到了才算看过，有未读时标为已读
			if ("0".equals(systemMsgFlag))
				markRead();
		}
		if (list != null)
			messages.addAll(list);
		adapter.setMessages(messages);
		// An empty result hides the list and shows the no-data view, whose picture and text depend
		// on current connectivity.
		boolean empty = messages.isEmpty();
		refreshLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
		showNoDataView(empty ? View.VISIBLE : View.GONE);
		// Example: with totalpage "2", the reply for page 1 turns load-more on and sets page to 2.
		// The reply for page 2 turns it off and page stays 2.
		int totalPages;
		try {
			totalPages = Integer.parseInt(response.getTotalpage());
		} catch (NumberFormatException e) {
			// A null or unparsable total counts as the last page.
			totalPages = page;
		}
		refreshLayout.setLoaderMore(page < totalPages);
		if (page < totalPages)
			page++;
	}

	private void markRead() {
		AddrecordreadRequestBean bean = new AddrecordreadRequestBean();
		bean.userid = MessageCenterHelper.getInstance().getCurrentUserId();
		// This is the same read request as the shop detail screen's, but with status "1" and no
		// shop id.
		bean.status = "1";
		new AddrecordreadRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "addrecordread", REQUEST_READ).run();
	}

	@Override
	public boolean onRequestErr(String tag, int requestCode, int errorCode, String message) {
		super.onRequestErr(tag, requestCode, errorCode, message);
		refreshLayout.refreshComplete();
		if (errorCode != -11) {
			ToastHelper.showToast(this, message, Toast.LENGTH_SHORT);
			// Only a failed load with no messages yet switches to the no-data view. Messages
			// already shown are kept, and page is not advanced, so the same page is requested
			// again next time.
			if (requestCode == REQUEST_LIST && messages.isEmpty()) {
				refreshLayout.setVisibility(View.GONE);
				showNoDataView(View.VISIBLE);
			}
		}
		return false;
	}
}
