/*
 * Caches one conversation row's nickname, preview, time, avatar and unread-badge views, stored as
 * the row tag.
 */
package com.valvitec.im.ui.message;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 对话列表
 * 
 */
public class UserViewHolder {
    public TextView nicknameView;
    public TextView contentView;
    public TextView timeView;
    public ImageView headImage;
    public ImageView unreadBadge;
}
