/*
 * Plain holder for six string fields of an exchange entry; each setter stores its argument as
 * given and each getter returns it, with no validation or derived values.
 */
package com.valvitec.consumer.shopping.bean;

public class BmsExchangeInfo {

	private String category_id;
	private String conduct_inter;
	private String default_cat_name;
	private String face_img;
	private String subtitle;
	private String title;
	public String getCategory_id() {
		return category_id;
	}
	public String getConduct_inter() {
		return conduct_inter;
	}
	public String getDefault_cat_name() {
		return default_cat_name;
	}
	public String getFace_img() {
		return face_img;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public String getTitle() {
		return title;
	}
	public void setCategory_id(String category_id) {
		this.category_id = category_id;
	}
	public void setConduct_inter(String conduct_inter) {
		this.conduct_inter = conduct_inter;
	}
	public void setDefault_cat_name(String default_cat_name) {
		this.default_cat_name = default_cat_name;
	}
	public void setFace_img(String face_img) {
		this.face_img = face_img;
	}
	/**
	 * Named setSub_title but writes the subtitle field, so a value set here is read back through
	 * getSubtitle.
	 */
	public void setSub_title(String sub_title) {
		this.subtitle = sub_title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	
}
