/*
 * Holds the single ImageView of a grid cell; it is stored in the view's tag so the cell can be
 * reused.
 */
package com.valvitec.consumer.specialoffer;

import android.widget.ImageView;

class PhotoViewHolder {
    public ImageView imageView;
}
