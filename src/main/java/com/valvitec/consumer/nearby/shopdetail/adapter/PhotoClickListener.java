/*
 * Opens the big-photo viewer at the bound position, reading the adapter's urls at click time
 * rather than at bind time.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
	final PhotoAdapter owner;
	final int position;

	PhotoClickListener(PhotoAdapter photoAdapter, int position) {
		this.owner = photoAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.openBigPhotoView(position, owner.urls);

	}
}
