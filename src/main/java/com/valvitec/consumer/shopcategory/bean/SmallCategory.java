package com.valvitec.consumer.shopcategory.bean;

//小分类 实体bean
public class SmallCategory implements java.io.Serializable {
	public String id;						//类型ID
	public String category;      			//类型名称
	public String type_id;
	public String pid;
	/**
	 * This is a separate field from the String id. Gson matches names case-sensitively, so "ID"
	 * and "id" are distinct JSON keys.
	 */
	public int ID;

	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public SmallCategory() {
	}
	
	/**
	 * Sets only category. All other Strings stay null and ID stays 0.
	 */
	public SmallCategory(String cotegory){
		this.category=cotegory;
	}
	
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @return the category
	 */
	public String getCategory() {
		return category;
	}
	/**
	 * @param category the category to set
	 */
	public void setCategory(String cotegory) {
		this.category = cotegory;
	}
	
	/**
	 * Alias of getCategory over the same field. setCotegory is the matching alias of setCategory.
	 */
	public String getCotegory(){
		return category;
	}
	
	public void setCotegory(String cotegory){
		this.category=cotegory;
	}
	/**
	 * @return the type_id
	 */
	public String getType_id() {
		return type_id;
	}
	/**
	 * @param type_id the type_id to set
	 */
	public void setType_id(String type_id) {
		this.type_id = type_id;
	}
	/**
	 * @return the pid
	 */
	public String getPid() {
		return pid;
	}
	/**
	 * @param pid the pid to set
	 */
	public void setPid(String pid) {
		this.pid = pid;
	}
	
	
	@Override
	public String toString() {
		return "SubType [id=" + id + ", category=" + category + ", type_id="
				+ type_id + ", pid=" + pid + "]";
	}


}
