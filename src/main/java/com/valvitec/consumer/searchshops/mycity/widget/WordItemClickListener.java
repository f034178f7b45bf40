/*
 * Forwards a grid item tap to the gallery's SelectWordsListener, if one is set, passing the item
 * the adapter holds at the tapped position.
 */
package com.valvitec.consumer.searchshops.mycity.widget;

import android.view.View;
import android.widget.AdapterView;

import com.valvitec.consumer.searchshops.mycity.bean.SelectWordsBean;

class WordItemClickListener implements AdapterView.OnItemClickListener {

	final GridViewGallery gallery;
	
	WordItemClickListener(GridViewGallery _GridViewGallery){
		this.gallery = _GridViewGallery;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SelectWordsBean wordBean = null;
		// The cast throws ClassCastException if the grid's adapter returns anything but
		// SelectWordsBean.
		wordBean = (SelectWordsBean) parent.getItemAtPosition(position);
		if (this.gallery.selectWordsListener != null) {
			this.gallery.selectWordsListener.onWordsSelected(wordBean);
		}
	}

}
