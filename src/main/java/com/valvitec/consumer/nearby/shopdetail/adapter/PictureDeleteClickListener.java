/*
 * Removes the bound picture from the adapter's list when its delete icon is visible, and clears
 * the delete state once the list is empty.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.view.View;

class PictureDeleteClickListener implements View.OnClickListener {
    final int position;
    final PictureAdapter adapter;
    final DishViewHolder holder;

    PictureDeleteClickListener(PictureAdapter adapter,
                               DishViewHolder dishViewHolder, int i) {
        this.adapter = adapter;
        this.holder = dishViewHolder;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        // isShown is false unless the icon and all its ancestors are visible and attached to a
        // window, so a hidden icon removes nothing.
        if (holder.rightImage.isShown()) {
            adapter.pictures.remove(position);
            adapter.notifyDataSetChanged();
        }
        if (adapter.pictures.size() == 0) {
            holder.rightImage.setVisibility(View.GONE);
            adapter.showDelete = false;
        }
    }
}
