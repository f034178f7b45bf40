/*
 * Keeps the local open-city table filled. getOpenCityListOfServer asks the server for the city
 * list with request flag 2. onFinish replaces the table with the reply and records the fetch time
 * in SharedPreferences. On no network, a failed request, a socket timeout or a JSON error, timeOut
 * fills the table from the bundled raw resource on a background thread. setContext must be called
 * first, because every path except the network check uses mcontext.
 */
package com.valvitec.consumer.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.R;
import com.valvitec.consumer.city.opencitys.Bean.OpenCityInfo;
import com.valvitec.consumer.bean2.ShowCity;
import com.valvitec.consumer.bean2.request.EnvironmentBean;
import com.valvitec.consumer.dbhelper.MmService;
import com.valvitec.consumer.http.HttpCallback;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.http.HttpRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenCitysMgr implements HttpCallback {

	private static OpenCitysMgr mOpenCitysMgr = null;
	private Context mcontext;
	protected HttpRequest request;
	private  SharedPreferences mPreferences;
	private  final String ISLOGIN_NAME = "running";
	private String time="time_old";
	private SharedPreferences.Editor edit;
	public OpenCitysMgr() {
		mcontext = null;
		request = null;
	}
	
	/**
	 * Creates the shared instance lazily on first call; the Context set through setContext is then
	 * shared by every caller of getInstance.
	 */
	public static OpenCitysMgr getInstance(){
		if(mOpenCitysMgr == null){
			mOpenCitysMgr = new OpenCitysMgr();
		}
		return  mOpenCitysMgr;
	}
	
	/**
	 * Must be called before any request, timeOut, readTime or writeTimeSp, since the constructor
	 * leaves mcontext null.
	 */
	public void setContext(Context tContext) {
		mcontext = tContext;
	}
	public void getOpenCityListOfServer(Activity context,boolean isFirst){
		if(isFirst){
			// The Activity argument is used only for this connectivity check; the request itself
			// is built with mcontext.
			if(!CheckWebConnection.getInstance(context).checkConnection()){
				timeOut();
			}else{
				//首次运行此版本时重置上次请求时间
				boolean isVersion220 = MyApplication.getInstance().getBooleanValue("isVersion220");
				if(!isVersion220){
					mPreferences = mcontext.getSharedPreferences(ISLOGIN_NAME, Context.MODE_PRIVATE);
					// Setting the stored time to 0 makes the 24-hour check below pass, so the
					// server is asked again; the isVersion220 flag stops this from running a
					// second time.
					edit = mPreferences.edit().putLong(time, 0L);
					edit.commit();
					MyApplication.getInstance().saveValue("isVersion220", true);
				}

				//读取preferences中时间字段,与当前时间比较, 如果大于一天,再重新请求数据.不大于一天,不请求
				long newTime = readTime();
				// 24*60*60*1000 is 86,400,000 ms, which fits in an int. For example, if the last
				// fetch was 90,000,000 ms ago, a request is sent. Otherwise nothing happens, and
				// the existing table is kept.
				if(System.currentTimeMillis() - newTime > 24*60*60*1000){
					final EnvironmentBean cookbookRequest = new EnvironmentBean();
					// The flag 2 passed here is what routes the reply to case 2 in onFinish.
					request = HttpFactory.getOpenCity(mcontext, this, cookbookRequest, "getHotCityName", 2);
					request.setDebug(true);
				} 
			}
		}else{
			// When isFirst is false, the 24-hour limit is skipped, and the server is asked
			// whenever the device is online.
			if(!CheckWebConnection.getInstance(context).checkConnection()){
				timeOut();
			}else{
				final EnvironmentBean cookbookRequest = new EnvironmentBean();
				request = HttpFactory.getOpenCity(mcontext, this, cookbookRequest, "getHotCityName", 2);
				request.setDebug(true);
			}
		}
	}

	@Override
	public void onStartRequest(String threadName) {

	}

	@Override
	public void onFinish(boolean success, String respond, String threadName,	int flag) {
		if (success) {
			switch (flag) {
			case 2:
				try {
					JSONObject jo = new JSONObject(respond);
					// A code of "0" or an empty citylist changes nothing, with no fallback and no
					// new timestamp. A missing key throws JSONException, which leads to the
					// fallback.
					if (!jo.getString("code").equals("0")&&!TextUtils.isEmpty(jo.getString("citylist"))){
						// The old rows are deleted before the new list is inserted, so the table
						// holds only this reply.
						MmService.getInstance(mcontext).deleteOpenCityorinsertData();
						List<OpenCityInfo> openCityBeans = new ArrayList<OpenCityInfo>();
						JSONArray jsonArray = new JSONObject(respond).getJSONArray("citylist");
						// fastjson maps each array element onto an OpenCityInfo.
						openCityBeans.addAll(JSON.parseArray(jsonArray.toString(),OpenCityInfo.class));
						MyLogUtil.i("//////////"+openCityBeans.toString());
						MmService.getInstance(mcontext).insertNewCity(openCityBeans);
						MmService.getInstance(mcontext).close();
						// The time is stored only after a successful insert, so a failed attempt
						// does not delay the next fetch by a day.
						writeTimeSp();
					}
				} catch (JSONException e) {
					timeOut();
					e.printStackTrace();
				}
				break;
			default:
				break;
			}
		} else {
			timeOut(); 
		}
	}

	@Override
	public void onCancel(String threadName) {

	}

	@Override
	public void onScokedTimeOut(boolean result) {
		// Only a true result triggers the bundled fallback.
		if (result) {
			timeOut();
		}
	}

	/**
	 * Starts a new thread on every call; an exception thrown while starting the thread is ignored.
	 */
	public void timeOut() {
		try {
			new Thread(openCityrun).start();
		} catch (Exception e) {

		}
	}
	
	Runnable openCityrun = new Runnable() {
		public void run() {
			// Fills the table from the show_city raw resource. It parses the JSON with Gson into
			// ShowCity, deletes the current rows and then inserts the result through insertShow.
			InputStream input2 = mcontext.getResources().openRawResource(R.raw.show_city);
			try {
				// Uses available() as the full length and reads the stream with a single read
				// call. The bytes are then decoded with the platform's default charset.
				byte[] bb2 = new byte[input2.available()];
				input2.read(bb2);
				String str2 = new String(bb2);  
				Gson gson = new Gson();
				ShowCity city2 = gson.fromJson(str2, ShowCity.class);
				MmService.getInstance(mcontext).deleteOpenCityorinsertData();
				MmService.getInstance(mcontext).insertShow(city2);
				MmService.getInstance(mcontext).close();  
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// The stream is closed in finally, whether or not parsing or the database work
				// failed with an IOException.
				try {
					input2.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	public Long readTime(){
		mPreferences = mcontext.getSharedPreferences(ISLOGIN_NAME, Context.MODE_PRIVATE);
		// Returns 0 when no time has been stored, so the first check in getOpenCityListOfServer
		// always passes the 24-hour test.
		Long ll = mPreferences.getLong(time, 0);
		return ll;
	}
	
	public void writeTimeSp(){
		mPreferences = mcontext.getSharedPreferences(ISLOGIN_NAME, Context.MODE_PRIVATE);
		edit = mPreferences.edit().putLong(time, System.currentTimeMillis());
		edit.commit();
	}
}
