/*
 * Holds the text view of one first-level specification chip, cached in the row tag by
 * SpecificationsAdapter.
 */
package com.valvitec.berserk.adapter;

import android.widget.TextView;

class SpecificationsViewHolder
{
    final SpecificationsAdapter owner;

    public TextView textView;

    SpecificationsViewHolder(SpecificationsAdapter owner)
    {
        this.owner = owner;
    }
}
