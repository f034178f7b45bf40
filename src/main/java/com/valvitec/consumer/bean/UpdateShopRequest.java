/*
 * Collects the editable details of one shop as strings, from name, location and type ids to
 * contact data and 0/1 service flags, in a single object that getInstance shares across callers.
 * Callers fill the fields through the setters, in any order, and then ask isCompleted whether
 * every required field has some text. Values set by one caller stay in the shared object until
 * another setter overwrites them, since nothing here clears or resets the fields.
 */
package com.valvitec.consumer.bean;

public class UpdateShopRequest {
	
	/**
	 * Held statically, so it outlives any one caller and keeps every value set through the shared
	 * object until that value is overwritten.
	 */
	private static UpdateShopRequest instance = null;
	
	public static UpdateShopRequest getInstance(){
		// Created on the first call only; every later call returns that same object. Objects built
		// with the implicit public constructor are separate and do not share its fields.
		if(instance == null){
			instance = new UpdateShopRequest();
		}
		return instance;
	}
	
	/**店铺ID*/
	private String shopid ;
	/**店铺名称*/
	private String busshopname ;
	/**店铺楼层:1楼,2楼*/
	private String storey ;
	/**x坐标*/
	private String xpoint ;
	/**y坐标*/
	private String ypoint ;
	/**店铺图片*/
	private String shop_img ;
	/**大类型ID*/
	private String groupon_big_type_id ;
	/**小类型ID*/
	private String groupon_type_id ;
	/**当地名家所属城市*/
	private String city_id ;  
	/**店铺简介*/
	private String introduction ;
	/**主营业务*/
	private String main_do ;
	/**关键字*/
	private String keyword ;
	/**店铺电话号码 */
	private String telphone ;
	/**商家地址 */
	private String busshopaddr ;
	/**平均消费*/
	private String average ;
	/**营业时间*/
	private String shoptime ;
	/**联系人*/
	private String groupon_linkman ;
	/**联系电话*/
	private String groupon_tel ;
	/**自营业务展示*/
	private String bbinfo ;
	/**是否外卖：0：否，1：是*/
	private String take_out ;
	/**是否停车位：0：否，1：是*/
	private String park ;
	/**是否包厢 :0：否，1：是*/
	private String tel_destine ;
	/**是否刷卡:0：否，1：是*/
	private String sw_card ;
	/**是否免费上网: 0：否，1：是*/
	private String net_play ;
	/**店主*/
	private String manager ;
	/**店主电话*/
	private String managertel ;
	/**商户ID*/
	private String business_id ;
	/**当地名家*/
	private String groupon_big_type_name ;
	/**服务供应*/
	private String groupon_small_type_name ;
	/**当地名家所在城市*/
	private String city_name ;
	// 是否有停车位
	private String parkname;
	// 个性化
	private String tel_destinename;
	// 刷卡
	private String sw_cardname;
	// 是否免费上网
	private String net_playname;
	
	public String getStorey() {
		return storey;
	}


	public void setStorey(String storey) {
		this.storey = storey;
	}


	public String getParkname() {
		return parkname;
	}


	/**
	 * Kept apart from park: setting one never changes the other, so a caller that changes park
	 * must update this name itself if both are used.
	 */
	public void setParkname(String parkname) {
		this.parkname = parkname;
	}


	public String getTel_destinename() {
		return tel_destinename;
	}


	public void setTel_destinename(String tel_destinename) {
		this.tel_destinename = tel_destinename;
	}


	public String getSw_cardname() {
		return sw_cardname;
	}


	public void setSw_cardname(String sw_cardname) {
		this.sw_cardname = sw_cardname;
	}


	public String getNet_playname() {
		return net_playname;
	}


	public void setNet_playname(String net_playname) {
		this.net_playname = net_playname;
	}


	public String getGroupon_big_type_name() {
		return groupon_big_type_name;
	}


	public void setGroupon_big_type_name(String groupon_big_type_name) {
		this.groupon_big_type_name = groupon_big_type_name;
	}


	public String getGroupon_small_type_name() {
		return groupon_small_type_name;
	}


	public void setGroupon_small_type_name(String groupon_small_type_name) {
		this.groupon_small_type_name = groupon_small_type_name;
	}


	public String getCity_name() {
		return city_name;
	}


	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}


	/**
	 * Returns null until setShopid has been called on this object, and isCompleted treats that
	 * null as missing.
	 */
	public String getShopid() {
		return shopid;
	}



	public void setShopid(String shopid) {
		this.shopid = shopid;
	}



	public String getBusshopname() {
		return busshopname;
	}



	public void setBusshopname(String busshopname) {
		this.busshopname = busshopname;
	}



	public String getXpoint() {
		return xpoint;
	}



	/**
	 * The coordinate is kept as text and never parsed here, so a value such as "abc" is accepted
	 * and still counts as filled for isCompleted.
	 */
	public void setXpoint(String xpoint) {
		this.xpoint = xpoint;
	}



	public String getYpoint() {
		return ypoint;
	}



	public void setYpoint(String ypoint) {
		this.ypoint = ypoint;
	}



	public String getShop_img() {
		return shop_img;
	}



	public void setShop_img(String shop_img) {
		this.shop_img = shop_img;
	}



	public String getGroupon_big_type_id() {
		return groupon_big_type_id;
	}



	public void setGroupon_big_type_id(String groupon_big_type_id) {
		this.groupon_big_type_id = groupon_big_type_id;
	}



	public String getGroupon_type_id() {
		return groupon_type_id;
	}



	public void setGroupon_type_id(String groupon_type_id) {
		this.groupon_type_id = groupon_type_id;
	}



	public String getCity_id() {
		return city_id;
	}



	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}



	public String getIntroduction() {
		return introduction;
	}



	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}



	public String getMain_do() {
		return main_do;
	}



	public void setMain_do(String main_do) {
		this.main_do = main_do;
	}



	public String getKeyword() {
		return keyword;
	}



	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}



	public String getTelphone() {
		return telphone;
	}



	public void setTelphone(String telphone) {
		this.telphone = telphone;
	}



	public String getBusshopaddr() {
		return busshopaddr;
	}



	public void setBusshopaddr(String busshopaddr) {
		this.busshopaddr = busshopaddr;
	}



	public String getAverage() {
		return average;
	}



	public void setAverage(String average) {
		this.average = average;
	}



	public String getShoptime() {
		return shoptime;
	}



	public void setShoptime(String shoptime) {
		this.shoptime = shoptime;
	}



	public String getGroupon_linkman() {
		return groupon_linkman;
	}



	public void setGroupon_linkman(String groupon_linkman) {
		this.groupon_linkman = groupon_linkman;
	}



	public String getGroupon_tel() {
		return groupon_tel;
	}



	public void setGroupon_tel(String groupon_tel) {
		this.groupon_tel = groupon_tel;
	}



	public String getBbinfo() {
		return bbinfo;
	}



	public void setBbinfo(String bbinfo) {
		this.bbinfo = bbinfo;
	}



	public String getTake_out() {
		return take_out;
	}



	/**
	 * Accepts any string; nothing limits it to the 0 or 1 named in the field's comment, and
	 * isCompleted only tests that it is non-empty, so "2" passes.
	 */
	public void setTake_out(String take_out) {
		this.take_out = take_out;
	}



	public String getPark() {
		return park;
	}



	public void setPark(String park) {
		this.park = park;
	}



	public String getTel_destine() {
		return tel_destine;
	}



	public void setTel_destine(String tel_destine) {
		this.tel_destine = tel_destine;
	}



	public String getSw_card() {
		return sw_card;
	}



	public void setSw_card(String sw_card) {
		this.sw_card = sw_card;
	}



	public String getNet_play() {
		return net_play;
	}



	public void setNet_play(String net_play) {
		this.net_play = net_play;
	}



	public String getManager() {
		return manager;
	}



	public void setManager(String manager) {
		this.manager = manager;
	}



	public String getManagertel() {
		return managertel;
	}



	public void setManagertel(String managertel) {
		this.managertel = managertel;
	}



	public String getBusiness_id() {
		return business_id;
	}



	/**
	 * Passing null or an empty string here makes isCompleted return false until a non-empty value
	 * is set again.
	 */
	public void setBusiness_id(String business_id) {
		this.business_id = business_id;
	}



	/**
	 * Treats only null and the empty string as missing; whitespace counts as filled, so " " passes
	 * while "" does not.
	 */
	private static boolean isFilled(String value) {
		// The null test is needed because "".equals(null) is false, which on its own would let
		// null count as filled.
		return value != null && !"".equals(value);
	}

	/**
	 * Checks 26 fields and returns false as soon as any of them is null or an empty string. The
	 * remaining eight fields are
	 * never checked: storey, the three type and city names, and the four name fields. Leaving
	 * those empty never blocks completion.
	 */
	public boolean isCompleted() {
		// Uses && so evaluation stops at the first missing field: with every field filled except
		// city_id set to "", the chain passes shopid through groupon_type_id, fails at city_id and
		// returns false without reading the rest. Only presence is tested, never format or range.
		return isFilled(shopid) && isFilled(busshopname) && isFilled(xpoint) && isFilled(ypoint)
				&& isFilled(shop_img) && isFilled(groupon_big_type_id) && isFilled(groupon_type_id)
				&& isFilled(city_id) && isFilled(introduction) && isFilled(main_do) && isFilled(keyword)
				&& isFilled(telphone) && isFilled(busshopaddr) && isFilled(average) && isFilled(shoptime)
				&& isFilled(groupon_linkman) && isFilled(groupon_tel) && isFilled(bbinfo) && isFilled(take_out)
				&& isFilled(park) && isFilled(tel_destine) && isFilled(sw_card) && isFilled(net_play)
				&& isFilled(manager) && isFilled(managertel) && isFilled(business_id) ;
	} 
	
}
