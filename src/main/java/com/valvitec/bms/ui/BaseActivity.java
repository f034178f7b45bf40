/*
 * Base screen for activities that build their own content view, wire a shared title bar and report
 * HTTP request progress. onCreate runs a fixed sequence: the subclass builds the layout, the title
 * bar is wired, and then the subclass sets up its views, binds listeners and starts its work. The
 * HttpCallback methods, openDialog and closeDialog share one progress dialog and the is_requesting
 * flag. A single reusable Toast shows short messages and is cancelled on back press and on
 * destroy.
 */
package com.valvitec.bms.ui;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.consumer.http.HttpCallback;
import com.valvitec.consumer.http.HttpRequest;
import com.valvitec.bms.util.Constant;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.RootActivity;
import com.valvitec.datetime.KeyboardUtils;
import com.valvitec.consumer.util.ProgressDialogUtil;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

/**
 * Activity基类
 */
public abstract class BaseActivity extends RootActivity implements OnClickListener,
		HttpCallback {
	/**
	 * A subclass returns one of these from showTitleButton. showTitle acts only on 1, 2 and 3, so
	 * TITLE_ALLGONE (0) changes nothing and both buttons keep the visibility set in the layout.
	 */
	protected static final int TITLE_ALLGONE = 0;
	protected static final int TITLE_LEFTVISIBLE = 1;
	protected static final int TITLE_RIGHTBISIBLE = 2;
	protected static final int TITLE_ALLVISIBLE = 3;
	protected Button title_btn_left, title_btn_right;
	protected TextView title_tv_text;
	/**
	 * This is assigned only after setContentView in onCreate, so it is still null while
	 * setConentView runs.
	 */
	protected Context context;
	protected View view;

	/**
	 * One Toast is kept per activity: alertToast reuses it, and cancelToast clears it on back
	 * press and on destroy.
	 */
	private Toast mToast;

	/**
	 * 请求
	 */
	protected ProgressDialog mpDialog;
	protected HttpRequest request = null;
	/**
	 * Set true by onStartRequest and openDialog, and reset only by closeDialog.
	 */
	protected boolean is_requesting = false; // 正在请求
	protected String threadName = "review"; // 标志请求
	protected boolean is_alert_request_dialog = true; // 是否显示请求窗口
	/**
	 * These are the title and body passed to ProgressDialogUtil.show in both onStartRequest and
	 * openDialog.
	 */
	protected String tip = "", message = "正在努力的加载中,请稍等";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The subclass gets a null container. Its layout must contain title_btn_left,
		// title_btn_right and title_tv_text, because initTitleView looks them up and puts a
		// listener on the left button straight away.
		setContentView(setConentView(getLayoutInflater(), null, savedInstanceState));
		context = this;
		// Title views are ready before initView, so subclasses may use them there, and listeners
		// are bound before processLogic starts any work.
		initTitleView();
		initView();
		setOnClickListener();
		processLogic();
	}

	protected abstract View setConentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState);

	/**
	 * 初始化View控件
	 */
	protected abstract void initView();

	/**
	 * 绑定监听器
	 */
	protected abstract void setOnClickListener();

	/**
	 * 初始化Title标题
	 */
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

	/**
	 * 处理返回事件
	 */
	protected void backEvent() {
		// Clears the shared static flag, finishes the activity and hides the soft keyboard.
		Constant.isGOFORXIAOFEI = "";
		finish();

		// 关闭软键盘
		KeyboardUtils.hideKeyboard(BaseActivity.this);
	}

	protected int showTitleButton() {
		// The default -1 matches no case in showTitle, so the layout alone decides whether the
		// buttons are visible.
		return -1;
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

	/**
	 * 处理业务
	 */
	protected abstract void processLogic();

	/**
	 * 监听事件
	 */
	@Override
	public void onClick(View v) {
	}

	@SuppressLint("NewApi") protected void alertToast(String text) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.bms_toastdesign,
				(ViewGroup) findViewById(R.id.rlToast));
		TextView text1 = (TextView) layout.findViewById(R.id.tv_tosat);

		text1.setAlpha(200F);
		text1.setText(text);
		// Both branches reapply bottom gravity with a y offset of 100, a short duration and the
		// newly inflated view, so repeated calls reuse the same Toast with new text.
		if (mToast == null) {
			mToast = new Toast(BaseActivity.this);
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

	/**
	 * 请求相关
	 */
	@Override
	public void onStartRequest(String threadName) {
		is_requesting = true;
		// A dialog is built only when dialogs are enabled, none exists yet and isInLauncher
		// reports this activity on top. Exceptions thrown by show are ignored.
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
		ActivityManager manager = (ActivityManager) this
				.getSystemService(ACTIVITY_SERVICE);
		// Compares the top activity of the most recent running task with this object's runtime
		// class name, so each subclass matches only itself.
		String runningActivity = manager.getRunningTasks(1).get(0).topActivity
				.getClassName();
		return runningActivity.equals(this.getClass().getName());
	}

	@Override
	public void onFinish(boolean is_succeed, String respond, String threadName,
			int page) {

		// The dialog is closed on either outcome. On failure a network-error toast is shown, and
		// the success path does nothing here.
		closeDialog();

		if (!is_succeed) {
			alertToast("网络出现异常，请设置后重试");
			return;
		}

	}

	@Override
	public void onCancel(String threadName) {
	}

	@Override
	public void onScokedTimeOut(boolean is_timeout) {

		// The dialog closes whether or not a timeout occurred, and only a timeout shows the toast.
		closeDialog();

		if (is_timeout) {
			alertToast("连接超时");
		}

	}

	protected void openDialog() {
		is_requesting = true;
		try {
			// Unlike onStartRequest, this does not check the top activity. An existing dialog
			// reference blocks a second dialog.
			if (is_alert_request_dialog && mpDialog == null) {
				mpDialog = ProgressDialogUtil.show(this, tip, message);
				if (!mpDialog.isShowing()) {
					mpDialog.show();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void closeDialog() {
		// A dialog is dismissed only if it is showing, but the reference is dropped either way.
		// The null checks in openDialog and onStartRequest can then build a fresh dialog next
		// time.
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
	 * Each typed lookup casts the result of findViewById. It returns null for an id that is not in
	 * the layout and throws ClassCastException if the view has another type.
	 */
	public TextView getTextView(int ID) {
		return (TextView) this.findViewById(ID);
	}

	public Button getButton(int ID) {
		return (Button) this.findViewById(ID);
	}

	public RelativeLayout getRelativeLayout(int ID) {
		return (RelativeLayout) this.findViewById(ID);
	}

	public ImageView getImageView(int ID) {
		return (ImageView) this.findViewById(ID);
	}

	public FrameLayout getFrameLayout(int ID) {
		return (FrameLayout) this.findViewById(ID);
	}

	public EditText getEditText(int ID) {
		return (EditText) this.findViewById(ID);
	}

	public void tanchukuang(Context context) {
		// The dialog is built on the passed context, but the settings intent is started from this
		// activity. The title is empty, and the negative button's listener does nothing itself.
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

	public void cancelToast() {
		if (mToast != null) {
			mToast.cancel();
		}
	}

	@Override
	public void onBackPressed() {
		// Cancelling the toast first keeps a queued message from lingering after the activity
		// goes.
		cancelToast();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		cancelToast();
		super.onDestroy();
	}
}
