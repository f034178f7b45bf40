/*
 * Holds a shop's id, name and big and small type ids as strings; each setter stores its argument
 * unchanged, null included, and no field is validated.
 */
package com.valvitec.consumer.bean;

public class BussinessInfoBean {
	/**店铺ID*/
	private String shopid ;
	/**店铺名称*/
	private String busshopname ;
	/**大类型*/
	private String big_type_id ;
	/**小类型*/
	private String type_id ;
	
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
	public String getBig_type_id() {
		return big_type_id;
	}
	public void setBig_type_id(String big_type_id) {
		this.big_type_id = big_type_id;
	}
	public String getType_id() {
		return type_id;
	}
	public void setType_id(String type_id) {
		this.type_id = type_id;
	}
	
}
