/*
 * Caches the child views of one groupon row. GrouponProductAdapter.getView fills it when it
 * inflates the row and stores it in the row's tag, so recycled rows skip findViewById.
 */
package com.valvitec.berserk.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvitec.berserk.ui.GrouponProgressView;

class GrouponViewHolder
{
    final GrouponProductAdapter owner;

    public ImageView imageView;

    public TextView titleView;

    public TextView currentPriceView;

    public TextView oldPriceView;

    public Button buyButton;

    /**
     * The adapter shows either progressView or endedLayout and hides the other.
     */
    public GrouponProgressView progressView;

    public LinearLayout endedLayout;

    public TextView usedTimeView;

    public TextView saleCountView;

    GrouponViewHolder(GrouponProductAdapter owner)
    {
        this.owner = owner;
    }
}
