/*
 * Groups an image view with title and subtitle text views for one row.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextViewHolder {
    public ImageView image;
    public TextView title;
    public TextView subtitle;
}
