/*
 * Created lazily as one shared instance. The three config holders start as empty objects, so
 * callers such as JobListAdapter can read them before anything is stored. The other methods only
 * forward to the consumer facade and the user manager.
 */
package com.valvitec.consumer.recruit;

import android.support.v4.app.FragmentActivity;

import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.map.LocationCache;
import com.valvitec.consumer.recruit.protocol.ShopinfoConfigR;
import com.valvitec.consumer.usermgr.UserManager;

/**
 * 招聘模块的入口：保存服务器下发的配置（薪资、规模、学历、经验、公司类型、计费方式、行业、福利），
 * 并转接登录、定位和用户信息。
 */
public class RecruitManager {

	/**
	 * Set on the first getInstance call and kept afterwards.
	 */
	private static RecruitManager mInstance = null;

	/** 职位详情显示用的配置（薪资、人数、学历、经验、公司类型） */
	public ShopinfoConfigR config = new ShopinfoConfigR();
	/** 兼职列表用的配置（计费方式） */
	public ShopinfoConfigR shopConfig = new ShopinfoConfigR();
	/** 全职筛选用的配置（行业、福利） */
	public ShopinfoConfigR data = new ShopinfoConfigR();

	public static RecruitManager getInstance() {
		if (mInstance == null) {
			mInstance = new RecruitManager();
		}
		return mInstance;
	}

	public boolean isLogin() {
		return ConsumerFacade2.getInstance().isLoggedIn();
	}

	/**
	 * 打开登录页面，结果以requestCode回到activity
	 */
	public void startLogin(FragmentActivity activity, int fromflag, int requestCode) {
		ConsumerFacade2.getInstance().openLoginFlow(activity, fromflag, requestCode);
	}

	public LocationCache getLocationHelper() {
		return ConsumerFacade2.getInstance().getMapManager();
	}

	/**
	 * Returns the same object as getLocationHelper; both give the facade's map manager.
	 */
	public LocationCache getLocator() {
		return getLocationHelper();
	}

	public String getUserId() {
		return UserManager.getInstance().getUserId();
	}
}
