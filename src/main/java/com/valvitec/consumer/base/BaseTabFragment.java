/*
 * An abstract fragment base that builds its view through subclass hooks, then looks up shared
 * title widgets and reports HTTP request progress with one loading dialog. onCreateView stores the
 * inflated root in view, which initTopTitle2 and every get lookup search, so those work only after
 * setConentView has returned it. Request start and openDialog create the dialog from the host
 * activity, while finish and timeout close it and show a toast on failure. readSp and writeSp read
 * and set one boolean flag in the MyApplication store.
 */
package com.valvitec.consumer.base;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.http.HttpCallback;
import com.valvitec.consumer.http.HttpRequest;
import com.valvitec.consumer.util.LoadingDialogUtil;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;

/**
 * BaseTabFragment
 * 
 */
@SuppressLint("NewApi")
public abstract class BaseTabFragment extends Fragment implements
		OnClickListener, HttpCallback {

	protected View view = null;

	protected HttpRequest request = null;

	protected String tip = "";
	protected String message = "正在努力的加载中,请稍等";

	protected boolean is_requesting = false;
	protected String threadName = "review";
	protected boolean is_alert_request_dialog = true;

	protected Dialog mDialog;

	protected TextView tv_title_name, title_tv_text;
	protected Button title_btn_left, title_btn_right;
	protected RelativeLayout ivMap;

	@Override
	public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup,
			Bundle bundle) {

		// The parent call runs only when restoring saved state and its return value is discarded;
		// the fragment returns its own inflated view in every case.
		if (bundle != null) {
			super.onCreateView(layoutinflater, viewgroup, bundle);
		}
		this.view = setConentView(layoutinflater, viewgroup, bundle);
		this.initView();
		// Runs after initView and before setOnClickListener, so listeners can use tv_title_name
		// and ivMap; either stays null if the layout lacks that id.
		initTopTitle2();
		this.setOnClickListener();
		this.processLogic();

		return view;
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

	private void initTopTitle2() {
		tv_title_name = (TextView) view.findViewById(R.id.tv_title_name);

		ivMap = (RelativeLayout) view.findViewById(R.id.ivMap);

	}

	/**
	 * 处理逻辑
	 */
	protected abstract void processLogic();

	// 以下Get系列方法中整合了一些信息

	public TextView getTextView(int ID) {
		return (TextView) view.findViewById(ID);
	}

	public Button getButton(int ID) {
		return (Button) view.findViewById(ID);
	}

	public ImageView getImageView(int ID) {
		return (ImageView) view.findViewById(ID);
	}

	public EditText getEditText(int ID) {
		return (EditText) view.findViewById(ID);
	}

	public ListView getListView(int ID) {
		return (ListView) view.findViewById(ID);
	}

	public GridView getGridView(int ID) {
		return (GridView) view.findViewById(ID);
	}

	public RadioButton getRadioButton(int ID) {
		return (RadioButton) view.findViewById(ID);
	}

	public LinearLayout getLinearLayout(int ID) {
		return (LinearLayout) view.findViewById(ID);
	}

	public RelativeLayout getRelativeLayout(int ID) {
		return (RelativeLayout) view.findViewById(ID);
	}

	protected void setTitleText(String titleName) {
		// title_tv_text is not assigned anywhere in this class, so a subclass must set it before
		// this is called.
		title_tv_text.setText(titleName);
	}

	protected void alertToast(String text) {
		try {

			// getActivity returns null once the fragment is detached; the catch drops the toast in
			// that case instead of letting the exception escape.
			Toast.makeText(getActivity().getApplicationContext(), text,
					Toast.LENGTH_SHORT).show();
		} catch (Exception e) {

		}

	}

	public void onStartRequest(String threadName) {
		is_requesting = true;
		if (is_alert_request_dialog && mDialog == null) {

			mDialog = LoadingDialogUtil.show(getActivity(), null);
			// The extra null check means a null result from LoadingDialogUtil is skipped, and a
			// failure inside show is swallowed.
			if (mDialog != null && !mDialog.isShowing()) {
				try {
					mDialog.show();
				} catch (Exception e) {
				}
			}
		}

	}

	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		closeDialog();
		if (!success) {
			// Any failed request shows a toast; success just closes the dialog.
			alertToast("网络错误");
		}

	}

	public void onCancel(String threadName) {
		// Cancels only if a subclass stored a request in this field.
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

				mDialog = LoadingDialogUtil.show(getActivity(),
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
		// check, so mDialog ends null and the next request creates a new dialog.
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

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	public void tanchukuang(Context context) {
		new StyledDialogBuilder(context)
				.build()
				.setTitle(
						context.getResources()
								.getString(R.string.shebeinonet))
				.setPositiveButton("设置", new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 跳转到系统设置界面
						Intent intent = new Intent(
								android.provider.Settings.ACTION_SETTINGS);
						// Started through the fragment, not through the context argument.
						startActivity(intent);
					}
				}).setNegativeButton("取消", new OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				}).show();

	}

	// 读
	public boolean readSp() {

		// Reads the boolean stored under the key guanggao; writeSp is the only code here that sets
		// it, and it sets it to true.
		return MyApplication.getInstance().getBooleanValue("guanggao");

	}

	@Override
	public void onDestroy() {

		super.onDestroy();

	}

	// 写
	public void writeSp() {

		MyApplication.getInstance().saveValue("guanggao", true);

	}
}
