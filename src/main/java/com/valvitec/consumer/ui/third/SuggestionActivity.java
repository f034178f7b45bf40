/*
 * Feedback form: a watcher shows how many characters are left of 200 as the user types. Submit
 * sends the trimmed text with the stored user id once a connection check passes. A reply with code
 * "1" shows a success toast and closes the page. Any other code shows the server's "msg" and keeps
 * the page open.
 */
package com.valvitec.consumer.ui.third;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean2.request.SuggestRequest;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.CheckWebConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 * @ClassName SuggestionActivity
 * 
 */
public class SuggestionActivity extends BaseActivity {

	private EditText et_content;
	private Button btn_Submit;
	private Button title_btn_back;
	private TextView title_tv_text,tv_shengyuciyu;
	private String uploadTitle = "";
	JSONObject jsonObjs;
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.activity_suggestion,
				container, false);
		return view;
	}

	@Override
	protected void initView() {
		title_btn_back=(Button) view.findViewById(R.id.title_btn_left);
		title_tv_text=(TextView) findViewById(R.id.title_tv_text);
		title_tv_text.setText("意见反馈");
		title_btn_back.setVisibility(View.VISIBLE);
		et_content=(EditText) view.findViewById(R.id.et_suggestion);
		btn_Submit=(Button) view.findViewById(R.id.btn_Submit);
		tv_shengyuciyu=(TextView) findViewById(R.id.tv_maxNumber);
		et_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 显示剩余可输入字数
				uploadTitle = et_content.getText().toString();
				// The count uses the full untrimmed text and is not clamped. 15 characters show
				// 185, and 205 characters would show -5.
				tv_shengyuciyu.setText("你还可以输入" + (200 - uploadTitle.length()) + "个字");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}

	@Override
	protected void setOnClickListener() {
		title_btn_back.setOnClickListener(this);
		btn_Submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		case R.id.btn_Submit:
			// The text is trimmed, so input made only of whitespace counts as empty and gets the
			// prompt instead of a request.
			String FeedBack=et_content.getText().toString().trim();
			if ("".equals(FeedBack)) {
				alertToast("请输入意见反馈内容");
			} else {
					// When the check fails, the base class's tanchukuang runs and no request is
					// built.
					if(!CheckWebConnection.getInstance(this).checkConnection()){
							tanchukuang(this);
					}else{
						SuggestRequest suggest= new SuggestRequest();
								// The user id is the value the application stores under
								// "myuserid". The request is sent with flag 0.
								suggest.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
								suggest.setContent(FeedBack);
								request = HttpFactory.feedBackRequest(this, this, suggest, "", 0);
								request.setDebug(true);
					}
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("意见反馈"); // 统计页面
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("意见反馈");
		MobclickAgent.onPause(this);
	}
	@Override
	protected void processLogic() {
		
	}
	
	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		if (success) {
			try {
				jsonObjs=new JSONObject(respond);
				// The code is compared as the string "1". A reply missing "code" or "msg" throws
				// JSONException, which is logged, and the page stays open.
				if (jsonObjs.getString("code").toString().equals("1")) {
					alertToast("反馈成功");
					finish();
				} else {
					alertToast(jsonObjs.getString("msg").toString());
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onFinish(success, respond, threadName, flag);
	}

}
