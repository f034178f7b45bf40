/*
 * Click handler bound to one dialog: a click on the view it is attached to dismisses that dialog.
 */
package com.valvitec.consumer.specialoffer;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	
	   final Dialog dialog;
	   final CouponDetailActivity activity;
	    DismissDialogClickListener(CouponDetailActivity activity,Dialog dialog
	                ){
	            this.activity = activity;
	            this.dialog=dialog;
	    }
			public void onClick(View v) {
				this.dialog.dismiss();
			}
	}
