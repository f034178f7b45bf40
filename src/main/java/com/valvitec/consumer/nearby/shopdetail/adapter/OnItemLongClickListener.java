/*
 * Receives the long-pressed view and the position of its bound row.
 */
package com.valvitec.consumer.nearby.shopdetail.adapter;

import android.view.View;

public interface OnItemLongClickListener {
	public void onItemLongClick(View v, int position);
}
