/*
 * On a long press in the comment picture list, flags the pressed picture to show its delete icon,
 * hands the activity's picture list back to the adapter and redraws the list.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import android.view.View;

import com.valvitec.consumer.nearby.shopdetail.adapter.OnItemLongClickListener;

class ShopCommentPictureListener implements OnItemLongClickListener {

    ShopCommentPictureListener(ShopcommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemLongClick(View v, int position) {
        activity.pictures.get(position).isShowDeleteIcon = true;
        activity.pictureAdapter.pictures = activity.pictures;
        activity.pictureAdapter.notifyDataSetChanged();
    }

    final ShopcommentActivity activity;
}
