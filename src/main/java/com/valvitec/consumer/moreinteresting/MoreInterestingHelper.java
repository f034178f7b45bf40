/*
 * Gives the more-interesting module one access point to the rest of the app: user data, game and
 * location calls are forwarded to the ConsumerFacade2 singleton, image details go to
 * GrouponNavigator, and the recharge and flight-hotel screens are started directly by intent.
 * Callers reach it through getInstance.
 */
package com.valvitec.consumer.moreinteresting;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.valvitec.berserk.GrouponNavigator;
import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.map.LocationCache;
import com.valvitec.consumer.moreinteresting.db.PhoneContactDao;
import com.valvitec.consumer.moreinteresting.ui.FlightHotelActivity;
import com.valvitec.consumer.moreinteresting.ui.RechargeActivity;
import com.valvitec.game.protocol.GameRedCountR;

/**
 * 连接其他module的外观类
 *
 */
public class MoreInterestingHelper {
	private static MoreInterestingHelper instance = null;

	/**
	 * Lazily creates the shared instance on the first call and returns that same one afterwards.
	 */
	public static MoreInterestingHelper getInstance() {
		if (instance == null) {
			instance = new MoreInterestingHelper();
		}
		return instance;
	}
	
	public String getPhone() {
		return ConsumerFacade2.getInstance().getPhone();
	}

	public String getUserId() {
		return ConsumerFacade2.getInstance().getUserId();
	}
	
	/**
	 * Each call builds a new DAO with its own database helper, so callers don't share one.
	 */
	public PhoneContactDao getPhoneContactDao(Context context) {
		return new PhoneContactDao(context);
	}
	
	public void openGraphicDetails(Context context, String imgUrl, int flag) {
		GrouponNavigator.getInstance().openGraphicDetails(context, imgUrl, flag);
	}
	
	public void openRecharge(FragmentActivity activity) {
		Intent i = new Intent(activity, RechargeActivity.class);
		activity.startActivity(i);
	}
	
	public void openFlightHotel(FragmentActivity activity, String url) {
		Intent flightIntent = new Intent(activity, FlightHotelActivity.class);
		// The address is passed under the extra key "url" for the flight-hotel screen.
		flightIntent.putExtra("url", url);
		activity.startActivity(flightIntent);
	}
	
	public void runAsyncTaskWithArgs(String event, String value) {
		ConsumerFacade2.getInstance().runAsyncTaskWithArgs(event, value);		
	}
	
	public String getAgreeGame() {
		return ConsumerFacade2.getInstance().getAgreeGame();
	}
	
	/**
	 * 打开红包游戏
	 * */
	public void openGameRed(Context context, GameRedCountR gameRedR){
		ConsumerFacade2.getInstance().openGameRed(context, gameRedR);
	}
	
	/**
	 * 打开游戏选图页面
	 * */
	public void openPicSelector(Context context, GameRedCountR gameRedR){
		ConsumerFacade2.getInstance().openPicSelector(context, gameRedR);
	}
	
	public synchronized LocationCache getMapConfig() {
		return ConsumerFacade2.getInstance().getMapManager();
	}
	
}
