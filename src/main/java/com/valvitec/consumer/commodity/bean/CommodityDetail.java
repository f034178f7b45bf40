/*
 * Holds three text values, like, total and mytotal, behind plain getters and setters with no
 * parsing; all three start null until set.
 */
package com.valvitec.consumer.commodity.bean;

/**   
 * @Description: TODO(商品评价描述实体)
 * 
 */
public class CommodityDetail {
	private String	like;
	private String	total;
	private String	mytotal;
	public String getLike() {
		return like;
	}
	public String getMytotal() {
		return mytotal;
	}
	public String getTotal() {
		return total;
	}
	public void setLike(String like) {
		this.like = like;
	}
	public void setMytotal(String mytotal) {
		this.mytotal = mytotal;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	
	
}
