/*
 * Holds a RecyclerView row with a left and a right image view, tied to the PictureAdapter that
 * created it.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class DishViewHolder extends RecyclerView.ViewHolder {
	ImageView leftImage = null;
	ImageView rightImage = null;

	final PictureAdapter owner;

	public DishViewHolder(PictureAdapter pictureAdapter, View view) {
		super(view);
		owner = pictureAdapter;
	}

}
