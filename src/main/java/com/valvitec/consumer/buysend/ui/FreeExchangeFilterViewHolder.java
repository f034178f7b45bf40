/*
 * Row cache for FreeExchangeFilterAdapter, kept in each row's tag so that reused rows skip looking
 * up the name text and the check icon.
 */
package com.valvitec.consumer.buysend.ui;

import android.widget.ImageView;
import android.widget.TextView;

class FreeExchangeFilterViewHolder {
    final FreeExchangeFilterAdapter adapter;
    ImageView iconView;
    TextView nameView;

    FreeExchangeFilterViewHolder(FreeExchangeFilterAdapter freeexchangefilteradapter)
    {
        adapter = freeexchangefilteradapter;
    }
}
