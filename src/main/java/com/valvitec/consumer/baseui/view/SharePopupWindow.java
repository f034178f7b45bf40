/*
 * Shows a full-width share panel with four share buttons and a close button. Each share button
 * passes a fixed type code to the ShareListener, and only the close button dismisses the panel
 * here. A file set through setShareFile is deleted by SharePopupDismissListener whenever the popup
 * is dismissed.
 */
package com.valvitec.consumer.baseui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valvitec.consumer.R;

import java.io.File;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

	private ShareListener shareListener;
	/**
	 * Package-private so the dismiss listener can delete it; it is removed on every dismissal, so
	 * it should only point to a file that may be deleted.
	 */
	File shareFile;

	public SharePopupWindow(Activity context, ShareListener shareListener) {
		super(context);
		this.shareListener = shareListener;
		initView(context);
	}

	private void initView(Context context) {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.dialog_share, null);
		contentView.findViewById(R.id.btn_share_friends).setOnClickListener(
				this);
		contentView.findViewById(R.id.btn_share_circle)
				.setOnClickListener(this);
		contentView.findViewById(R.id.btn_share_float).setOnClickListener(this);
		contentView.findViewById(R.id.btn_share_interact).setOnClickListener(
				this);
		contentView.findViewById(R.id.btn_close).setOnClickListener(this);

		setContentView(contentView);

		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		// A background drawable is set alongside focusable, so touches outside the popup and the
		// back key can close it.
		this.setBackgroundDrawable(new BitmapDrawable());
		this.setTouchable(true);
		this.setOnDismissListener(new SharePopupDismissListener(this));
	}

	public void setShareFile(File shareFile) {
		this.shareFile = shareFile;
	}

	@Override
	public void onClick(View v) {
		// Type codes are circle 3, friends 2, interact 1 and float 0; share clicks leave the popup
		// open, and only the close button dismisses it here.
		switch (v.getId()) {
		case R.id.btn_share_circle:
			shareListener.share(3);
			break;
		case R.id.btn_share_friends:
			shareListener.share(2);
			break;
		case R.id.btn_share_interact:
			shareListener.share(1);
			break;
		case R.id.btn_share_float:
			shareListener.share(0);
			break;
		case R.id.btn_close: // 取消
			dismiss();
			break;
		}
	}
}
