/*
 * Base screen for FragmentActivity subclasses that supply a layout resource id, with a shared
 * title bar, intent access and HTTP progress handling. onCreate inflates the layout, keeps the
 * launching Intent, wires the title bar, then calls getIntentData, initView, setOnClickListener
 * and processLogic in that order. The HttpCallback methods, openDialog and closeDialog share one
 * progress dialog and the is_requesting flag. A single reusable Toast shows short messages and is
 * cancelled on back press and on destroy.
 */
package com.valvitec.bms.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.consumer.http.HttpCallback;
import com.valvitec.consumer.http.HttpRequest;
import com.valvitec.bms.util.Constant;
import com.valvitec.consumer.R;
import com.valvitec.datetime.KeyboardUtils;
import com.valvitec.consumer.util.ProgressDialogUtil;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

public abstract class BaseTitleActivity extends FragmentActivity implements
		OnClickListener,HttpCallback {

	/**
	 * A subclass returns one of these from showTitleButton. Only 1, 2 and 3 make buttons visible,
	 * and 0 or the default -1 leave the layout's visibility untouched.
	 */
	protected static final int TITLE_ALLGONE = 0;
	protected static final int TITLE_LEFTVISIBLE = 1;
	protected static final int TITLE_RIGHTBISIBLE = 2;
	protected static final int TITLE_ALLVISIBLE = 3;
	protected Button title_btn_left, title_btn_right;
	protected TextView title_tv_text,smallTitle_tv_text;
	/**
	 * Captured before getIntentData runs, so overrides can read extras from it.
	 */
	protected Intent mGetIntent ;
	
	/**
	 * Shared by every alertToast call, and cancelled in onBackPressed and onDestroy.
	 */
	private Toast mToast;

	/**
	 * 请求
	 */
	protected ProgressDialog mpDialog;
	protected HttpRequest request = null;
	protected boolean is_requesting = false; // 正在请求
	protected String threadName = "review"; // 标志请求
	/**
	 * onStartRequest reads tip and message, while openDialog reads dialog_tip and dialog_message.
	 */
	protected String tip = "", message = "正在努力的加载中,请稍等";
	/**
	 * Both onStartRequest and openDialog show a dialog only while this is true.
	 */
	protected boolean is_alert_request_dialog = true;   //是否显示请求窗口
	protected String dialog_tip = "" ;
	protected String dialog_message = "正在努力的加载中,请稍等";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain title_btn_left, title_btn_right and title_tv_text, which
		// initTitleView looks up next.
		setContentView(setConentLayout());
		mGetIntent = getIntent();
		initTitleView();
		// Intent data is read before initView, so view setup can use it, and listeners are bound
		// before processLogic runs.
		getIntentData();
		initView();
		setOnClickListener();
		processLogic();
	}

	/**
	 * An optional hook that does nothing by default.
	 */
	protected void getIntentData() {
	}

	protected abstract int setConentLayout();

	protected abstract void initView();

	protected abstract void processLogic();

	protected abstract void setOnClickListener();

	private void initTitleView() {
		title_btn_left = (Button) findViewById(R.id.title_btn_left);
		title_btn_right = (Button) findViewById(R.id.title_btn_right);
		title_tv_text = (TextView) findViewById(R.id.title_tv_text);
		
		title_btn_left.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				backEvent();
			}
		});

		showTitle();
	}
	
	protected void backEvent() {
		// Clears the shared static flag, finishes the activity and hides the soft keyboard.
		Constant.isGOFORXIAOFEI = "";
		finish();

		// 关闭软键盘
		KeyboardUtils.hideKeyboard(BaseTitleActivity.this);
	}

	private void showTitle() {
		switch (showTitleButton()) {
		case TITLE_LEFTVISIBLE:
			title_btn_left.setVisibility(View.VISIBLE);
			break;

		case TITLE_RIGHTBISIBLE:
			title_btn_right.setVisibility(View.VISIBLE);
			break;
		case TITLE_ALLVISIBLE:
			title_btn_right.setVisibility(View.VISIBLE);
			title_btn_left.setVisibility(View.VISIBLE);
			break;
		}
	}

	protected int showTitleButton() {
		return -1;
	}

	@Override
	public void onClick(View v) {

	}
	
	@Override
	public void onStartRequest(String threadName) {
		is_requesting = true;
		// A dialog is built only when enabled, none exists yet and this activity is on top of the
		// task. Exceptions thrown by show are swallowed.
		if (is_alert_request_dialog && mpDialog == null && isInLauncher()) {
			mpDialog = ProgressDialogUtil.show(this, tip, message);
			if (!mpDialog.isShowing()) {
				try {
					mpDialog.show();
				} catch (Exception e) {
				}
			}
		}
	}
	
	private boolean isInLauncher() {
		ActivityManager manager = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
		// Matches the top activity of the most recent task against this object's runtime class
		// name, so a subclass matches only its own name.
		String runningActivity = manager.getRunningTasks(1).get(0).topActivity
				.getClassName();
		return runningActivity.equals(this.getClass().getName());
	}
	
	public void cancelToast() {
		if(mToast != null) {
			mToast.cancel();
		}
	}
	@Override
	public void onBackPressed() {
		cancelToast();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		cancelToast();
		super.onDestroy();
	}

	@SuppressLint("NewApi") protected void alertToast(String text) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.bms_toastdesign,
				(ViewGroup) findViewById(R.id.rlToast));
		TextView text1 = (TextView) layout.findViewById(R.id.tv_tosat);
		text1.setAlpha(200F);
		text1.setText(text);
		// Both branches reset bottom gravity, a y offset of 100, a short duration and the new
		// view, so one Toast is reused with fresh text.
		if (mToast == null) {
			mToast = new Toast(BaseTitleActivity.this);
			mToast.setGravity(Gravity.BOTTOM, 0, 100);
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.setView(layout);
		} else {
			mToast.setGravity(Gravity.BOTTOM, 0, 100);
			mToast.setDuration(Toast.LENGTH_SHORT);
			mToast.setView(layout);
		}
		
		mToast.show();
	}

	//设置请求对话框的提示
	protected void setDialogTip(String dialog_tip, String dialog_message) {
		this.dialog_tip = dialog_tip;
		this.dialog_message = dialog_message;
	}
	
	@Override
	public void onFinish(boolean is_succeed, String respond, String threadName,
			int page) {

		// The dialog is closed on either outcome, and only a failure shows the network-error
		// toast.
		closeDialog();
		if (!is_succeed) {
			alertToast("网络出现异常，请设置后重试");
			return;
		}
		
	}

	@Override
	public void onCancel(String threadName) {
		
		// Cancels the stored request if one is set. The dialog and is_requesting are left
		// unchanged here.
		if (request != null) {
			request.cancel();
		}

	}

	@Override
	public void onScokedTimeOut(boolean is_timeout) {

		// Closes the dialog in both cases, and only a real timeout shows the timeout toast.
		closeDialog();
			
		if (is_timeout) {
			alertToast("连接超时");
		}

	}

	protected void openDialog() {
		is_requesting = true;
		try {
			// Unlike onStartRequest, this does not check the top activity. A non-null dialog
			// reference prevents a second dialog.
			if (is_alert_request_dialog && mpDialog == null) {
				mpDialog = ProgressDialogUtil.show(this, dialog_tip, dialog_message);
				if (!mpDialog.isShowing()) {
					mpDialog.show();
				}
			}
		} catch (Exception e) {
		}
	}

	protected void closeDialog() {
		// Dismisses only a showing dialog but always drops the reference, so the null checks in
		// openDialog and onStartRequest let the next request create a new one.
		if (mpDialog != null && mpDialog.isShowing()) {
			mpDialog.dismiss();
			mpDialog = null;
		}
		if (mpDialog != null) {
			mpDialog = null;
		}
		is_requesting = false;
	}
	
	/**
	 * Each typed lookup casts the result of findViewById, giving null for a missing id and
	 * ClassCastException for a view of another type.
	 */
	public TextView getTextView(int ID) {
		return (TextView) this.findViewById(ID);
	}
	
	public EditText getEditText(int ID) {
		return (EditText) this.findViewById(ID);
	}
	
	public ImageView getImageView(int ID) {
		return (ImageView) this.findViewById(ID);
	}

	public Button getButton(int ID) {
		return (Button) this.findViewById(ID);
	}
	
	public ImageButton getImageButton(int ID) {
		return (ImageButton) this.findViewById(ID);
	}
	
	public LinearLayout getLinearLayout(int ID) {
		return (LinearLayout) this.findViewById(ID);
	}
	
	public RelativeLayout getRelativeLayout(int ID) {
		return (RelativeLayout) this.findViewById(ID);
	}
	
	/**
	 * Returns the view without a cast.
	 */
	public View getView2(int ID) {
		return this.findViewById(ID);
	}
	
	public void tanchukuang(Context context) {
		// The dialog uses the passed context, but the settings intent is launched from this
		// activity. Its title is empty, and the negative listener does nothing itself.
		new StyledDialogBuilder(context)
				.build()
				.setTitle("")
				.setMessage(getResources().getString(R.string.shebeinonet))
				.setPositiveButton("设置", new OnClickListener() {

					@Override
					public void onClick(View v) {
						// 跳转到系统设置界面
						Intent intent = new Intent(Settings.ACTION_SETTINGS);
						startActivity(intent);
					}
				}).setNegativeButton("取消", new OnClickListener() {
					// 取消
					@Override
					public void onClick(View v) {
					}
				}).show();
	}

}
