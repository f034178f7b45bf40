/*
 * Lets the user report wrong shop information by picking error types from a five-row list,
 * optionally choosing the header option shown above it, and typing a description. processLogic
 * fills errorInfos and binds the adapter. The header tap and item taps change selectedErrors, and
 * the title button's colour tracks whether there is anything to send. The title button builds a
 * "-"-joined string from selectedErrors and the description and submits it with the user and shop
 * ids. A type 1 result either closes the screen or shows the server's message.
 */
package com.valvitec.consumer.nearby.shopdetail.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.shop.SignedRequest;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseui.dialog.StyledDialogBuilder;
import com.valvitec.consumer.baseui.view.ListViewNoScroll;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.nearby.shopdetail.ShopDetailNavigator;
import com.valvitec.consumer.nearby.shopdetail.adapter.ErrorInfoAdapter;
import com.valvitec.consumer.nearby.shopdetail.bean.ErrorInfo;
import com.valvitec.consumer.nearby.shopdetail.protocol.ErrorInfoR;
import com.valvitec.consumer.nearby.shopdetail.protocol.ErrorInfoRequest;
import com.valvitec.consumer.nearby.shopdetail.protocol.ErrorInfoRequestBean;
import com.valvitec.integration.ServiceManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交商铺信息错误
 */
public class SubmitShopInfoErrorActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private String userId, shopId; // 用户id,店铺id
	/**
	 * Request type passed with the error report; onFinish acts only on type 1, which matches this
	 * value.
	 */
	private final int requestCode = 1;

	/**
	 * UI
	 */
	private RelativeLayout errorTypeLayout; // 选择错误类型容器
	private TextView selectedErrorText; // 已选择的错误类型
	private ImageView checkIcon; // 下拉显示错误icon
	private ListViewNoScroll errorList; // 错误类型列表
	private ErrorInfoAdapter errorAdapter; // 错误对象列表适配器
	EditText errorDescInput; // 错误描述
	TextView hintText;
	ScrollView contentScroll;
	/**
	 * Error names the user has picked, in pick order; buildErrorContent joins them for submission.
	 */
	ArrayList<String> selectedErrors = new ArrayList<String>(); // 已选择的错误列表

	/**
	 * True while the header option is not chosen. A header tap while true clears all picks and
	 * chooses the header text; a header tap while false unchooses it. Any list item tap sets it
	 * back to true.
	 */
	private Boolean expanded = true;
	/**
	 * The same list object is used throughout: buildErrorInfos appends to it and returns it, so
	 * the adapter built in processLogic sees each rebuild.
	 */
	private List<ErrorInfo> errorInfos = new ArrayList<ErrorInfo>();

	/************************************
	 * 编辑框焦点改变监听
	 ************************************/
	private View.OnFocusChangeListener focusListener = new SubmitShopInfoErrorFocusListener(this);
	private TextWatcher textWatcher = new SubmitShopInfoErrorTextWatcher(this);

	// ================================================================================================================
	// 公有方法
	// ================================================================================================================
	public List<ErrorInfo> buildErrorInfos() {
		// Appends five unchecked types to the existing errorInfos and returns that same list.
		// Starting from an empty list this gives exactly five rows.
		ErrorInfo errorInfo1 = new ErrorInfo("店铺错误", false);
		ErrorInfo errorInfo2 = new ErrorInfo("照片错误", false);
		ErrorInfo errorInfo3 = new ErrorInfo("位置错误", false);
		ErrorInfo errorInfo4 = new ErrorInfo("电话错误", false);
		ErrorInfo errorInfo5 = new ErrorInfo("商品信息错误", false);
		errorInfos.add(errorInfo1);
		errorInfos.add(errorInfo2);
		errorInfos.add(errorInfo3);
		errorInfos.add(errorInfo4);
		errorInfos.add(errorInfo5);
		return errorInfos;

	}

	/**
	 * 提交信息错误
	 */
	public void submitErrorInfo(String userid, String shopid, String errorcontent) {
		// Nothing happens without a network. If fillter reports no signing is needed, its body is
		// shown as a toast instead of sending; otherwise the request is queued with type 1.
		if (NetworkUtils.isNetworkAvailable(this)) {
			ErrorInfoRequestBean requestBean = new ErrorInfoRequestBean();
			requestBean.shopid = shopid;
			requestBean.userid = userid;
			requestBean.errorcontent = errorcontent;
			SignedRequest fillterRequset = requestBean.fillter();

			if (!fillterRequset.needSign) {
				ToastHelper.showToast(this, fillterRequset.body, Toast.LENGTH_SHORT);
			} else {
				new ErrorInfoRequest(ServiceManager.getInstance().getRequestQueue(), this, requestBean, "error",
						requestCode).run();
			}
		}
	}

	/**
	 * 获取提交的错误内容
	 */
	public String buildErrorContent() {
		// Joins each picked type, then the description if it is not blank after trimming, with "-"
		// between them, and drops the last "-". Picks 店铺错误 and 电话错误 with the description 门牌号 give
		// "店铺错误-电话错误-门牌号". No picks and a blank description give "". The description is appended
		// as typed, untrimmed.
		StringBuffer errorBuffer = new StringBuffer();
		int length = selectedErrors.size();

		for (int i = 0; i < length; i++) {
			errorBuffer.append(selectedErrors.get(i) + "-");
		}
		if (!TextUtils.isEmpty(errorDescInput.getText().toString().trim())) {
			errorBuffer.append(errorDescInput.getText() + "-");
		}
		String errorString = "";
		if (errorBuffer.length() > 1) {
			errorString = errorBuffer.toString().substring(0, errorBuffer.length() - 1);
		}
		return errorString;
	}

	/**
	 * 提交错误提示没有选择内容
	 */
	public void showNoSelectionDialog() {

		// The confirm button uses a listener that receives this activity.
		new StyledDialogBuilder(this).build().setMessage(getResources().getString(R.string.submit_error_no_selected))
				.setPositiveButton(getResources().getString(R.string.submit_error_dialog_confirm),
						new SubmitShopInfoErrorClickListener(this)).show();
	}

	// ================================================================================================================
	// 初始化方法
	// ================================================================================================================
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// 软键盘弹出时调整界面大小
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		view = inflater.inflate(R.layout.shopdetail_errorinfo, container, false);
		return view;
	}

	@Override
	protected void initView() {
		m_TitleTxt = (TextView) this.findViewById(R.id.head_title_txt);
		errorTypeLayout = (RelativeLayout) findViewById(R.id.submit_error_type_layout);
		selectedErrorText = ((TextView) findViewById(R.id.submit_error_selected_text));
		checkIcon = (ImageView) findViewById(R.id.submit_error_type_check_flag);
		errorList = (ListViewNoScroll) findViewById(R.id.submit_error_type_list);
		errorDescInput = (EditText) findViewById(R.id.submit_error_describe_editText);
		hintText = (TextView) findViewById(R.id.submit_error_describe_text);
		contentScroll = (ScrollView) findViewById(R.id.submit_error_scroll);

		errorDescInput.addTextChangedListener(textWatcher);

		// ---------------------------------
		// 1 标题
		// ---------------------------------
		m_TitleOptionLayout.setVisibility(View.VISIBLE);
		m_TitleTxt.setText("信息纠错");

		// ---------------------------------
		// 2 提交
		// ---------------------------------
		m_TitleOptionBtn.setText("提交");
		// Starts in grey, the colour used while there is nothing to submit; it turns red once
		// there is content.
		m_TitleOptionBtn.setTextColor(Color.rgb(0x7a, 0x7f, 0x81));

		// ---------------------------------
		// 3 获取Intent 用户/店铺id
		// ---------------------------------
		userId = ShopDetailNavigator.getInstance().getUserId();
		shopId = getIntent().getStringExtra("shopid");

	}

	@Override
	protected void setOnClickListener() {
		this.errorTypeLayout.setOnClickListener(this);
		this.errorList.setOnItemClickListener(this);
		this.m_TitleOptionLayout.setOnClickListener(this);
	}

	// ================================================================================================================
	// 实现生命周期方法
	// ================================================================================================================
	@Override
	public void onResume() {
		super.onResume();

		com.umeng.analytics.MobclickAgent.onPageStart("信息纠错");

		com.umeng.analytics.MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd("信息纠错");
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	// ================================================================================================================
	// 实现业务回调方法
	// ================================================================================================================
	@Override
	protected void processLogic() {
		// Builds the five rows and binds the adapter once; an existing adapter is not replaced.
		this.errorInfos = this.buildErrorInfos();
		if (this.errorAdapter == null) {
			errorAdapter = new ErrorInfoAdapter(this.context, this.errorInfos);
			errorList.setAdapter(this.errorAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_option_layout:
			com.umeng.analytics.MobclickAgent.onEvent(this, "shopDetail_errorRecovery_commit");
			// An empty result opens the no-selection dialog. Otherwise the content is built again
			// and sent with the stored user and shop ids.
			String errorString = buildErrorContent();
			if (errorString.length() != 0) {
				this.submitErrorInfo(this.userId, this.shopId, this.buildErrorContent());
			} else {
				showNoSelectionDialog();
			}
			break;
		case R.id.submit_error_type_layout:
			// Choosing the header clears all list picks and rebuilds the rows unchecked, shows the
			// check icon, turns the submit text red, and makes the header's text the only pick.
			// Unchoosing it removes that text and turns the submit text grey, even if a
			// description has been typed.
			if (expanded) {
				selectedErrors.clear();
				errorInfos.clear();
				errorInfos = this.buildErrorInfos();
				errorAdapter.notifyDataSetChanged();
				expanded = false;
				checkIcon.setVisibility(View.VISIBLE);
				m_TitleOptionBtn.setTextColor(this.getResources().getColor(R.color.text_color_red));
				selectedErrors.add(selectedErrorText.getText().toString());
			} else {
				expanded = true;
				checkIcon.setVisibility(View.INVISIBLE);
				m_TitleOptionBtn.setTextColor(Color.rgb(0x7a, 0x7f, 0x81));
				selectedErrors.remove(selectedErrorText.getText().toString());
			}
			break;
		case R.id.head_back_btn:// 返回
			// Only logs the back event here.
			com.umeng.analytics.MobclickAgent.onEvent(this, "shopDetail_errorRecovery_back");
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onRequestErr(String tag, int requestType, int requestErrCode, String obj) {
		super.onRequestErr(tag, requestType, requestErrCode, obj);
		if (requestErrCode != -11) {
			ToastHelper.showToast(this, obj, Toast.LENGTH_LONG);
		}
		return false;
	}

	@Override
	public void onFinish(String tag, int requestType, Object obj) {
		super.onFinish(tag, requestType, obj);
		switch (requestType) {
		case 1:
			ErrorInfoR infoR = (ErrorInfoR) obj;
			// Server code 1 counts as success: a toast is shown and the screen closes. Any other
			// code shows the server's message and keeps the form open for another try.
			if (1 == infoR.getCode()) {
				ToastHelper.showToast(this, "提交成功", Toast.LENGTH_SHORT);
				this.finish();
			} else {
				ToastHelper.showToast(this, infoR.getMsg(), Toast.LENGTH_SHORT);
			}
			break;
		default:
			break;
		}

	}

	/*******************************************************************************************************************
	 * 实现OnItemClickListener
	 ******************************************************************************************************************/
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Any item tap unchooses the header: the flag returns to true and the icon hides, so the
		// next header tap clears all picks.
		expanded = true;
		checkIcon.setVisibility(View.INVISIBLE);
		ErrorInfo errorInfo = errorInfos.get(position);
		// Toggles the tapped row's check state and adds or removes its name in selectedErrors;
		// tapping a checked row removes it.
		if (errorInfo.getIsCheck()) {
			errorInfo.setIsCheck(false);
			String error = errorInfo.getError();
			this.selectedErrors.remove(errorInfo.getError());
		} else {
			errorInfo.setIsCheck(true);
			String error = errorInfo.getError();
			this.selectedErrors.add(errorInfo.getError());
		}
		// If "商户不存在" is among the picks it is dropped, so it cannot be sent together with item
		// picks.
		if (selectedErrors.contains("商户不存在")) {
			selectedErrors.remove("商户不存在");
		}
		// The submit text is red when buildErrorContent is non-empty, which counts the description
		// too, and grey otherwise.
		if (this.buildErrorContent().length() > 0) {
			m_TitleOptionBtn.setTextColor(this.getResources().getColor(R.color.text_color_red));
		} else {
			m_TitleOptionBtn.setTextColor(Color.rgb(0x7a, 0x7f, 0x81));
		}
		errorAdapter.notifyDataSetChanged();

	}

}
