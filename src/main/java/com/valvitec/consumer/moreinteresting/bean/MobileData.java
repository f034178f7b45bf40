/*
 * Plain data holder for one mobile recharge product: product id, face value and data amount, all
 * kept as strings with matching getters and setters.
 */
package com.valvitec.consumer.moreinteresting.bean;

public class MobileData {
	private String prodId;		//产品ID
	private String true_money;	//面额
	private String prodContent;	//流量值
	
	public String getProdContent() {
		return prodContent;
	}
	public String getProdId() {
		return prodId;
	}
	public String getTrue_money() {
		return true_money;
	}
	public void setProdContent(String prodContent) {
		this.prodContent = prodContent;
	}
	public void setProdId(String prodId) {
		this.prodId = prodId;
	}
	public void setTrue_money(String true_money) {
		this.true_money = true_money;
	}
	
}
