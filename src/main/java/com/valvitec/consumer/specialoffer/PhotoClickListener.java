/*
 * Click handler for one grid cell. It keeps the cell's position and asks the adapter to open the
 * full-size viewer at that index.
 */
package com.valvitec.consumer.specialoffer;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
	final PhotoGridAdapter adapter;
	final int position;

	PhotoClickListener(PhotoGridAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}
	
	public void onClick(View v) {
		adapter.openBigPhoto(position, adapter.imageUrls);
	}
	
}
