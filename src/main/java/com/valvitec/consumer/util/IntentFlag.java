/*
 * Holds the string keys that screens use to put and read values passed with a screen change, so
 * that both sides use the same spelling.
 */
package com.valvitec.consumer.util;

/**
 * 记录跳转时传值用的的字符串标记
 */
public class IntentFlag {
	// id
	public static final String ID = "id";
	
	// 大分类类型id
	public static final String BIG_TYPE_ID = "big_type_id";
	
	// 小分类类型id
	public static final String TYPE_ID = "type_id";
	
	// 经度
	public static final String LON = "lon";
	
	// 纬度
	public static final String LAT = "lat";
	
	public static final String CATEGORY_TITLE="title";
	
	public static final String CATEGORY_TITLE1="title1";
	/**
	 * It has the same value, "userid", as LoginUtils.USERID, so both constants refer to the same
	 * key.
	 */
	public static final String USERID = "userid";
	//大分类ID
	public static final String CATEGORY_BIG_ID ="bigid";
	
	//小分类ID
	public static final String CATEGORY_SMALL_ID ="smallid";
	
	//店铺id
	public static final String SHOPID ="shopid";
	
	//优惠券ID
	public static final String COUPONID ="couponid";
	//优惠券code
	public static final String COUPONCODE="couponCode";
	//优惠券电话
	public static final String COUPONTEL="couponTEL";
	//优惠券商户id
	public static final String BUSNIESSID="busid";
	//优惠券商户名称
	public static final String COUPONSHOPNAME="couponshopname";
	//优惠券分类
	public static final String CATEGORY_COUPON="coupon";
	
}
