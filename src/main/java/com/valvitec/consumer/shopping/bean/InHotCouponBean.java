/*
 * Holds one entry of four string fields with plain getters and setters.
 */
package com.valvitec.consumer.shopping.bean;

public class InHotCouponBean {
	/*
		<big_type_id help="大分类ID" />
		<imgurl help="图片路径" />
		<keyword help="名称" /> 
		<type_id help="小分类id" /> 
	*/
	 String big_type_id;
	 /**
	  * These fields have no access modifier, so other classes in this package can read and write
	  * them directly without the setters.
	  */
	 String imgurl;
	 String keyword;
	 String type_id;
	public String getBig_type_id() {
		return big_type_id;
	}
	public String getImgurl() {
		return imgurl;
	}
	public String getKeyword() {
		return keyword;
	}
	public String getType_id() {
		return type_id;
	}
	public void setBig_type_id(String big_type_id) {
		this.big_type_id = big_type_id;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public void setType_id(String type_id) {
		this.type_id = type_id;
	}
	 
	
}
