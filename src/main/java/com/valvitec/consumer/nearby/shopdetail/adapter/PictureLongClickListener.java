/*
 * Handles a long press on a picture row by notifying the adapter's external listener and then
 * toggling this row's delete icon against the adapter-wide showDelete flag.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.view.View;

class PictureLongClickListener implements View.OnLongClickListener {
    final int position;
    final PictureAdapter adapter;
    final DishViewHolder holder;

    PictureLongClickListener(PictureAdapter adapter, int position, DishViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemLongClick(v, position);
        }

        // When showDelete is true the icon is hidden, and when it is false the icon is shown; the
        // flag itself is not changed here.
        if (adapter.showDelete) {
            holder.rightImage.setVisibility(View.GONE);
        } else {
            holder.rightImage.setVisibility(View.VISIBLE);
        }
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
