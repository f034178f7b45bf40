/*
 * Builds and immediately shows a loading dialog with optional custom text, and returns it for the
 * caller to dismiss later. The Back key goes through KeyCancelListener, which dismisses the dialog
 * and tells the RequestCallback that the request was cancelled.
 */
package com.valvitec.consumer.baseui.dialog;

import com.valvitec.consumer.R;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valvitec.shop.RequestCallback;

public class DialogHelper {
	
	public static Dialog createDialog(Context context,RequestCallback handler,String message){
		Dialog dialog=null;
		// A null context skips everything and returns null.
		if (context!=null) {
			dialog=new Dialog(context,R.style.request_dialog);
			View view=LayoutInflater.from(context).inflate(R.layout.yh_public_loading_progress_dlg, null);
			if (!TextUtils.isEmpty(message)) {		
				((TextView)view.findViewById(R.id.request_dialog_txt)).setText(message);
			}
		    dialog.setContentView(view);	
		    dialog.setCanceledOnTouchOutside(false);
		    dialog.setCancelable(true);		    
		    dialog.setOnKeyListener(new KeyCancelListener(handler));
		    if (!dialog.isShowing()&&dialog!=null) {
		    	dialog.show();	
			}		  		    
		}
		return dialog;
		
	}

}
