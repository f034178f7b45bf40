/*
 * Caches the eight views of one red-packet row, plus its owning RedPacketAdapter, so that getView
 * avoids repeated findViewById lookups.
 */
package com.valvitec.consumer.my.wallet.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RedPacketViewHolder {
    final RedPacketAdapter adapter;
    TextView priceView;
    TextView sourceView;
    TextView expireView;
    TextView daysLeftView;
    TextView usedView;
    TextView transferView;
    ImageView statusIcon;
    TextView tagView;

    RedPacketViewHolder(RedPacketAdapter adapter) {
        this.adapter = adapter;
    }
}
