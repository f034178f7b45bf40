package com.valvitec.consumer.shopcategory.bean;

import java.util.List;

//大分类实体bean
public class BigCategory {
	 private String id;				//  类型id
	 private String category;       //  类型名称
	 private String type_id;
	 private String pid;
	 /**
	  * Holds the sub-categories. Gson fills these fields by name from the category response, so
	  * renaming a field changes which JSON key it reads.
	  */
	 private List<SmallCategory> type; 
	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	public BigCategory() {
	}
	
	/**
	 * Copies only id, category, type_id and pid. The copy's type list stays null, and the
	 * original's list is not shared.
	 */
	public BigCategory(BigCategory mBigCategory) {
		this.id=mBigCategory.id;
		this.category=mBigCategory.category;
		this.type_id=mBigCategory.type_id;
		this.pid=mBigCategory.pid;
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
	public void setCategory(String category) {
		this.category = category;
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
	
	
	/**
	 * @return the type
	 */
	public List<SmallCategory> getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(List<SmallCategory> type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "Category [id=" + id + ", category=" + category + ", type_id="
				+ type_id + ", pid=" + pid + ", type=" + type + ", caipingid=]";
	}
}
