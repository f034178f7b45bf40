/*
 * An abstract base activity that builds its screen through a fixed sequence of subclass hooks and
 * drives a single loading dialog from HTTP callbacks. onCreate inflates the layout, then calls
 * initView, setOnClickListener and processLogic in that order, so views exist before listeners are
 * attached and logic runs last. A request start opens the dialog, and finish or timeout closes it,
 * through the shared mDialog and is_requesting fields. Typed lookup helpers cast findViewById
 * results, and tanchukuang offers a dialog that opens the system settings screen.
 */
package com.valvitec.consumer.base;

import com.valvitec.activity.AppManager;

import com.valvitec.consumer.baseui.activity.RootActivity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.consumer.R;
import com.valvitec.consumer.http.HttpCallback;
import com.valvitec.consumer.http.HttpRequest;
import com.valvitec.consumer.util.LoadingDialogUtil;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

/**
 * BaseActivity
 * 
 */
public abstract class BaseActivity extends RootActivity implements
		OnClickListener, HttpCallback {
	protected View view;
	protected Context context;
	protected HttpRequest request = null;

	protected String tip = "";
	protected String message = "正在努力的加载中,请稍等";

	protected boolean is_requesting = false;
	protected String threadName = "review";
	/**
	 * Set to false before a request to suppress the loading dialog; is_requesting is still updated
	 * either way.
	 */
	protected boolean is_alert_request_dialog = true;
	protected Dialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated with a null parent, and setContentView must run before initView
		// so that findViewById calls in subclasses can find the views.
		setContentView(this.setConentView(this.getLayoutInflater(), null,
				savedInstanceState));
		// Assigned before the hooks run so subclasses can use context inside initView,
		// setOnClickListener and processLogic.
		this.context = this;
		this.initView();
		this.setOnClickListener();
		this.processLogic();
	}

	protected abstract View setConentView(LayoutInflater layoutinflater,
			ViewGroup viewGroup, Bundle bundle);

	/**
	 * 设置监听
	 */
	protected abstract void setOnClickListener();

	/**
	 * 初始化所有view组件
	 */
	protected abstract void initView();

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onDestroy() {

		super.onDestroy();

	}

	/**
	 * 处理逻辑
	 */
	protected abstract void processLogic();

	// 以下方法和接口中定义的方法意义相同。

	protected void alertToast(String text) {
		Toast.makeText(getApplicationContext(), text, Toast.LENGTH_SHORT)
				.show();
	}

	public void onStartRequest(String threadName) {
		// Any exception while showing the dialog is swallowed inside openDialog.
		openDialog();
	}

	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		// Only closes the dialog; no failure message is shown here, whatever success is.
		closeDialog();
	}

	public void onCancel(String threadName) {

	}

	public void onScokedTimeOut(boolean result) {
		closeDialog();
	}

	protected void openDialog() {
		is_requesting = true;
		try {
			if (is_alert_request_dialog && mDialog == null) {

				mDialog = LoadingDialogUtil.show(BaseActivity.this, null);
				if (!mDialog.isShowing()) {
					mDialog.show();
				}
			}
		} catch (Exception e) {

		}

	}

	protected void closeDialog() {

		// A showing dialog is dismissed; one that exists but is hidden is dropped by the second
		// check, so mDialog ends null either way and openDialog will build a new one.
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

	/**
	 * 返回时候销毁并移除创建的activity
	 */
	public void finishCurrent() {
		AppManager.getInstance().removeActivity(this);
	}

	public TextView getTextView(int ID) {
		return (TextView) findViewById(ID);
	}

	public ImageView getImageView(int ID) {
		return (ImageView) findViewById(ID);
	}

	private RadioGroup getRadioGroup(int ID) {
		return (RadioGroup) findViewById(ID);
	}

	private RadioButton getRadioButton(int ID) {
		return (RadioButton) findViewById(ID);
	}

	public Button getButton(int ID) {
		return (Button) findViewById(ID);
	}

	public ImageButton getImageButton(int ID) {
		return (ImageButton) findViewById(ID);
	}

	public EditText getEditText(int ID) {
		// Unlike the other lookups, these three search inside the view field, which this class
		// never assigns, so a subclass must set view before calling them.
		return (EditText) view.findViewById(ID);
	}

	public ListView getListView(int ID) {
		return (ListView) view.findViewById(ID);
	}

	public GridView getGridView(int ID) {
		return (GridView) view.findViewById(ID);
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

	public WebView getWebView(int ID) {
		return (WebView) findViewById(ID);
	}

	public void tanchukuang(Context context) {
		// The title text comes from the shebeinonet string resource; the positive button opens the
		// system settings screen and the negative listener does nothing itself.
		new StyledDialogBuilder(context).build()
				.setTitle(getResources().getString(R.string.shebeinonet))
				.setPositiveButton("设置", new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 跳转到系统设置界面
						Intent intent = new Intent(
								android.provider.Settings.ACTION_SETTINGS);
						// Started from this activity rather than from the context argument.
						startActivity(intent);
					}
				}).setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).show();

	}
}
