/*
 * Shows a shop's comments in a shop-detail tab: a list whose header row carries the comment count
 * and a "more" entry. showComments receives the shop id, distance and a CommentR and keeps the id
 * and distance, so a tap on the header row can open ShopCommentListActivity for the same shop.
 * When that activity returns RESULT_OK, requestComments sends a CommentRequest and onFinish
 * redraws the list from its result. initView builds the views and processLogic the adapter, and
 * showComments and the click handler use both.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseTabFragment;
import com.valvitec.consumer.baseui.view.ListViewNoScroll;
import com.valvitec.consumer.nearby.shopdetail.adapter.CommentAdapter;
import com.valvitec.consumer.nearby.shopdetail.bean.Comment;
import com.valvitec.consumer.nearby.shopdetail.protocol.CommentR;
import com.valvitec.consumer.nearby.shopdetail.protocol.CommentRequest;
import com.valvitec.consumer.nearby.shopdetail.protocol.CommentRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.List;

/**
 * 商家详情tab页-评论页
 *
 */
public class ShopDetailCommentFragment extends BaseTabFragment implements
		OnClickListener {

	private ListViewNoScroll listView;
	private CommentAdapter commentAdapter;
	private RelativeLayout moreLayout;
	private TextView commentCountText;

	/**
	 * Request code for the ShopCommentListActivity launch; onActivityResult compares against it so
	 * only a result from that screen triggers a reload.
	 */
	private final int requestCode = 1;
	/**
	 * Passed to CommentRequest and also the requestCode value that onFinish matches, so a result
	 * is handled only when its requestCode is 5.
	 */
	private final int pageSize = 5;

	private String shopId;
	private String distance;

	/**
	 * 显示商家评论
	 */
	public void showComments(String shopId, String distance, CommentR result) {

		this.shopId = shopId;
		this.distance = distance;

		List<Comment> comments = result.getDatalist();

		// Hiding the list also hides its header row, so with no comments the count text and the
		// "more" entry disappear too.
		if (comments != null && comments.size() > 0) {
			commentCountText.setText(String.format(getResources().getString(
					R.string.comment_count), result.getRatingcount()));
			listView.setVisibility(View.VISIBLE);
			commentAdapter.setComments(comments);
		} else {
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater
				.inflate(
						R.layout.fragment_shopdetail_comment,
						container, false);
		return view;
	}

	@Override
	protected void setOnClickListener() {
		moreLayout.setOnClickListener(this);

	}

	@Override
	protected void initView() {

		listView = (ListViewNoScroll) view.findViewById(R.id.listview);

		View listHeaderView = LayoutInflater.from(getActivity()).inflate(
				R.layout.listview_head_shopdetail_comment, null);

		moreLayout = (RelativeLayout) listHeaderView
				.findViewById(R.id.more_layout);
		commentCountText = (TextView) listHeaderView
				.findViewById(R.id.comment_count);

		// The count text and the "more" row live in a separately inflated header view, so they
		// scroll with the list and are looked up on the header rather than on the fragment's root
		// view.
		listView.addHeaderView(listHeaderView);

	}

	@Override
	protected void processLogic() {
		commentAdapter = new CommentAdapter(getActivity());
		listView.setAdapter(commentAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_layout:

			// Without a network the tap does nothing.
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				Intent intent = new Intent(getActivity(),
						ShopCommentListActivity.class);
				intent.putExtra("shopid", shopId);
				intent.putExtra("distance", distance);
				startActivityForResult(intent, requestCode);
			}

			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Both checks are needed; the parameter shadows the field, so this.requestCode is the
		// fragment's own constant 1.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == this.requestCode) {
				requestComments();
			}
		}
	}

	private void requestComments() {

		if (NetworkUtils.isNetworkAvailable(getActivity())) {

			CommentRequestBean param = new CommentRequestBean();
			param.shopid = new String(this.shopId);

			// The request is only built and run when the bean's fillter() result has needSign set.
			if (param.fillter().needSign) {
				new CommentRequest(getActivity(), ServiceManager.getInstance()
						.getRequestQueue(), this, param,
						"comment", pageSize).run();
			}
		}
	}

	@Override
	public void onStartRequest(String tag, int requestCode) {

	}

	@Override
	public void onFinish(String tag, int requestCode, Object result) {

		switch (requestCode) {
		case pageSize:
			CommentR bean = (CommentR) result;
			// A null or empty reload leaves the current list as it is, whereas passing it to
			// showComments would hide the list.
			if (bean.getDatalist() != null && bean.getDatalist().size() != 0) {
				showComments(this.shopId, this.distance, bean);
			}
			break;
		default:
			break;
		}
	}

}
