/*
 * Shows a loading dialog while an HTTP request runs, closes it when the request finishes or times
 * out, and hides the soft keyboard on clicks, touches and start-up. The request callbacks,
 * openDialog and closeDialog share mDialog and is_requesting: opening sets the flag and creates a
 * dialog only while mDialog is null, and closing clears both. A first back-key press closes the
 * dialog and calls the Back hook before the normal back handling runs.
 */
package com.valvitec.consumer.base;

import com.valvitec.activity.AppManager;

import com.valvitec.consumer.baseui.activity.RootActivity;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.valvitec.consumer.http.HttpCallback;
import com.valvitec.consumer.http.HttpRequest;
import com.valvitec.consumer.util.LoadingDialogUtil;

@SuppressLint("InflateParams")
public class BaseAcitivity1 extends RootActivity implements OnClickListener, HttpCallback, OnTouchListener {
	
	public HttpRequest request = null;

	protected boolean is_requesting = false;
	protected String threadName = "";
	protected boolean is_alert_request_dialog = true;

	public HttpRequest httpRequest = null;
	protected Dialog mDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

	}

	protected void openDialog() {
		is_requesting = true;
		try {
			// The null check keeps repeated calls from stacking dialogs; any exception while
			// building or showing one is swallowed, and is_requesting stays true.
			if (is_alert_request_dialog && mDialog == null) {

				mDialog = LoadingDialogUtil
						.show(BaseAcitivity1.this);
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}
		} catch (Exception e) {

		}

	}

	// 以下方法为接口方法。
	@Override
	public void onStartRequest(String threadName) {
		is_requesting = true;
		if (is_alert_request_dialog && mDialog == null) {

			mDialog = LoadingDialogUtil.show(BaseAcitivity1.this,
					null);
			if (!mDialog.isShowing()) {
				try {
					mDialog.show();
				} catch (Exception e) {
				}

			}
		}

	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		closeDialog();
		// Only a failed request shows a toast; a successful one just closes the dialog.
		if (!success) {
			alertToast("请求失败  ");
		}

	}

	@Override
	public void onCancel(String threadName) {

	}

	@Override
	public void onScokedTimeOut(boolean result) {
		closeDialog();
		if (result) {
			alertToast("连接超时");
		}

	}

	protected void closeDialog() {

		// A showing dialog is dismissed; one that exists but is hidden is dropped by the second
		// check, so mDialog ends null either way and the next request builds a fresh one.
		if (mDialog != null) {
			if (mDialog.isShowing()) {
				mDialog.dismiss();
				mDialog = null;
			}
		}
		if (mDialog != null) {
			mDialog = null;
		}
		is_requesting = false;
	}

	protected synchronized void alertToast(String text) {

		ToastUtil.MidToast(BaseAcitivity1.this,
				text);
	}

	public void finishCurrent(Activity activity) {
		AppManager.getInstance().removeActivity(activity);
	}

	/**
	 * 处理返回键。
	 */
	public void Back(){
}
	@Override
	public void onClick(View v) {
		hidekeyboard();
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		hidekeyboard();
		return true;
	}

	public void hidekeyboard() {
		if (getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The repeat-count and ACTION_DOWN tests make this run once per press, skipping
		// auto-repeats and the key-up.
		if((event.getKeyCode()==KeyEvent.KEYCODE_BACK)&&(event.getRepeatCount() ==0))
		{
			if(event.getAction()==KeyEvent.ACTION_DOWN){
				closeDialog();
	            Back();
	            
			}
		}
		// The event still reaches the default handling after Back runs.
		return super.dispatchKeyEvent(event);
	}
}
