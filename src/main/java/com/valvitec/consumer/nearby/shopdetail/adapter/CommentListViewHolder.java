/*
 * Keeps the views of one comment row together with the adapter that built it, so the row can be
 * refilled without looking them up again.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 点评列表一行的视图，存为该行的 tag
 */
class CommentListViewHolder {
	/**
	 * Fixed in the constructor. The view fields start null and are filled in by whoever inflates
	 * the row.
	 */
	final CommentListAdapter adapter;
	ImageView avatar;
	TextView name;
	TextView createTime;
	TextView distance;
	TextView content;
	LinearLayout imageContainer;
	TextView p1Text;
	TextView p2Text;
	TextView p3Text;
	TextView p4Text;
	TextView replyLabel;
	TextView updateTime;
	RelativeLayout replyContainer;

	CommentListViewHolder(CommentListAdapter adapter) {
		this.adapter = adapter;
	}
}
