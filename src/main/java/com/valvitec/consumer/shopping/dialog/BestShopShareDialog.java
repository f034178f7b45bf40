/*
 * Shows a bottom dialog, as wide as the screen and a quarter of the usable screen height, with two
 * share buttons that pass an image URL to ShareHelper. Callers should call setShareParma before
 * the user taps a button, optionally call setShareFile, and then call show. Until setShareParma
 * runs, m_ShareUtils is null and both buttons do nothing. However the dialog closes, its dismiss
 * listener deletes the file given to setShareFile if that file is a regular file.
 */
package com.valvitec.consumer.shopping.dialog;

import android.widget.Toast;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valvitec.log.Logger;
import com.valvitec.common.net.SystemUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.game.bean.ShareObjectModel;
import com.valvitec.thirdparty.share.ShareHelper;

import java.io.File;

public class BestShopShareDialog {

	private Context context;
	private Dialog mDialog;
	ShareHelper m_ShareUtils;
	private String content;
	private ShareObjectModel modle;
	private String title;
	private String webpageUrl;
	String imgUrl;
	File mShareFile;

	/**
	 * The context must be an Activity, because it is cast to Activity here for the screen sizes
	 * and again in setShareParma.
	 */
	@SuppressWarnings("deprecation")
	public BestShopShareDialog(Context context) {
		this.context = context;
		mDialog = new Dialog(context, R.style.BottomDialog);
		View view = View.inflate(context, R.layout.yh_shopping_best_shops_share_dig, null);
		mDialog.setContentView(view);
		Window window = mDialog.getWindow();
		window.setWindowAnimations(R.style.dialog_bottom_anim);
		window.setGravity(Gravity.BOTTOM);
		mDialog.setCancelable(true);
		mDialog.setCanceledOnTouchOutside(true);
		WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
		p.width = SystemUtils.getScreenWidth((Activity) context);
		// For example, a usable height of 1920 px gives a dialog 480 px tall.
		p.height = SystemUtils.getUsableScreenHeight((Activity) context) / 4;
		mDialog.getWindow().setAttributes(p);

		view.findViewById(R.id.shopping_bestshop_share_weixin_group).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// This is null until setShareParma has run, so a tap before then is ignored
				// without feedback.
				if (null != m_ShareUtils) {
					// If the Wx API reports that the app is missing, a long toast is shown and
					// nothing is shared.
					if(!m_ShareUtils.getWxApi().isWXAppInstalled()){
						ToastHelper.showToast(context, context.getString(R.string.weixin_not_installed), Toast.LENGTH_LONG);
					}else{
						// This button passes 1 as the first argument and the other button passes
						// 0. Both share the imgUrl stored by setShareParma.
						m_ShareUtils.share(1, imgUrl, 100, -1);
					}
				}

			}
		});
		view.findViewById(R.id.shopping_bestshop_share_weixin_friend).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (null != m_ShareUtils) {
					if(!m_ShareUtils.getWxApi().isWXAppInstalled()){
						ToastHelper.showToast(context,context.getResources().getString(R.string.weixin_not_installed), Toast.LENGTH_LONG);
					}else{
						m_ShareUtils.share(0, imgUrl, 100, -1);
					}
				}

			}
		});
		
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
				// mShareFile is not cleared after deletion, so a later dismiss checks isFile again
				// and skips the file that is already gone. Both branches log the same path.
				if(null != mShareFile){
					if(mShareFile.isFile()){
						if(mShareFile.delete()){
							Logger.info("" + mShareFile.getAbsolutePath() + "");
						}else{
							Logger.info("" + mShareFile.getAbsolutePath() + "");
						}
					}
				}
			}
		});
	}
	
	public void dissmiss(){
		// This only dismisses a dialog that is showing, so repeated calls do nothing.
		if(null != mDialog && mDialog.isShowing()){
			mDialog.dismiss();
		}
	}

	public void setShareFile(File file){
		this.mShareFile = file;
	}
	
	public void setShareParma(String title, String desc, String imgUrl, String cpy) {
		// Each call replaces the model and builds a new ShareHelper. The third argument to the
		// model is always an empty string.
		modle = new ShareObjectModel(title, desc, "", imgUrl, cpy);
		this.imgUrl = imgUrl;
		m_ShareUtils = new ShareHelper((Activity) context, modle);
	}

	public void show() {
		// This only shows a hidden dialog, so calling it while the dialog is open does nothing.
		if (null != mDialog && !mDialog.isShowing()) {
			mDialog.show();
		}
	}
}
