/*
 * Caches the avatar, gender icon and nickname views of one UserInfoAdapter row, and holds a
 * reference to the adapter that created it.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class UserViewHolder {
    public ImageView avatar;
    public ImageView sexIcon;
    public TextView nickName;
    final UserInfoAdapter adapter;

    public UserViewHolder(UserInfoAdapter adapter) {
        this.adapter = adapter;
    }
}
