/*
 * Holds four strings for one entry of FocusShopR's datalist: a shop id, shop name, receive value
 * and token_key. No field is set by default and no accessor checks or converts its value.
 */
package com.valvitec.consumer.my.messages.bean;

public class FocusShopBean {
	private String shopid;
	private String busshopname;
	private String receive;
	private String token_key;
	
	public String getBusshopname() {
		return busshopname;
	}

	public String getReceive() {
		return receive;
	}

	public void setBusshopname(String busshopname) {
		this.busshopname = busshopname;
	}

	public void setReceive(String receive) {
		this.receive = receive;
	}
	
	public String getShopid() {
		return shopid;
	}

	public String getToken_key() {
		return token_key;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public void setToken_key(String token_key) {
		this.token_key = token_key;
	}

}
