/*
 * Finishes the given BigPhotoShowActivity on click, acting as that screen's back button.
 */
package com.valvitec.consumer.baseutils;

import android.view.View;

class BigPhotoCloseListener implements View.OnClickListener{
	
	BigPhotoCloseListener(BigPhotoShowActivity activity){
		this.activity = activity;
	}
	
	final BigPhotoShowActivity activity;
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
