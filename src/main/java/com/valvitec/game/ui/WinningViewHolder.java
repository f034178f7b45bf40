/*
 * Caches the views of one winning row so that WinningAdapter.getView looks them up only when a row
 * is inflated. bubble and bubbleView are restyled according to type, and headerImages is emptied
 * and refilled on every bind.
 */
package com.valvitec.game.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class WinningViewHolder {
    RelativeLayout bubble;
    TextView bubbleView;
    ImageView avatar;
    TextView nameLabel;
    TextView contentLabel;
    RelativeLayout giftContainer;
    ImageView placeholder;
    TextView title;
    TextView note;
    ImageView logo;
    LinearLayout headerImages;
    LinearLayout rewardLayout;
    TextView headerLabel;
    TextView rewardLabel;

    final WinningAdapter adapter;
    public WinningViewHolder(WinningAdapter adapter) {
        this.adapter = adapter;
    }
}
