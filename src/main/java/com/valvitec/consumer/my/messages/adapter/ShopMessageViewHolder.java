/*
 * Holds one shop message row's title, time and content views, so ShopMessageAdapter binds them
 * without repeated lookups.
 */
package com.valvitec.consumer.my.messages.adapter;

import android.widget.TextView;

public final class ShopMessageViewHolder {
    public TextView             timeView;
    public TextView             titleView;
    public TextView             contentView;
    final ShopMessageAdapter adapter;

    public ShopMessageViewHolder(ShopMessageAdapter adapter) {
        this.adapter = adapter;
    }

}
