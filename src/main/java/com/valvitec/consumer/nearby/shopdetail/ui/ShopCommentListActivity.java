/*
 * Shows a shop's reviews in a pull-to-refresh list, twenty per page, and lets a logged-in user
 * open the write-review screen. Loads go through CommentListRequest with this activity as the
 * callback. The page kind travels as the thread flag, so onFinish can tell a refresh from a
 * load-more. currentPage is shared state: a refresh sets it to 1, and onCommentListLoaded clears
 * the list only on page 1 and moves to the next page only while more pages remain.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.shop.SignedRequest;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.view.PtrClassicFrameLayout;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.nearby.shopdetail.ShopDetailNavigator;
import com.valvitec.consumer.nearby.shopdetail.adapter.CommentListAdapter;
import com.valvitec.consumer.nearby.shopdetail.bean.CommentList;
import com.valvitec.consumer.nearby.shopdetail.protocol.CommentListR;
import com.valvitec.consumer.nearby.shopdetail.protocol.CommentListRequest;
import com.valvitec.consumer.nearby.shopdetail.protocol.CommentListRequestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 点评列表页面
 * 
 * 
 */
public class ShopCommentListActivity extends BaseActivity implements View.OnClickListener
{
	private ListView listView;
	PtrClassicFrameLayout ptrFrame;
	private String shopId, distance;
	private List<CommentList> commentList;
	private CommentListAdapter adapter;
	private int totalPage;
	/**
	 * Thread flags for the two kinds of load; they come back unchanged as threadFlag in onFinish.
	 */
	private final int requestCodeRefresh = 88;
	private final int requestCodeLoadMore = 888;
	private final int requestCodeLogin = 10;
	private final int requestCodeComment = 11;
	/**
	 * Page to request next; on page 1 the list is replaced instead of appended to.
	 */
	int currentPage = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results are ignored. A login result leaves the list as it is, and a return
		// from the review screen reloads page 1.
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
				// 登录成功
				case requestCodeLogin:
					break;
				// 从点评界面返回
				case requestCodeComment:
					currentPage = 1;
					loadComments(currentPage, requestCodeRefresh);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Callers pass View.VISIBLE or View.GONE. The icon, text and retry button follow the network
	 * state each time, even when the view is being hidden.
	 */
	private void updateNoDataView(int resid)
	{
		setNoDataViewVisible(resid);
		if (!NetworkUtils.isNetworkAvailable(ShopCommentListActivity.this))
		{
			m_NoDataPic.setImageResource(R.drawable.no_data_netdown);
			m_NoDataTxt.setText(getResources().getString(R.string.no_comment_nonet));
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
		}
		else
		{
			m_NonetRequetBtn.setVisibility(View.GONE);
			m_NoDataPic.setImageResource(R.drawable.no_data_nocomment);
			m_NoDataTxt.setText(getResources().getString(R.string.no_comment_now));
		}
	}

	/**
	 * 打开写点评页面，使用当前商户的 shopid 与距离
	 */
	private void startCommentActivity(Context context, int requestCode, String shopid, String shopDistance)
	{
		// Uses the same extra keys this activity was started with; the result comes back through
		// onActivityResult.
		Intent intent = new Intent(this, ShopcommentActivity.class);
		intent.putExtra("shopid", shopId);
		intent.putExtra("distance", distance);
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.activity_shop_commentlist, container, false);
	}

	@Override
	protected void initView()
	{
		shopId = getIntent().getStringExtra("shopid");
		distance = getIntent().getStringExtra("distance");
		ptrFrame = (PtrClassicFrameLayout) getViewById(R.id.store_detail_ptr);
		listView = (ListView) getViewById(R.id.store_detail_listview);
		m_TitleOptionBtn.setText(getResources().getString(R.string.edit_comment));
		m_TitleOptionLayout.setVisibility(View.VISIBLE);
		m_TitleTxt.setText(getResources().getString(R.string.comment));
		commentList = new ArrayList<CommentList>();
		if (adapter == null)
		{
			adapter = new CommentListAdapter(this);
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected void processLogic()
	{
		// Offline start hides the list and shows the network-down view; the retry button runs this
		// method again.
		if (!NetworkUtils.isNetworkAvailable(ShopCommentListActivity.this))
		{
			ptrFrame.setVisibility(View.GONE);
			updateNoDataView(View.VISIBLE);
		}
		else
		{
			ptrFrame.setVisibility(View.VISIBLE);
			updateNoDataView(View.GONE);
			currentPage = 1;
			loadComments(currentPage, requestCodeRefresh);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.title_option_layout:
				// Taps made while offline are ignored without any feedback.
				if (!NetworkUtils.isNetworkAvailable(ShopCommentListActivity.this))
				{
					return;
				}
				if (ShopDetailNavigator.getInstance().isLoggedIn())
				{
					startCommentActivity(ShopCommentListActivity.this, requestCodeComment, shopId, distance);
				}
				else
				{
					// When not logged in, the navigator opens a screen under requestCodeLogin, and
					// a successful result does not open the review screen afterwards.
					ShopDetailNavigator.getInstance().toSelectAddressActivity(this, 2, requestCodeLogin);
				}
				break;
			case R.id.title_back_layout:
				Intent intent = new Intent();
				// Returns RESULT_OK with an empty intent, the same way the back key does in
				// onKeyDown.
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
			case R.id.non_id_retry_btn:
				processLogic();
				break;

			default:
				break;
		}
	}

	/**
	 * 根据当前页与总页数设置是否可加载更多
	 * 
	 * @param curPage
	 * @param total
	 * @return 是否还有下一页
	 */
	private boolean updateLoadMore(int curPage, int total)
	{
		// Example: page 2 of 3 enables load-more and returns true; page 3 of 3, or any page past
		// the total, disables it and returns false.
		if (curPage >= total)
		{
			ptrFrame.setRefreshDate(true);
			ptrFrame.setLoaderMore(false);
			return false;
		}
		else
		{
			ptrFrame.setRefreshDate(true);
			ptrFrame.setLoaderMore(true);
			return true;
		}

	}

	/**
	 * 网络加载点评列表
	 * 
	 * @param page
	 * @param requestCode
	 */
	public void loadComments(int page, int requestCode)
	{
		CommentListRequestBean reqBean = new CommentListRequestBean();
		reqBean.shopid = shopId;
		reqBean.page = page + "";
		reqBean.num = 20 + "";
		SignedRequest s = reqBean.fillter();
		// When the bean reports that no signing is needed, its body text is shown and no request
		// is sent.
		if (!s.needSign)
		{
			ToastHelper.showToast(ShopCommentListActivity.this, s.body, Toast.LENGTH_SHORT);
		}
		else
		{
			// requestCode becomes the thread flag that onFinish switches on.
			new CommentListRequest(com.valvitec.integration.ServiceManager.getInstance().getRequestQueue(), ShopCommentListActivity.this, reqBean, "shopcommentlist", requestCode).run();
		}
	}

	private void stopRefresh()
	{
		ptrFrame.refreshComplete();
	}

	@Override
	public void onFinish(String threadName, int threadFlag, Object response)
	{
		super.onFinish(threadName, threadFlag, response);
		stopRefresh();
		switch (threadFlag)
		{
			case requestCodeRefresh:
				onCommentListLoaded(response);
				break;
			// Both kinds of load share one handler; currentPage alone decides between replacing
			// and appending.
			case requestCodeLoadMore:
				onCommentListLoaded(response);
				break;
			default:
				break;
		}
	}

	@Override
	public boolean onRequestErr(String threadName, int threadFlag, int code, String response)
	{
		super.onRequestErr(threadName, threadFlag, code, response);
		// -11: 登录超时，不提示
		if (code == -11)
		{
			return false;
		}
		ToastHelper.showToast(ShopCommentListActivity.this, response, Toast.LENGTH_LONG);
		// With nothing loaded yet, the empty view replaces the list. Otherwise the loaded entries
		// stay and only the indicator stops.
		if (commentList == null || commentList.size() == 0)
		{
			updateNoDataView(View.VISIBLE);
			ptrFrame.setVisibility(View.GONE);
		}
		else
		{
			stopRefresh();
		}
		return false;
	}

	public void onCommentListLoaded(Object response)
	{
		CommentListR builderInfo = (CommentListR) response;
		// An empty or missing data list hides the list even during a load-more, and leaves
		// commentList and currentPage unchanged.
		if (builderInfo.getDatalist() == null || builderInfo.getDatalist().size() == 0)
		{
			updateNoDataView(View.VISIBLE);
			ptrFrame.setVisibility(View.GONE);
			return;
		}
		updateNoDataView(View.GONE);
		ptrFrame.setVisibility(View.VISIBLE);
		if (currentPage == 1)
		{
			commentList.clear();
		}
		commentList.addAll(builderInfo.getDatalist());
		adapter.setCommentLists(commentList);
		// A non-numeric totalpage throws NumberFormatException here.
		totalPage = Integer.parseInt(builderInfo.getTotalpage());
		// Example: with currentPage 1 and totalPage 3, the next load asks for page 2; once
		// currentPage reaches 3 it stays there.
		if (updateLoadMore(currentPage, totalPage))
		{
			currentPage = currentPage + 1;
		}
	}

	@Override
	protected void setOnClickListener()
	{
		m_TitleBackLayout.setOnClickListener(this);
		m_TitleOptionLayout.setOnClickListener(this);
		m_NonetRequetBtn.setOnClickListener(new ShopCommentRetryListener(this));
		ptrFrame.setPtrHandler(new ShopCommentPtrHandler(this));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
		{
			Intent intent = new Intent();
			setResult(Activity.RESULT_OK, intent);
			finish();
			return true;
		}
		else
		{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Marks the start and end of the page for analytics around resume and pause.
		com.umeng.analytics.MobclickAgent.onPageStart("近期点评");
		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("近期点评");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
}
