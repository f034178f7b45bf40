/*
 * Single lazily created entry point that passes login state, login, chat, shop detail and payment
 * calls on to ConsumerFacade2 without keeping any state of its own.
 */
package com.valvitec.consumer.specialoffer;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.valvitec.consumer.ConsumerFacade2;

/**
 * 特惠页面用到的登录、聊天、商户与下单入口，转交 ConsumerFacade2
 */
public class UserSession {

	private static UserSession mInstance = null;

	public static UserSession getInstance() {
		if (mInstance == null) {
			mInstance = new UserSession();
		}
		return mInstance;
	}

	/**
	 * Login state is read from the facade on each call and is not cached here.
	 */
	public boolean isLoggedIn() {
		return ConsumerFacade2.getInstance().isLoggedIn();
	}

	// 聊天使用同一账号登录
	public boolean isImLoggedIn() {
		return isLoggedIn();
	}

	public String getUserId() {
		return ConsumerFacade2.getInstance().getUserId();
	}

	/**
	 * fromflag and requestCode pass straight through to the facade's login flow.
	 */
	public void login(FragmentActivity activity, int fromflag, int requestCode) {
		ConsumerFacade2.getInstance().openLoginFlow(activity, fromflag, requestCode);
	}

	public void startIm(Context context, String shopid, String nikename, int producttype) {
		ConsumerFacade2.getInstance().openChat(context, shopid, nikename, producttype);
	}

	/**
	 * Opens the shop detail with empty strings as both type ids.
	 */
	public void openShop(FragmentActivity activity, String shopid, String bigtypeid, String smalltypeid) {
		ConsumerFacade2.getInstance().openShopDetail(activity, shopid, "", "");
	}

	/**
	 * Forwards both category ids unchanged to the facade.
	 */
	public void openShopDetail(FragmentActivity activity, String shopid, String bigTypeId, String smallTypeId) {
		ConsumerFacade2.getInstance().openShopDetail(activity, shopid, bigTypeId, smallTypeId);
	}

	// 以订单信息（JSON）进入支付页面
	public void openPayByKey(FragmentActivity activity, String orderNo, int requestCode) {
		ConsumerFacade2.getInstance().openPayByKey(activity, orderNo, requestCode);
	}
}
