/*
 * Caches the child views of one CommentAdapter row so getView looks them up only when a row is
 * first inflated. It is stored as the row view's tag and keeps a reference to the adapter that
 * created it.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class CommentViewHolder {
    public ImageView avatar;
    public TextView name;
    public TextView createTime;
    public TextView distance;
    public TextView content;
    public LinearLayout imageContainer;
    public TextView replyLabel;
    public TextView updateTime;
    public RelativeLayout replyContainer;
    final CommentAdapter adapter;

    public CommentViewHolder(CommentAdapter adapter) {
        this.adapter = adapter;
    }
}
