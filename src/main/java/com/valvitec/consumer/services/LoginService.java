/*
 * Logs in on a new worker thread per request, either with an account and password or with a
 * third-party identity. Stored credentials come from LoginUtils. On success the thread sets
 * Constant.userinfo and Constant.isLogin, saves the credentials back and stops the service. Bound
 * callers use LoginBinder to start a login with their own Handler, which receives
 * Constant.userinfo when the attempt ends, whether it succeeded or not. A plain start of the
 * service retries the stored login unless the app already marks login success.
 */
package com.valvitec.consumer.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.google.gson.Gson;
import com.valvitec.consumer.MyApplication;
import com.valvitec.consumer.bean2.UserInfo;
import com.valvitec.consumer.bean2.response.LoginR;
import com.valvitec.consumer.http.SyncHttpClient;
import com.valvitec.consumer.util.Constant;
import com.valvitec.consumer.util.LoginUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginService extends Service {

	/**
	 * Set after each login thread starts, and cleared by that thread once its POST returns and
	 * again when it finishes.
	 */
	private boolean isRequesting = false;
	private Handler mOtherHandler = null;

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		
		// Only retries when the stored login-success flag is not "1"; no handler is passed, so
		// nobody receives the result.
		if (!MyApplication.getInstance()
				.getStrValue(Constant.str_isLoginSuccess).equals("1")) {
			loginSP(null);
		}
		
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new LoginBinder();
	}

	public void login(Handler handler) {
		loginSP(handler);
	}

	private void loginSP(Handler handler) {// 从SP中获取登录信息去登录
		Map<String, String> map = LoginUtils.getLoginInfo(LoginService.this);
		// When no login info is stored, nothing is started and isRequesting stays unchanged.
		if (map != null) {
			String platform = map.get("platform");
			
			if ("weizhi".equals(platform)) {// 用自有帐号登录的
				// The "weizhi" platform goes through the account constructor, which leaves
				// platform empty, so the thread posts to /login.
				if (handler == null) {
					new LoginThread(map.get("username"), map.get("password"))
							.start();
				} else {
					new LoginThread(map.get("username"), map.get("password"),
							handler).start();
				}
			} else {
				// Any other platform value, including null, is sent as a third-party identity
				// built from the saved profile fields.
				String userid = map.get("userid");
				String nickname = map.get("nickname");
				String pic = map.get("headsculpture");
				String sex = map.get("sex");
				if (handler == null) {
					new LoginThread(platform, userid, nickname, pic, sex).start();
				} else {// 用其他handler处理
					new LoginThread(platform, userid, nickname, pic, sex,
							handler).start();
				}
			}
			isRequesting = true;
		}
	}

	public void login(String name, String password, Handler handler) {
		new LoginThread(name, password, handler).start();
		isRequesting = true;
	}

	public void login(String uid, String platform, String nickname,
			String headPic, String sex, Handler handler) {
		new LoginThread(platform, uid, nickname,
				headPic, sex, handler).start();
		isRequesting = true;
	}

	private List<NameValuePair> getParams(String username, String password) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("password", password));
		return params;
	}

	/**
	 * The fields this method has no values for are sent as empty strings.
	 */
	private List<NameValuePair> getParams(String platform, String userid,
			String nickname, String headPic, String sex) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("other_id", userid));
		params.add(new BasicNameValuePair("biao_shi", platform));
		params.add(new BasicNameValuePair("nickname", nickname));
		params.add(new BasicNameValuePair("headsculpture", headPic));
		params.add(new BasicNameValuePair("mobile", ""));
		params.add(new BasicNameValuePair("email", ""));
		params.add(new BasicNameValuePair("sex", sex));
		params.add(new BasicNameValuePair("city_id", ""));
		params.add(new BasicNameValuePair("edu", ""));
		params.add(new BasicNameValuePair("zhiye", ""));
		return params;
	}

	/**
	 * Null handlers are skipped, which keeps loginSP(null) and the runs started by onStart silent.
	 */
	private void sendMessage(Handler handler, Object obj) {
		if (handler == null)
			return;
		Message msg = handler.obtainMessage();
		msg.obj = obj;
		msg.sendToTarget();
	}

	/**
	 * Returns null for unparseable text; parseLoginThirdResult below is identical.
	 */
	private LoginR parseLoginResult(String resp) {
		LoginR loginR = null;
		try {
			Gson gson = new Gson();
			loginR = gson.fromJson(resp, LoginR.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return loginR;
	}
	
	private LoginR parseLoginThirdResult(String resp) {
		LoginR loginR = null;
		try {
			Gson gson = new Gson();
			loginR = gson.fromJson(resp, LoginR.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return loginR;
	}

	/**
	 * Lets a bound client get the service instance and call its public login methods directly.
	 */
	public class LoginBinder extends Binder {

		public LoginService getLoginService() {
			return LoginService.this;
		}

	}

	private class LoginThread extends Thread {

		/**
		 * platform defaults to the empty string, which run treats as the account-and-password
		 * path; only the third-party constructors overwrite it.
		 */
		private String username, password, platform = "", userid, nickname;
		List<NameValuePair> params;
		private Handler handler;

		public LoginThread(String name, String password) {
			// 帐号密码登录
			this.username = name;
			this.password = password;
			params = getParams(name, password);
		}

		public LoginThread(String platform, String userid, String nickname,
				String headPic, String sex) {
			// 第三方登录
			this.platform = platform;
			this.userid = userid;
			this.nickname = nickname;
			params = getParams(platform, userid, nickname, headPic, sex);
		}

		public LoginThread(String name, String password, Handler handler) {
			this(name, password);// 帐号密码登录
			this.handler = handler;
		}

		public LoginThread(String platform, String userid, String nickname,
				String headPic, String sex, Handler handler) {
			this(platform, userid, nickname, headPic, sex);// 第三方登录
			this.handler = handler;
		}

		@Override
		public void run() {
			super.run();
			try {
				String url;
				// Chooses the path from platform: empty gives /login and anything else gives
				// /thirdlogin, appended to the fixed API host.
				if ("".equals(platform))
					url = "/login";
				else
					url = "/thirdlogin";
				String resp = SyncHttpClient.doPost("https://userapi.example" + url,
						params);
				isRequesting = false;
				LoginR result = null;
				LoginR LTresult = null;
				boolean isSuccessCode = false;
				if ("".equals(platform)){
					
					result = parseLoginResult(resp);
					// If the response cannot be parsed, result is null and getCode throws. The
					// catch below handles it and still notifies the handler.
					if (result.getCode()==1) {
						
						isSuccessCode = true;
						
					}else{
						isSuccessCode = false;
					}
					
				}else{
					
					LTresult = parseLoginThirdResult(resp);
					if (LTresult.getCode()==1) {
						
						isSuccessCode = true;
						
					}else{
						isSuccessCode = false;
					}
					
				}
				
				if (isSuccessCode) {// 登录成功了
					UserInfo info;
					if ("".equals(platform))
						info = result.getUserinfo();
					else
						info = LTresult.getUserinfo();
					Constant.userinfo = info;
					Constant.isLogin = true;
					if (MyApplication
							.getInstance()
							.getStrValue(Constant.str_isLoginSuccess).equals("1")) {
					}
					// 存储登录信息到SP
					if ("".equals(platform)
							|| "weizhi".equals(platform)) {// 帐号密码登录
						LoginUtils.setLoginInfo_weizhi(LoginService.this,
								username, password);
					} else {// 第三方登录
						// Saves the profile returned by the server rather than the values passed
						// in, while platform and userid come from this request.
						LoginUtils.setLoginInfo_third(LoginService.this,
								platform, userid, info.getNickname(),
								info.getHeadsulpture(), info.getSex());
					}
				}
				// Sent on every attempt that gets this far; after a failed login,
				// Constant.userinfo still holds whatever it held before, possibly null.
				sendMessage(handler, Constant.userinfo);
				
				if (isSuccessCode)// 登录成功，停止服务
					LoginService.this.stopSelf();
			} catch (Exception e) {
				e.printStackTrace();
				// Errors do not stop the service, so a later onStart or bound call can try again.
				sendMessage(handler, Constant.userinfo);
			}
			isRequesting = false;
		}

	}
}
