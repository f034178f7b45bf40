/*
 * Thin settings-side wrapper that forwards login, logout, guide, protocol and user queries to the
 * shared ConsumerFacade2 instance, and opens SettingsActivity for a result. Its only state is its
 * own instance, so every answer, such as isLoggedIn or getType, is read from the facade at call
 * time.
 */
package com.valvitec.consumer.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.valvitec.shop.RequestCallback;
import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.settings.ui.SettingsActivity;

public class SettingsManager {
	/**
	 * Created on the first getInstance call and reused afterwards; no other code assigns it.
	 */
	private static SettingsManager instance = null;
	
	public static SettingsManager getInstance() {
		if(instance == null) {
			instance = new SettingsManager();
		}
		return instance;
	}

	public void openUserProtocol(Activity activity) {
		ConsumerFacade2.getInstance().openUserProtocol(activity);
	}
	
	public void startGuide(Activity activity, String fromFlag) {
		ConsumerFacade2.getInstance().startGuide(activity, fromFlag);
	}

	/**
	 * The result comes back from SettingsActivity, which sets RESULT_OK when a logout completes
	 * and loginFlag is not "1".
	 */
	public void openSettingsForResult(FragmentActivity context,
			int requestCode) {
	
		Intent intent = new Intent(context, SettingsActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * fromflag and requestCode are passed to the facade unchanged; SettingsActivity calls this
	 * with 2 and 2002.
	 */
	public void loginForResult(FragmentActivity activity, int fromflag, int requestCode) {
		ConsumerFacade2.getInstance().openLoginFlow(activity, fromflag, requestCode);
	}
	
	/**
	 * stopServices runs right after logout is called, without waiting for the request to return,
	 * so the services are stopped on every call.
	 */
	public void sendRequest(RequestCallback iRequestCallback,
			String methodName, int requestCode) {
		ConsumerFacade2.getInstance().logout(iRequestCallback, methodName, requestCode);
		stopServices();
	}

	// Always reports false.
	public boolean isEnabled(Context context) {
		return false;
	}
	
	public String getType(){
		return ConsumerFacade2.getInstance().getType();
	}
	public boolean isLoggedIn() {
		return ConsumerFacade2.getInstance().isLoggedIn();
	}

	public void logout() {
		ConsumerFacade2.getInstance().logout();
	}

	/**
	 * Returns the user id from the facade; FeedbackActivity sends this value as "uid".
	 */
	public String getUserId() {
		return ConsumerFacade2.getInstance().getUserId();
	}
	
	public void stopServices() {
			ConsumerFacade2.getInstance().stopServices();
	}
}
