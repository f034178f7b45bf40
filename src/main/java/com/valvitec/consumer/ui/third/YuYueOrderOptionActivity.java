/*
 * Shows an order-operations menu whose state comes from intent extras: order id, type id, and the
 * difference, overdue, status and reservation flags. initView uses the flags to show or hide the
 * menu button and to enable or disable the cancel button. Each click first checks the connection.
 * When the isyuyue flag is "0", the menu button opens the order details and the cancel button
 * sends a cancel request with flag 4101. On a code of "1", onFinish shows the message, closes the
 * screen and sets Constant.isQXDDCHENGGONG to "1".
 */
package com.valvitec.consumer.ui.third;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseTitleActivity;
import com.valvitec.consumer.bean2.request.CaidanRequest;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.ui.common.UIHelper;
import com.valvitec.consumer.util.CheckWebConnection;
import com.valvitec.consumer.util.Constant;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约订单的二级菜单，取消订单
 */
public class YuYueOrderOptionActivity extends BaseTitleActivity {

	private TextView title_tv_text;
	private Button btnCD, btnQXDD;
	private String orderid = "",big_type_id = "",
			difference = "",overdue = "", statue = "",isyuyue = "";

	@Override
	protected int setConentLayout() {
		return R.layout.activity_orderoption;
	}

	@Override
	protected void initView() {
		// Extras i1, i2 and i9–i12 are read by key. isyuyue must always be present, and statue
		// must be present whenever overdue is not "0", because equals is called on them directly.
		orderid = getIntent().getStringExtra("i1");
		big_type_id = getIntent().getStringExtra("i2");

		difference = getIntent().getStringExtra("i9");
		overdue = getIntent().getStringExtra("i10");
		statue = getIntent().getStringExtra("i11");
		isyuyue = getIntent().getStringExtra("i12");

		btnCD = (Button) findViewById(R.id.btn_orderoption_cd);
		btnQXDD = (Button) findViewById(R.id.btn_orderoption_cancleorder);
		title_tv_text = (TextView) findViewById(R.id.title_tv_text);
		title_tv_text.setText("订单操作");
		
		// The menu button is shown when isyuyue is "1". Otherwise it is shown only when difference
		// is "1", and stays INVISIBLE, keeping its space, when it is not.
		if(isyuyue.equals("1")){
			btnCD.setVisibility(View.VISIBLE);
		}else{
			if("1".equals(difference)){
				btnCD.setVisibility(View.VISIBLE);
			}else{
				btnCD.setVisibility(View.INVISIBLE);
			}
		}
		
		// Cancel stays enabled only when overdue is not "0" and statue is "0". For example,
		// overdue "1" with statue "2" greys it out, and overdue "0" greys it out whatever the
		// status.
		if("0".equals(overdue)){
			btnQXDD.setBackgroundResource(R.drawable.wanchengkuang);
			btnQXDD.setEnabled(false);
		}else{
			if(statue.equals("0")){
				
			}else{
				btnQXDD.setBackgroundResource(R.drawable.wanchengkuang);
				btnQXDD.setEnabled(false);
			}
			
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("订单操作"); //统计页面
	    MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("订单操作"); 
	    MobclickAgent.onPause(this);

	}

	@Override
	protected void setOnClickListener() {
		btnCD.setOnClickListener(this);
		btnQXDD.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		CaidanRequest sRequest;

		switch (v.getId()) {
		case R.id.btn_orderoption_cd:
			// With no connection, the shared tanchukuang prompt is shown instead of acting.
			if(!CheckWebConnection.getInstance(YuYueOrderOptionActivity.this).checkConnection()){
				tanchukuang(YuYueOrderOptionActivity.this);
			}else{
				// Both buttons act only when isyuyue is "0". A tap with isyuyue "1" does nothing
				// after the connection check.
				if(isyuyue.equals("0")){
					UIHelper.showCaidanDetailActivity(this, orderid,big_type_id, big_type_id);
				}
			}
			break;
		case R.id.btn_orderoption_cancleorder:
			if(!CheckWebConnection.getInstance(YuYueOrderOptionActivity.this).checkConnection()){
				tanchukuang(YuYueOrderOptionActivity.this);
			}else{
				if(isyuyue.equals("0")){
					sRequest = new CaidanRequest();
					sRequest.setOrderid(orderid);
					// The user id is read from the persisted "myuserid" value, not from the
					// intent.
					sRequest.setUserid(MyApplication.getInstance().getStrValue("myuserid"));
					request = HttpFactory.qxdd(YuYueOrderOptionActivity.this, this, sRequest,
							"", 4101);
					request.setDebug(true);
				}
			}
			break;
		}

	}
	
	@Override
	public void onFinish(boolean success, String respond, String threadName, int flag) {
		String resp;
		JSONObject jo;
		
		switch (flag) {
			
			// The response code is read as a string. A JSON error shows "数据解析失败", and
			// super.onFinish runs afterwards for every flag.
			case 4101 :
				try {
					jo = new JSONObject(respond);
					resp = jo.getString("code");
					if (resp.equals("1")) {
						alertToast(jo.getString("msg"));
						finish();
						// finish() does not stop this method, so the global success flag is still
						// set after the screen has been asked to close.
						Constant.isQXDDCHENGGONG = "1";
					}else{
						alertToast(jo.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					alertToast("数据解析失败");
				}
				break;
		}
		super.onFinish(success, respond, threadName, flag);
	}
}
