/*
 * Turns server return codes into user feedback and builds simple confirmation dialogs.
 * checkReturnCode shows an alert through showDialog for every code except 0 and reports whether
 * one was shown, so callers treat true as an error.
 */
package com.valvitec.im.lib.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class Tools {

	/**
	 * Returns false only for 0. Each listed code gets its own message, and any other value gets a
	 * generic unknown-error message; all of these return true.
	 */
	public static boolean checkReturnCode(Context context,int returnCode) {
		boolean returnFlag;
		switch (returnCode) {
		case 0:
			returnFlag = false;
			break;
		case 0x00030004:
			returnFlag = true;
			showDialog(context, "提示！", "包的长度不够");
			break;
		case 0x00010001:
			returnFlag = true;
			showDialog(context, "提示！","系统已经无法申请更多的资源，本次注册失败");
			break;
			
		case 0x00020001:
			returnFlag = true;
			showDialog(context, "提示！", "不能给自己发送信息");
			break;
		case 2:
			returnFlag = true;
			showDialog(context, "提示！", "发送同步包前需要发送注册包");
			break;
		case 3:
			returnFlag = true;
			showDialog(context, "提示！", "非法的UserID");
			break;
		case 1:
			returnFlag = true;
			showDialog(context, "提示！", "提交数据时，校验和不匹配");
			break;
		default:
			returnFlag = true;
			showDialog(context, "提示！", "未知错误");
			break;
		}
		return returnFlag;
	}
	
	/**
	 * Shows a dialog whose single button only dismisses it. The context must be able to host a
	 * window, such as an Activity.
	 */
	public static void showDialog(Context context,String title,String message){
	      AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT);  
	      builder.setMessage(message);  
	      builder.setTitle(title);  	     
	      builder.setNegativeButton("确认", new android.content.DialogInterface.OnClickListener() {  
	          public void onClick(DialogInterface dialog, int which) {
	        	  dialog.dismiss();
	          }  
	      });  
	      builder.create().show();  
	}
	/**
	 * The confirm button runs the caller's listener, while cancel only dismisses the dialog.
	 */
	public static void showDialog(Context context,String title,String message,DialogInterface.OnClickListener clickListener){
	      AlertDialog.Builder builder = new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT);  
	      builder.setMessage(message);  
	      builder.setTitle(title);
	      builder.setPositiveButton("确认", clickListener);
	      builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {  
	          public void onClick(DialogInterface dialog, int which) {
	        	  dialog.dismiss();
	          }  
	      });  
	      builder.create().show();  
	}
}
