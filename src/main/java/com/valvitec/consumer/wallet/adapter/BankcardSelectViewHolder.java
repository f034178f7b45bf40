/*
 * Caches the text and check icon of one bank-card selection row, linked to its adapter.
 */
package com.valvitec.consumer.wallet.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class BankcardSelectViewHolder {
    final BankcardSelectAdapter adapter;

    TextView cardText;
    ImageView checkIcon;

    BankcardSelectViewHolder(BankcardSelectAdapter adapter) {
        this.adapter = adapter;
    }
}
