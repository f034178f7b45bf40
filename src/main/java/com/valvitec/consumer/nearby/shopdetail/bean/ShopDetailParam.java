/*
 * Public fields carry a shop-detail request's ids and user state. Where an initializer is given,
 * the defaults are an empty string, false or zero, while the three id fields start as null.
 */
package com.valvitec.consumer.nearby.shopdetail.bean;

public class ShopDetailParam {
	/** 店铺id */
	public String m_Shopid;
	/** 商圈大类 */
	public String m_Bigtypeid;
	/** 商圈小类 */
	public String m_Smalltypeid;
	/**
	 * 默认未登录
	 */
	public boolean mIsUserLogin = false;
	public String mUserId = "";
	/**
	 * nickName
	 */
	public String mNickname = "";
	/**
	 * 缺省为空
	 */
	public String mDistance = "";
	/**
	 * 是否是vip用户，缺省为false
	 */
	public boolean mIsVip = false;
	/**
	 * 缺省为0
	 */
	public int mPraiseCount = 0;
	/**
	 * 是否点赞了
	 */
	public boolean mIsPraise = false;
	public boolean mIsBelong = false;
	/**
	 * 是否可以下载
	 */
	public boolean mIsDownload = false;
}
