/*
 * Feedback form. The text watcher enables the submit option only while the trimmed text is
 * non-empty, and onClick checks that and the network again before it builds a FeedbackRequestBean
 * and runs a FeedbackRequest with this activity as callback. Results arrive in onFinish, which
 * toasts and closes the screen, or in onRequestErr, which toasts the server message for every code
 * except -11.
 */
package com.valvitec.consumer.settings.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.shop.SignedRequest;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.activity.BaseActivity;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.settings.SettingsManager;
import com.valvitec.consumer.settings.protocol.FeedbackR;
import com.valvitec.consumer.settings.protocol.FeedbackRequest;
import com.valvitec.consumer.settings.protocol.FeedbackRequestBean;
import com.valvitec.integration.ServiceManager;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {
	
	private void handleError(int errorCode){
		
	}
	
	EditText contentEdit;
	
	private TextWatcher contentWatcher = new FeedbackTextWatcher(this);

	@Override
	protected void initView() {
		m_TitleTxt.setText("意见反馈");
		m_TitleOptionLayout.setVisibility(View.VISIBLE);
		m_TitleOptionBtn.setText("提交");
		m_TitleOptionBtn.setTextColor(getResources().getColor(R.color.titlebar_optionbtn_disable_color));
		contentEdit = (EditText) findViewById(R.id.feedback_content_et);
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_feedback, container, false);
	}

	@Override
	protected void setOnClickListener() {
		 m_TitleOptionLayout.setOnClickListener(this);
		 contentEdit.addTextChangedListener(contentWatcher);
	}

	@Override
	protected void processLogic() {
		// View.setOnClickListener makes a view clickable, so this disables submit only if it runs
		// after setOnClickListener.
		m_TitleOptionLayout.setClickable(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout_btn:

			com.umeng.analytics.MobclickAgent.onEvent(this, "my_set_feedback_back");
			break;
		case R.id.title_option_layout:
			com.umeng.analytics.MobclickAgent.onEvent(this, "my_set_feedback_commit");
			// The text is trimmed, so whitespace-only input counts as empty, the same rule as
			// FeedbackTextWatcher.
			String value = contentEdit.getText().toString().trim();
			if (TextUtils.isEmpty(value)) {
				ToastHelper.showToast(this, "请输入意见反馈内容", Toast.LENGTH_LONG);
				return;
			}
			if (!NetworkUtils.isNetworkAvailable(this)) {
				
				// Without a network the submit ends here; nothing is sent and no toast is shown.
				handleError(10101);
				return;
			}
			
			FeedbackRequestBean tFeedbackReqestB = new FeedbackRequestBean();
			tFeedbackReqestB.userid = SettingsManager.getInstance().getUserId();
			tFeedbackReqestB.content = value;
			
			SignedRequest sr = tFeedbackReqestB.fillter();
			if (sr.needSign) {
				// The name "feedback" and flag 0 become the request's tag and callback
				// identifiers; onFinish matches on that name.
				FeedbackRequest feedbackRequest = new FeedbackRequest(ServiceManager.getInstance().getRequestQueue(), this ,tFeedbackReqestB,
																															"feedback", 0);
				// run() only enqueues the Volley request, so the network work happens off this
				// thread and results arrive later through the callbacks.
				feedbackRequest.run();
			}
			break;
		}
	}

	/**
	 * 请求成功完成
	 */
	public void onFinish(String name, int flag, Object result) {
		super.onFinish(name, flag, result);
		if("feedback".equals(name)){
			FeedbackR feedbackR = (FeedbackR) result;
			ToastHelper.showToast(this, "反馈成功", Toast.LENGTH_LONG);
			finish();
		}
		
		
	}
	
	/**
	 * 请求错误
	 */
	public boolean onRequestErr(String name, int flag, int code, String msg) {
		super.onRequestErr(name, flag, code, msg);
		// -11 gets no toast because FeedbackRequest may answer that code with a re-login and a
		// retry.
		if(code == -11){
			
		}else{
			ToastHelper.showToast(this, msg, Toast.LENGTH_SHORT);
		}
		return false;
	}
}
