/*
 * Caches one received-message row's time, text and avatar views in its tag.
 */
package com.valvitec.im.ui.message;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 收到的消息
 * 
 *
 */
public class ReceivedViewHolder {
    public TextView timeView;
    public TextView contentView;
    public ImageView headImage;
}
