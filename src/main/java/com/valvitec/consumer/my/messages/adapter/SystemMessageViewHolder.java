/*
 * Caches a system message row's views for SystemMessageAdapter, which puts the date in titleView,
 * the message title in subtitleView and the note in noteView.
 */
package com.valvitec.consumer.my.messages.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class SystemMessageViewHolder {
    public TextView             titleView;
    public TextView             subtitleView;
    public ImageView            logoView;
    public ImageView            badgeView;
    public TextView             noteView;
    public TextView             dateView;
    final SystemMessageAdapter adapter;

    public SystemMessageViewHolder(SystemMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
