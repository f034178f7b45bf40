package com.valvitec.consumer.my.wallet.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View holder for the unified wallet list item.
 */
class WalletViewHolder {
    /**
     * Main amount/title text.
     */
    public TextView titleView;
    /**
     * Secondary subtitle (store / descriptor).
     */
    public TextView subtitleView;
    /**
     * Obtain date label.
     */
    public TextView dateView;
    /**
     * Expiry timestamp label.
     */
    public TextView expireView;
    /**
     * Minimum-consume label.
     */
    public TextView minConsumeView;
    /**
     * Label shown only for money amounts.
     */
    public TextView amountView;
    /**
     * Card background container.
     */
    public LinearLayout layout;

    /**
     * The adapter that built this holder. The fields are set once, when the row is inflated, and
     * are then reused for every position the row shows.
     */
    final WalletAdapter owner;

    WalletViewHolder(WalletAdapter owner) {
        this.owner = owner;
    }
}
