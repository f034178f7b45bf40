/*
 * Serves the app's city list from the application cache, refreshes that cache through a server
 * request, checks place names against a locally stored list of open cities, and turns coordinates
 * into a street name with a plain HTTP call. requestCityList needs an instance, because that
 * instance is the request's callback and holds the city id to match.
 */
package com.valvitec.consumer.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.bean2.CityBean;
import com.valvitec.consumer.city.opencitys.Bean.OpenCityInfo;
import com.valvitec.consumer.bean2.request.Request;
import com.valvitec.consumer.bean2.response.CityR;
import com.valvitec.consumer.dbhelper.MmService;
import com.valvitec.consumer.http.HttpCallback;
import com.valvitec.consumer.http.HttpFactory;
import com.valvitec.consumer.http.HttpRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class CityUtils implements HttpCallback{
	private Context mContext;

	/**
	 * Set by requestCityList and read when the response arrives in onFinish.
	 */
	private String cityid = "";

	public CityUtils(Context context) {
		this.mContext = context;
	}

	public static List<CityBean> getCityList(Context mMyApp, String testId) {
		MyApplication application=(MyApplication)mMyApp.getApplicationContext();
		List<CityBean> citys=application.getCitys();
		// When nothing is cached yet, a one-item default list is returned; it is not stored back
		// into the application.
		if (citys == null || citys.isEmpty()) {
			citys = new ArrayList<CityBean>();
			citys.add(new CityBean("北京","1","1"));
		}
		return citys;
	}

	public void requestCityList(String cityid) {
		this.cityid = cityid;
		HttpRequest request =HttpFactory.getAllCityRequest1(mContext, this, new Request(),"",1);
		request.setDebug(true);

	}

	@Override
	public void onStartRequest(String threadName) {

	}

	@Override
	public void onFinish(boolean result, String respond, String threadName,
						 int flag) {
		try {
			Gson gson = new Gson();
			CityR cr = gson.fromJson(respond, CityR.class);
			MyApplication application = (MyApplication) mContext.getApplicationContext();
			// The cache is replaced before matching, so it is updated even when no city has the
			// requested id, in which case Constant.currentCity keeps its old value. A response
			// that fails to parse ends in an exception that is printed and otherwise ignored.
			application.setCitys(cr.getCitylist());
			for ( int i = 0; i < cr.getCitylist().size(); i++) {
				if (cr.getCitylist().get(i).getCity_id().equals(cityid)) {
					Constant.currentCity = cr.getCitylist().get(i).getCity_name();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onCancel(String threadName) {

	}

	@Override
	public void onScokedTimeOut(boolean result) {

	}



	/**
	 * 判断当前位置是否在已开城市范围
	 * @param context
	 * @param strCityname
	 * @param strDirect
	 * @return
	 */
	public static boolean checkCityIsOpen(Context context, String strCityname,String strDirect){
		// Returns false only when both names are empty. Otherwise the result is true when either
		// name contains an open city's name, so a full address that includes the city name also
		// matches.
		if (!TextUtils.isEmpty(strCityname) || !TextUtils.isEmpty(strDirect)) {
			boolean isAvailCity = false;
			List<OpenCityInfo>  list = MmService.getInstance(context).searchCity();
			for ( int i = 0; i < list.size(); i++) {
				String city_name = list.get(i).getCity_name();
				if ((strCityname != null && strCityname.contains(city_name))
						|| (strDirect != null && strDirect.contains(city_name))) {
					isAvailCity = true;
					break;
				}
			}
			return isAvailCity;
		}else{
			return false;
		}
	
	}

	public static String geocodeAddr(String strLati, String strLong) {
		String streetName = "";
		String url = String.format("http://ditu.google.cn/maps/geo?output=csv&key=abcdef&q=%s,%s",
														strLati,strLong);
		URL myURL = null;
		try {
			myURL = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return null;
		}

		URLConnection httpsConn = null;
		try {
			httpsConn = myURL.openConnection();
			if (httpsConn != null) {
				InputStreamReader insr = null;
				insr = new InputStreamReader(httpsConn.getInputStream(),"UTF-8");
				try {
				BufferedReader br = new BufferedReader(insr);
				String data = br.readLine();
				if (data != null) {
					String[] retList = data.split(",");
					// The reply is read as one comma-separated line whose first field is a status.
					// Only status 200 with at least three fields yields a street name, taken from
					// the third field with quotes removed. A missing line or another status gives
					// an empty string, and a bad URL or an I/O error gives null.
					if (retList.length > 2 && "200".equals(retList[0])) {
						streetName = retList[2].replace("\"", "");
					} else {  
						streetName = "";
					}
				}
				} finally {
					insr.close();
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
            return null;  
		}
		return streetName;
	}


}
