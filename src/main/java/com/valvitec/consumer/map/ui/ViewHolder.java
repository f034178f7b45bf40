/*
 * Caches the name and address TextViews of one SearchMapAdapter row, so getView can rebind without
 * looking them up again.
 */
package com.valvitec.consumer.map.ui;

import android.widget.TextView;

public class ViewHolder {
    TextView nameText;
    TextView addressText;

    final SearchMapAdapter adapter;

    public ViewHolder(SearchMapAdapter adapter) {
        this.adapter = adapter;
    }
}
