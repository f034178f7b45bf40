/*
 * Demo screen that sends a login request when its button is pressed, and shows the outcome or the
 * error in a Toast.
 */
package com.valvitec.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.valvitec.shop.RequestCallback;
import com.valvitec.shop.SignedRequest;
import com.valvitec.consumer.R;

public class TestActivity extends Activity implements View.OnClickListener,
		RequestCallback {

	Button loginButton;
	RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_activity);
		loginButton = (Button) findViewById(R.id.login_btn);
		loginButton.setOnClickListener(this);
		// The queue is built from the application context; onDestroy stops it.
		requestQueue = Volley.newRequestQueue(getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		requestQueue.stop();
		super.onDestroy();
	}

	/**
	 * Cancels by the "login" tag, which is the tag onClick passes to LoginRequest2.
	 */
	public void onCancelRequest() {
		requestQueue.cancelAll("login");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			LoginParams params = new LoginParams();
			params.username = "13800000000";
			params.password = "password_placeholder";
			SignedRequest signedRequest = params.validate();
			// When needSign is false, the body text is shown as a Toast and nothing is sent;
			// otherwise a request with tag "login" and id 0 is executed.
			if (!signedRequest.needSign) {
				if (signedRequest.url.equals("username")) {
					
				}
				Toast.makeText(this.getApplicationContext(), signedRequest.body, Toast.LENGTH_LONG).show();
				break;
			} else {
				LoginRequest2 request = new LoginRequest2(requestQueue, this,
						params, "login", 0);
				request.execute();
			}
			break;
		}
	}

	@Override
	public void onFinish(String requestTag, int requestId, Object responseObj) {
		// The tag decides how responseObj is cast; "login" replies carry a LoginResponse.
		if(requestTag.equals("login")){
			LoginResponse response = (LoginResponse) responseObj;
			Toast.makeText(this.getApplicationContext(),  "用户名" + response.getUserInfo().getNickname(), Toast.LENGTH_LONG).show();
		}

	}

	
	@Override
	public boolean onRequestErr(String requestTag, int requestId, int errorCode,
			String errorMsg) {
		// Code -11 gets a fixed network notice in place of the server message.
		if (errorCode == -11)
			Toast.makeText(this.getApplicationContext(), "网络异常,请稍后重试!", Toast.LENGTH_LONG).show();
		else
			Toast.makeText(this.getApplicationContext(), errorMsg, Toast.LENGTH_LONG).show();
		// Always returns false after showing the message.
		return false;
	}

	@Override
	public void onStartRequest(String requestTag, int requestId) {

	}
  

}
