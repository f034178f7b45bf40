/*
 * Lists the followed shops that have sent messages and lets the user unfollow one. processLogic
 * fetches the whole list with one "shopmessagelist" request, and onFinish replaces shopList with
 * the reply and redraws through showList. cancelFocus queues the shop in pendingDeletes before
 * sending "deletefocus", and each delete reply or error removes the oldest queued entry, so
 * replies are matched to shops by order. showList and showNoDataView switch the list, the no-data
 * view and the retry button together, and their picture and text depend on whether the network is
 * up at that moment.
 */
package com.valvitec.consumer.my.messages;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseui.view.swipemenulistview.SwipeMenuListView;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.my.messages.adapter.ShopListAdapter;
import com.valvitec.consumer.my.messages.bean.ShopBean;
import com.valvitec.consumer.my.messages.protocol.DeleteFocusRequest;
import com.valvitec.consumer.my.messages.protocol.DeleteFocusRequestBean;
import com.valvitec.consumer.my.messages.protocol.ShopListR;
import com.valvitec.consumer.my.messages.protocol.ShopListRequest;
import com.valvitec.consumer.my.messages.protocol.ShopListRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家消息：发过消息的关注商家列表，点一行看该商家的消息，侧滑取消关注
 */
public class ShopMessageActivity extends BaseActivity {
	/**
	 * These codes route replies in onFinish and onRequestErr. A reply with any other code only
	 * stops the refresh indicator.
	 */
	private final int REQUEST_LIST = 1;
	private final int REQUEST_DELETE = 2;

	/** 消息中心传来的未读标记（"0"为有未读），转给商家消息详情 */
	String shopMsg;
	int selectedPosition;
	/** 取消关注请求还未返回的商家，按发出的顺序 */
	private final List<ShopBean> pendingDeletes = new ArrayList<ShopBean>();
	/**
	 * Rebuilt from scratch on each list reply and shortened by one shop on each delete reply.
	 */
	final List<ShopBean> shopList = new ArrayList<ShopBean>();
	PtrClassicFrameLayout refreshLayout;
	private SwipeMenuListView listView;
	private ShopListAdapter adapter;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_shop_message, container, false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText(R.string.shop_message);
		m_TitleOptionLayout.setVisibility(View.GONE);
		shopMsg = getIntent().getStringExtra("shopmsg");
		refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.shop_message_ptr);
		listView = (SwipeMenuListView) getViewById(R.id.shop_message_list);
		adapter = new ShopListAdapter(this);
		listView.setAdapter(adapter);
		listView.setMenuCreator(new ShopMessageMenuCreator(this));
		// Load-more stays off, because the whole list arrives in one reply and the request carries
		// no page.
		refreshLayout.setLoaderMore(false);
	}

	@Override
	protected void setOnClickListener() {
		m_NonetRequetBtn.setOnClickListener(new ShopMessageClickListener(this));
		listView.setOnItemClickListener(new ShopMessageItemClickListener(this));
		listView.setOnMenuItemClickListener(new ShopMessageMenuItemListener(this));
		listView.setOnTouchListener(new ShopMessageTouchListener(this));
		refreshLayout.setPtrHandler(new ShopMessageRefreshHandler(this));
	}

	@Override
	protected void processLogic() {
		// Offline, the list is hidden, the no-network view with its retry button is shown, and no
		// request goes out.
		if (!NetworkUtils.isNetworkAvailable(this)) {
			refreshLayout.setVisibility(View.GONE);
			showNoDataView(View.VISIBLE);
			return;
		}
		ShopListRequestBean bean = new ShopListRequestBean();
		bean.userid = MessageCenterHelper.getInstance().getCurrentUserId();
		new ShopListRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "shopmessagelist", REQUEST_LIST).run();
	}

	/**
	 * 取消关注该商家，成功后从列表去掉该商家
	 */
	void cancelFocus(ShopBean shop) {
		// Offline, the unfollow does nothing: the shop is not queued and the list is unchanged.
		if (!NetworkUtils.isNetworkAvailable(this))
			return;
		DeleteFocusRequestBean bean = new DeleteFocusRequestBean();
		bean.userid = MessageCenterHelper.getInstance().getCurrentUserId();
		bean.shopid = shop.getShopid();
		// Queued before the request runs, so the entry is there before any reply. If shops A and
		// then B are sent, the first reply removes A and the second removes B, which assumes
		// replies come back in the order they were sent.
		pendingDeletes.add(shop);
		new DeleteFocusRequest(ServiceManager.getInstance().getRequestQueue(), this, bean, "deletefocus", REQUEST_DELETE).run();
	}

	private void showNoDataView(int visibility) {
		setNoDataViewVisible(visibility);
		boolean online = NetworkUtils.isNetworkAvailable(this);
		// Online means the list is simply empty, so the retry button hides and the empty-message
		// picture and tips show. Offline shows the network-error picture and text with retry.
		m_NonetRequetBtn.setVisibility(online ? View.GONE : View.VISIBLE);
		m_NoDataPic.setImageResource(online ? R.drawable.message_empty : R.drawable.network_bad);
		m_NoDataTxt.setText(online ? R.string.no_date_tips : R.string.error_without_net);
	}

	private void showList() {
		adapter.setShops(shopList);
		// An empty list hides the pull-to-refresh layout and shows the no-data view, and a
		// non-empty list does the reverse.
		boolean empty = shopList.isEmpty();
		refreshLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
		showNoDataView(empty ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onFinish(String tag, int requestCode, Object object) {
		super.onFinish(tag, requestCode, object);
		// Stopped before the switch, so the refresh indicator ends whichever request replied.
		refreshLayout.refreshComplete();
		switch (requestCode) {
		case REQUEST_LIST:
			// Cleared before the null check, so a reply with no data list leaves an empty list and
			// the no-data view.
			shopList.clear();
			List<ShopBean> list = ((ShopListR) object).getDatalist();
			if (list != null)
				shopList.addAll(list);
			showList();
			break;
		case REQUEST_DELETE:
			// Takes the oldest pending shop and removes it from shopList. With an empty queue
			// nothing is removed, but the list is still redrawn and the success toast still shows.
			if (!pendingDeletes.isEmpty())
				shopList.remove(pendingDeletes.remove(0));
			showList();
			ToastHelper.showToast(this, getString(R.string.attention_delete_success), Toast.LENGTH_SHORT);
			break;
		default:
		}
	}

	@Override
	public boolean onRequestErr(String tag, int requestCode, int errorCode, String message) {
		super.onRequestErr(tag, requestCode, errorCode, message);
		refreshLayout.refreshComplete();
		// A failed delete drops its queue entry too, which keeps the queue in step with the
		// replies still to come; the shop stays in the list.
		if (requestCode == REQUEST_DELETE && !pendingDeletes.isEmpty())
			pendingDeletes.remove(0);
		// Error code -11 gets no toast and no view change here, while other codes toast the
		// message.
		if (errorCode != -11) {
			ToastHelper.showToast(this, message, Toast.LENGTH_SHORT);
			// Only a failed list load with nothing shown switches to the no-data view. A failure
			// while shops are shown keeps them.
			if (requestCode == REQUEST_LIST && shopList.isEmpty()) {
				refreshLayout.setVisibility(View.GONE);
				showNoDataView(View.VISIBLE);
			}
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 详情标了已读：刷新本页的未读数，并让消息中心刷新
		if (requestCode == 2 && resultCode == RESULT_OK) {
			// Set to "1", so later opens of a shop's messages are no longer flagged as unread.
			shopMsg = "1";
			// RESULT_OK is passed up, so the message center fetches its badges again when this
			// screen closes.
			setResult(RESULT_OK);
			// The shop list is then reloaded from the server.
			processLogic();
		}
	}
}
