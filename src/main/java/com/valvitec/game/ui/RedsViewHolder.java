/*
 * Holds the views of one cell; they are filled when RedsAdapter inflates a row and then reused
 * through the view's tag.
 */
package com.valvitec.game.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RedsViewHolder {
    public RelativeLayout container;
    public ImageView icon;
    public TextView label;
    public ImageView badge;
    public RelativeLayout wrapper;
}
