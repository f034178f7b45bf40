/*
 * Builds a yes/no dialog from dialog_yesorno that shows a fixed message, is sized by an optional
 * width and height, and wires the caller's confirm and cancel listeners. The last dialog shown is
 * kept so that dismiss can close it.
 */
package com.valvitec.consumer.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.valvitec.consumer.R;

public class EnsureDialog {
	
	private Context context;
	private String message;
	private Dialog dialog;
	
	public EnsureDialog(Context context,String message){
		this.context=context;
		this.message=message;
	}
	
	/**
	 * -1 marks a size as unspecified, and every overload funnels into the four-argument show.
	 */
	public Dialog show(View.OnClickListener sureListerer,View.OnClickListener cancelListener){
		return show(-1, sureListerer, cancelListener);
	}
	
	public Dialog show(int width,View.OnClickListener sureListerer,View.OnClickListener cancelListener){
		return show(width, -1, sureListerer, cancelListener);
	}
	
	public Dialog show(int width,int height,View.OnClickListener sureListerer,View.OnClickListener cancelListener){
		View view=LayoutInflater.from(context).inflate(R.layout.dialog_yesorno, null);
		TextView tv_msg=(TextView) view.findViewById(R.id.tv_dialog_msg);
		TextView tv_ensure=(TextView) view.findViewById(R.id.tv_dialog_ensure);
		TextView tv_cancel=(TextView) view.findViewById(R.id.tv_dialog_cancel);
		tv_msg.setText(message);
		// Height decides first: once height is set, width is passed even if negative, e.g.
		// show(-1, 300, ...) calls the five-argument MyDialog with -1 and 300.
		if(height<0){
			if(width<0){
				dialog=new MyDialog(context, view, R.style.mydialog);
			}else{
				dialog=new MyDialog(context, view, R.style.mydialog, width);
			}
		}else{
			dialog=new MyDialog(context, view, R.style.mydialog, width, height);
		}
		
		// Outside touches do not cancel it, and a button click does not dismiss it by itself.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		tv_ensure.setOnClickListener(sureListerer);
		tv_cancel.setOnClickListener(cancelListener);
		return dialog;
	}
	
	/**
	 * Each show replaces the stored dialog, so only the most recent one is closed here.
	 */
	public void dismiss(){
		if(dialog!=null&&dialog.isShowing()){
			dialog.dismiss();
		}
	}

}
