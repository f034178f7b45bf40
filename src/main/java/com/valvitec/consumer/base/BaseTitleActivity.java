/*
 * An abstract base activity for screens with a shared title bar holding a left button, a right
 * button and title text. onCreate sets the layout from a resource id, stores the launching Intent
 * and then calls initTitleView, getIntentData, initView, setOnClickListener and processLogic in
 * that order, so intent data is read before views are set up. The left button runs backEvent, and
 * subclasses choose which title buttons to reveal by overriding showTitleButton. HTTP callbacks
 * share one loading dialog through mDialog and is_requesting, and typed helpers cast findViewById
 * results.
 */
package com.valvitec.consumer.base;

import com.valvitec.consumer.baseui.activity.RootActivity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.consumer.R;
import com.valvitec.consumer.http.HttpCallback;
import com.valvitec.consumer.http.HttpRequest;
import com.valvitec.consumer.util.Constant;
import com.valvitec.datetime.KeyboardUtils;
import com.valvitec.consumer.util.LoadingDialogUtil;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

/**
 * 这个activity的父类
 * 
 */
public abstract class BaseTitleActivity extends RootActivity implements
		OnClickListener, HttpCallback {
	protected Intent mGetIntent;

	protected HttpRequest request = null;

	protected Context context;

	protected TextView title_tv_text;

	protected Button title_btn_left, title_btn_right;

	protected boolean is_requesting = false;
	protected String threadName = "review";
	protected boolean is_alert_request_dialog = true;

	protected Dialog mDialog;

	protected static final int TITLE_ALLGONE = 0;
	protected static final int TITLE_LEFTVISIBLE = 1;
	protected static final int TITLE_RIGHTBISIBLE = 2;
	/**
	 * Return values for showTitleButton; showTitle acts on 1, 2 and 3 only.
	 */
	protected static final int TITLE_ALLVISIBLE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before initTitleView, whose findViewById calls need the layout to contain the
		// three title ids; a missing left button makes its setOnClickListener call throw.
		this.setContentView(setConentLayout());

		this.mGetIntent = getIntent();
		this.context = this;
		this.initTitleView();
		this.getIntentData();
		this.initView();
		this.setOnClickListener();
		this.processLogic();
	}

	/**
	 * 设置资源布局
	 * 
	 * @return
	 */
	protected abstract int setConentLayout();

	/**
	 * 设置监听
	 */
	protected abstract void setOnClickListener();

	/**
	 * 初始化所有view组件
	 */
	protected abstract void initView();

	/**
	 * 处理逻辑
	 */
	protected abstract void processLogic();

	/**
	 * 处理从上一个Activity传来的intent
	 */
	protected void getIntentData() {

	}

	/**
	 * 初始化标题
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

	protected void backEvent() {
		// Clears the shared Constant.isGOFORXIAOFEI value before the screen is finished and the
		// keyboard hidden.
		Constant.isGOFORXIAOFEI = "";
		finish();

		KeyboardUtils.hideKeyboard(this);
	}

	// 覆盖标题所需要的信息
	private void showTitle() {
		// Only shows buttons and never hides them: the default -1 and TITLE_ALLGONE match no case,
		// so the layout's own visibility stays. For example, returning 2 makes just the right
		// button visible.
		switch (showTitleButton()) {
		case TITLE_LEFTVISIBLE: {
			title_btn_left.setVisibility(View.VISIBLE);
		}
			break;
		case TITLE_RIGHTBISIBLE: {
			title_btn_right.setVisibility(View.VISIBLE);
		}
			break;
		case TITLE_ALLVISIBLE: {
			title_btn_right.setVisibility(View.VISIBLE);
			title_btn_left.setVisibility(View.VISIBLE);

		}
			break;

		}

	}

	/**
	 * 显示覆盖标题布局所需要的方式
	 * 
	 * @return
	 */
	protected int showTitleButton() {
		// Subclasses override this to return one of the TITLE_ constants.
		return -1;
	}

	// 点击事件
	@Override
	public void onClick(View v) {

	}

	// 以下方法和接口中定义的方法意义相同。
	public void onStartRequest(String threadName) {
		is_requesting = true;
		if (is_alert_request_dialog && mDialog == null) {

			mDialog = LoadingDialogUtil.show(BaseTitleActivity.this,
					null);
			if (!mDialog.isShowing()) {
				try {
					mDialog.show();
				} catch (Exception e) {
				}

			}
		}

	}

	protected void alertToast(String text) {
		try {

			Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT)
					.show();
		} catch (Exception e) {
		}
	}

	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		// Closes the dialog with no toast on failure, whereas a timeout with result true shows
		// one.
		closeDialog();

	}

	public void onCancel(String threadName) {
		// Cancels only if a subclass stored a request in the request field.
		if (request != null) {
			request.cancel();
		}
	}

	public void onScokedTimeOut(boolean result) {
		closeDialog();
		if (result) {
			alertToast("连接超时");
		}

	}

	protected void openDialog() {
		is_requesting = true;
		try {
			// Any exception while creating or showing the dialog is swallowed, leaving
			// is_requesting true.
			if (is_alert_request_dialog && mDialog == null) {

				mDialog = LoadingDialogUtil.show(BaseTitleActivity.this,
						null);
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}
		} catch (Exception e) {

		}

	}

	protected void closeDialog() {

		// A showing dialog is dismissed; one that exists but is hidden is dropped by the second
		// check, so mDialog ends null and a later request builds a fresh dialog.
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

	public void tanchukuang(Context context) {
		new StyledDialogBuilder(context)
				.build()
				.setMessage(getResources().getString(R.string.shebeinonet))
				.setPositiveButton("设置", new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 设置界面
						Intent intent = new Intent(
								android.provider.Settings.ACTION_SETTINGS);
						// Launched from this activity, not from the context parameter.
						startActivity(intent);
					}
				}).setNegativeButton("取消", new OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				}).show();

	}

	public TextView getTextView(int ID) {
		// Each lookup searches the activity's content view and returns null for an absent id; an
		// id of a different widget type throws ClassCastException at the cast.
		return (TextView) findViewById(ID);
	}

	public EditText getEditText(int ID) {
		return (EditText) findViewById(ID);
	}

	public ImageView getImageView(int ID) {
		return (ImageView) findViewById(ID);
	}

	public Button getButton(int ID) {
		return (Button) findViewById(ID);
	}

	public ImageButton getImageButton(int ID) {
		return (ImageButton) findViewById(ID);
	}

	public LinearLayout getLinearLayout(int ID) {
		return (LinearLayout) findViewById(ID);
	}

	public RelativeLayout getRelativeLayout(int ID) {
		return (RelativeLayout) findViewById(ID);
	}

	public View getView2(int ID) {
		return findViewById(ID);
	}
}
