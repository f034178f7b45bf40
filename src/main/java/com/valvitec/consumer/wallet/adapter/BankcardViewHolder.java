/*
 * Caches the child views of one bank-card row, so BankcardAdapter need not look them up again when
 * a view is recycled.
 */
package com.valvitec.consumer.wallet.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class BankcardViewHolder {

    final BankcardAdapter adapter;

    //bank_card_item
    RelativeLayout container;
    ImageView headImageView;
    TextView bankNameView;
    TextView bankTypeView;
    TextView cardNoView;
    ImageView bankLogoView;

    BankcardViewHolder(BankcardAdapter adapter) {
        super();
        this.adapter = adapter;
    }
}
