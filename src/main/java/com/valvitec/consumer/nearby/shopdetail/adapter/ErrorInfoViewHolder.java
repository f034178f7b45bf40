/*
 * Caches the text and check icon views of one ErrorInfoAdapter row, plus the adapter that created
 * it.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ErrorInfoViewHolder {
    public TextView text;
    public ImageView checkIcon;
    final ErrorInfoAdapter adapter;

    public ErrorInfoViewHolder(ErrorInfoAdapter adapter) {
        this.adapter = adapter;
    }
}
