/*
 * Caches the avatar, unread badge, name, title and time views of one shop row, so ShopListAdapter
 * can rebind it without looking them up again.
 */
package com.valvitec.consumer.my.messages.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ShopViewHolder {
    public ImageView avatarView;
    public ImageView unreadBadge;
    public TextView  shopNameView;
    public TextView  titleView;
    public TextView  timeView;
    final ShopListAdapter adapter;

    public ShopViewHolder(ShopListAdapter adapter) {
        this.adapter = adapter;
    }

}
