/*
 * Holds the text view of one second-level specification chip, cached in the row tag by
 * SecondSpecificationsAdapter.
 */
package com.valvitec.berserk.adapter;

import android.widget.TextView;

class SecondSpecificationsViewHolder
{
    final SecondSpecificationsAdapter owner;

    public TextView textView;

    SecondSpecificationsViewHolder(SecondSpecificationsAdapter owner)
    {
        this.owner = owner;
    }
}
