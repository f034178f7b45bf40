/*
 * Loads one shop's messages twenty at a time and appends each page. processLogic resets page to 1
 * and sends the first request. onFinish adds the reply's data, turns load-more on only while page
 * is below the reported total, and then moves page forward. onFinish treats every reply other than
 * REQUEST_READ as a page, whatever request code it carries. When the first page arrives with
 * shopMsg "0", markRead sends a read request whose reply sets RESULT_OK.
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
import com.valvitec.consumer.my.messages.adapter.ShopMessageAdapter;
import com.valvitec.consumer.my.messages.bean.ShopMessageInfo;
import com.valvitec.consumer.my.messages.protocol.AddrecordreadRequest;
import com.valvitec.consumer.my.messages.protocol.AddrecordreadRequestBean;
import com.valvitec.consumer.my.messages.protocol.ShopMessageR;
import com.valvitec.consumer.my.messages.protocol.ShopMessageRequest;
import com.valvitec.consumer.my.messages.protocol.ShopMessageRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个商家发来的消息（分页），标题为商家名。"shopmsg"为"0"（有未读）时首页取到后标为已读并以RESULT_OK返回。
 */
public class ShopMessageDetailActivity extends BaseActivity {
	private final int REQUEST_LIST = 1;
	private final int REQUEST_MORE = 0x0b;
	private final int REQUEST_READ = 2;

	PtrClassicFrameLayout refreshLayout;
	/** 下一次要取的页，从1开始 */
	int page = 1;
	private String shopId;
	private String shopMsg;
	private ListView listView;
	private ShopMessageAdapter adapter;
	private final List<ShopMessageInfo> messages = new ArrayList<ShopMessageInfo>();

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_shop_message_detail, container, false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText(getIntent().getStringExtra("shopname"));
		m_TitleOptionLayout.setVisibility(View.GONE);
		shopId = getIntent().getStringExtra("shopid");
		shopMsg = getIntent().getStringExtra("shopmsg");
		refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.shop_message_detail_ptr);
		listView = (ListView) getViewById(R.id.shop_message_detail_list);
		adapter = new ShopMessageAdapter(this);
		listView.setAdapter(adapter);
		refreshLayout.setLoaderMore(false);
	}

	@Override
	protected void setOnClickListener() {
		refreshLayout.setPtrHandler(new ShopMessageDetailRefreshHandler(this));
	}

	@Override
	protected void processLogic() {
		if (!NetworkUtils.isNetworkAvailable(this)) {
			setNoDataViewVisible(View.VISIBLE);
			return;
		}
		// Resetting page makes the reply clear the old messages, since onFinish clears only when
		// page is 1.
		page = 1;
		loadPage(page, REQUEST_LIST);
	}

	void loadPage(int page, int requestCode) {
		ShopMessageRequestBean bean = new ShopMessageRequestBean();
		bean.userid = MessageCenterHelper.getInstance().getCurrentUserId();
		bean.shopid = shopId;
		bean.page = String.valueOf(page);
		// Page size is fixed at 20 messages per request.
		bean.num = "20";
		new ShopMessageRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "shopmessage", requestCode).run();
	}

	@Override
	public void onFinish(String tag, int requestCode, Object object) {
		super.onFinish(tag, requestCode, object);
		refreshLayout.refreshComplete();
		if (requestCode == REQUEST_READ) {
			// The read reply carries no list; it only sets RESULT_OK so the caller learns the
			// messages were marked read.
			setResult(RESULT_OK);
			return;
		}
		ShopMessageR response = (ShopMessageR) object;
		// page is still the number that was requested here, because it is only advanced at the end
		// of this method.
		if (page == 1) {
			messages.clear();
			// Only "0" triggers marking, and null or "1" does not. shopMsg is never changed here,
			// so each first-page reply with "0" sends another read request.
			if ("0".equals(shopMsg))
				markRead();
		}
		if (response.getDatalist() != null)
			messages.addAll(response.getDatalist());
		adapter.setMessages(messages);
		// With nothing to show, the no-data view appears with the no-data tips text.
		setNoDataViewVisible(messages.isEmpty() ? View.VISIBLE : View.GONE);
		m_NoDataTxt.setText(R.string.no_date_tips);
		int totalPages;
		// Example: with totalpage "3" and page 1, load-more turns on and page becomes 2. On the
		// page-3 reply, page stays 3 and load-more turns off.
		try {
			totalPages = Integer.parseInt(response.getTotalpage());
		} catch (NumberFormatException e) {
			// A null or unparsable total makes Integer.parseInt throw NumberFormatException, so
			// the current page counts as the last one and load-more turns off.
			totalPages = page;
		}
		refreshLayout.setLoaderMore(page < totalPages);
		if (page < totalPages)
			page++;
	}

	private void markRead() {
		AddrecordreadRequestBean bean = new AddrecordreadRequestBean();
		bean.userid = MessageCenterHelper.getInstance().getCurrentUserId();
		// The read request carries only the user and the status, not shopId.
		bean.status = "2";
		new AddrecordreadRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "addrecordread", REQUEST_READ).run();
	}

	@Override
	public boolean onRequestErr(String tag, int requestCode, int errorCode, String message) {
		super.onRequestErr(tag, requestCode, errorCode, message);
		refreshLayout.refreshComplete();
		// Error -11 shows no toast. On any error the list and page stay as they were, so the same
		// page number is requested next time.
		if (errorCode != -11)
			ToastHelper.showToast(this, message, Toast.LENGTH_SHORT);
		return false;
	}
}
