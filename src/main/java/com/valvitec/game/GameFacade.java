/*
 * The game module's entry point for login state, user data, location and navigation between
 * screens. Most methods pass straight through to the ConsumerFacade2 singleton. openGame,
 * openPicSelector and openProtocol instead start a game activity directly, putting the
 * GameRedCountR in the "gamebean" extra.
 */
package com.valvitec.game;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.map.LocationCache;
import com.valvitec.consumer.usermgr.bean.WzUserInfo;
import com.valvitec.game.bean.RedsInfo;
import com.valvitec.game.protocol.GameRedCountR;
import com.valvitec.game.ui.GameActivity;
import com.valvitec.game.ui.GameProtocolActivity;
import com.valvitec.game.ui.GameSelectPicActivity;

public class GameFacade {
	private static GameFacade instance = null;

	/**
	 * Created lazily on the first call; the instance holds no fields, so every method behaves the
	 * same whichever instance serves it.
	 */
	public static GameFacade getInstance() {
		if (instance == null) {
			instance = new GameFacade();
		}
		return instance;
	}

	/**
	 * 显示拆红包 开红包界面
	 */
	public void showRedsInfo(Context mContext, RedsInfo redsinfo, int index, int requestCode) {
		ConsumerFacade2.getInstance().openRedsInfo(mContext, redsinfo,index,requestCode);
	}

	/**
	 * 转到游戏界面
	 */
	public void openGame(Context mContext, GameRedCountR g) {
		// The caller's context starts the activity without a new-task flag, so it should be an
		// Activity context.
		Intent intent = new Intent(mContext, GameActivity.class);
		intent.putExtra("gamebean", g);
		mContext.startActivity(intent);
	}

	/**
	 * Unlike openProtocol below, this sets no fromFlag itself and leaves the choice of screen to
	 * ConsumerFacade2.
	 */
	public void showProtocol(Context mContext, GameRedCountR g, String url) {
		ConsumerFacade2.getInstance().openProtocol(mContext, g, url);
	}

	public void openLoginFlow(FragmentActivity fmActivity, int fromflag, int requestCode) {
		ConsumerFacade2.getInstance().openLoginFlow(fmActivity,fromflag,requestCode);
	}

	public boolean isSupported(Context mContext) {
		return true;
	}

	public void release() {
		
	}

	public void openPicSelector(Context mContext, GameRedCountR g) {
		Intent intent = new Intent(mContext, GameSelectPicActivity.class);
		intent.putExtra("gamebean", g);
		mContext.startActivity(intent);
	}

	public void openProtocol(Context mContext, GameRedCountR gr, String url) {
		Intent intent = new Intent(mContext, GameProtocolActivity.class);
		intent.putExtra("url", url);
		// Requests made through this path always carry 0 for fromFlag.
		intent.putExtra("fromFlag", 0);
		intent.putExtra("gamebean",gr);
		mContext.startActivity(intent);
	}

	public String getAvatarUrl() {
		return ConsumerFacade2.getInstance().getAvatarUrl();
	}

	/**
	 * Synchronized on the GameFacade instance, and it is the only method here that takes a lock.
	 */
	public synchronized LocationCache getMapInfo() {
		return ConsumerFacade2.getInstance().getMapManager();
	}

	public String getUserId() {
		return ConsumerFacade2.getInstance().getUserId();
	}

	public WzUserInfo getUserInfo() {
		return ConsumerFacade2.getInstance().getUserInfo();
	}

	public boolean isLoggedIn() {
		return ConsumerFacade2.getInstance().isLoggedIn();
	}

}
