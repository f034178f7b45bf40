/*
 * Caches one photo row's image view, stored by PhotoAdapter as the row's tag.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.widget.ImageView;

class PhotoViewHolder {
	public ImageView image;
	final PhotoAdapter owner;

	PhotoViewHolder(PhotoAdapter photoAdapter) {
		this.owner = photoAdapter;
	}
}
