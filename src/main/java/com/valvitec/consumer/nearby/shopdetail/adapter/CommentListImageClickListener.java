/*
 * Handles taps on a CommentListAdapter row's thumbnail strip by opening HorizontalListViewActivity
 * with that comment's image string. The comment is fetched by position from the adapter's current
 * list at click time, not at bind time.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.widget.Toast;
import android.content.Intent;
import android.view.View;

import com.valvitec.consumer.baseutils.HorizontalListViewActivity;
import com.valvitec.consumer.baseutils.ToastHelper;

class CommentListImageClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final int position;

    CommentListImageClickListener(CommentListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The raw comma-separated string goes into the "images" extra unsplit. When it is empty, a
        // long toast is shown and no activity starts.
        if (!adapter.commentLists.get(position).getImg().toString().equals("")) {
            Intent intent=new Intent(adapter.context, HorizontalListViewActivity.class);
            intent.putExtra("images", adapter.commentLists.get(position).getImg().toString());
            adapter.context.startActivity(intent);
        } else {
            ToastHelper.showToast(adapter.context, "没有图片，请上传后在进行查看", Toast.LENGTH_LONG);
        }
    }
}
