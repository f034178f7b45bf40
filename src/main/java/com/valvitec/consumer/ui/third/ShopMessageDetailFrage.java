/*
 * Shows one shop message: the title, body and publish time arrive as intent extras, which are read
 * while the layout is inflated and placed into views in initView. The time extra is epoch seconds.
 * getStrTime formats it in Shanghai time, and initView cuts that text at fixed character positions
 * into a "yyyy-MM-dd HH:mm" label. getShopMessageById builds a signed detail request. Its reply
 * reaches onFinish, which can replace the title and body with fields parsed from the "datalist"
 * JSON string.
 */
package com.valvitec.consumer.ui.third;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valvitec.consumer.R;
import com.valvitec.consumer.base.BaseActivity;
import com.valvitec.consumer.bean.ShopMessage;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.util.Constant;
import com.valvitec.im.lib.util.Util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情
 * @ClassName ShopMessageDetailFrage
 */
public class ShopMessageDetailFrage extends BaseActivity{
	private Button btnBack;
	private TextView tvTitle,tvContentTitle,tvMessage,tvTime;
	private String strTitle="";
	private String strMsg="";
	private String time="";
	/**
	 * 消息Id*/
	private String id;
	private ShopMessage shopMessagelist=new ShopMessage();
	JSONObject jsonObjs,jsonObject2;
	String datalists;
	
	
	@Override
	protected View setConentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The extras are read here, before initView runs, because initView copies strTitle, strMsg
		// and time straight into the views.
		id = this.getIntent().getStringExtra("id");
		view = inflater.inflate(R.layout.activity_shopmessagedetail, container,
				false);
		strTitle=this.getIntent().getStringExtra("i1");
		strMsg=this.getIntent().getStringExtra("i2");
		time=this.getIntent().getStringExtra("i3");
		
		return view;
	}

	@Override
	protected void initView() {
		tvContentTitle = (TextView) view.findViewById(R.id.tvTitle);
		tvMessage = (TextView) view.findViewById(R.id.tvMessage);
		tvTime = (TextView) view.findViewById(R.id.tvTime);
		tvMessage.setText(strMsg);
		tvContentTitle.setText(strTitle);
		// The cut positions follow getStrTime's pattern: year 0-4, month 5-7 (after 年 at index 4),
		// day 8-10, hour 11-13 and minute 14-16, so the seconds are dropped. getStrTime runs once
		// per piece, five times in all, each time with a new formatter.
		tvTime.setText("发布日期: "+getStrTime(time).substring(0, 4)+"-"+getStrTime(time).substring(5, 7)+"-"+getStrTime(time).substring(8, 10)+" "+getStrTime(time).substring(11, 13)+":"
				+ getStrTime(time).substring(14, 16));
		
		tvTitle = (TextView) findViewById(R.id.title_tv_text);
		tvTitle.setText(getResources().getString(R.string.message_detail));
		btnBack = (Button) view.findViewById(R.id.title_btn_left);
		btnBack.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setOnClickListener() {
		btnBack.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}
	/**
	 * Converts epoch seconds to Shanghai local time text. The zone is set on the formatter
	 * only, so the process-wide default time zone is left as it is.
	 */
	public static String getStrTime(String time) {    
		TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
	    SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒");    
	    sdf.setTimeZone(tz);
		// Long.valueOf throws NumberFormatException for a null or non-numeric string. The seconds
		// value is multiplied by 1000 because Date takes milliseconds.
		long ltime=Long.valueOf(time);
	    String re_StrTime = sdf.format(new Date(ltime*1000L));
	    return re_StrTime;    
	}    
	
	private void getShopMessageById(){
		String interfaceid=Constant.interfaceid;
		String mTimeid=Constant.getCurrentTime();
		String key=Constant.key;
		// The key is only concatenated after interfaceid and the timestamp. Only the MD5 of the
		// whole string goes into the request, next to the plain interfaceid and timestamp.
		String sign=interfaceid+mTimeid+key;
		// Flag 0 is passed. onFinish handles the reply without checking the flag.
		request = HttpFactory.getShopMessageDetailRequest(this, this, id, interfaceid, mTimeid, Util.md5(sign), 0);
		request.setDebug(true);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onFinish(boolean success, String respond, String threadName,
			int flag) {
		super.onFinish(success, respond, threadName, flag);
		if (success) {
			try {
					jsonObjs=new JSONObject(respond);
					// "datalist" holds a JSON object as a string, so it is stored, read back and
					// parsed a second time. If the outer key is missing, the outer catch logs the
					// error and the views keep the values set from the extras.
					shopMessagelist.setDatalist(jsonObjs.getString("datalist"));
						datalists=shopMessagelist.getDatalist().toString();
				try {
					// If "title" or "message" is missing, the inner catch logs it. A title set
					// before the failure stays on screen.
					jsonObject2=new JSONObject(datalists);
					tvContentTitle.setText(jsonObject2.getString("title").toString());
					tvMessage.setText(jsonObject2.getString("message").toString());
				} catch (JSONException e) {
					e.printStackTrace();
				}

				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onFinish(success, respond, threadName, flag);
	}
}
