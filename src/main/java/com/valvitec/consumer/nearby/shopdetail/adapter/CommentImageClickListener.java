/*
 * Opens the image viewer for one comment's photos when the thumbnail strip of a CommentAdapter row
 * is tapped. It holds the adapter and a row position and looks up the comment only at click time,
 * so it sees whatever list setComments last stored.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.widget.Toast;
import android.content.Intent;
import android.view.View;

import com.valvitec.consumer.baseutils.HorizontalListViewActivity;
import com.valvitec.consumer.baseutils.ToastHelper;

class CommentImageClickListener implements View.OnClickListener {
    final CommentAdapter adapter;
    final int position;

    CommentImageClickListener(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The comma-separated image string is passed unsplit as the "images" extra. An empty
        // string shows a long toast instead of opening the viewer.
        if (!adapter.comments.get(position).getImg().toString().equals("")) {
            Intent intent=new Intent(adapter.context, HorizontalListViewActivity.class);
            intent.putExtra("images", adapter.comments.get(position).getImg().toString());
            // The activity is started from the adapter's context, which CommentAdapter requires to
            // be an Activity, so no new-task flag is needed.
            adapter.context.startActivity(intent);
        } else {
            ToastHelper.showToast(adapter.context, "没有图片，请上传后在进行查看", Toast.LENGTH_LONG);
        }
    }
}
