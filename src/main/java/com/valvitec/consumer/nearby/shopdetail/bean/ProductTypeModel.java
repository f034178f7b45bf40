/*
 * Mutable record of a food type's name, a colour-change flag and two positions. itemPosition is a
 * row position, and typePosition is the index of the food-type data in its parent collection.
 */
package com.valvitec.consumer.nearby.shopdetail.bean;

public class ProductTypeModel {
	private String foodTypeName;
	private boolean isChangeColor;
	// Item Position
	private int itemPosition;
	// 食品类数据在父集合中的下标
	private int typePosition;

	/**
	 * Sets all four fields at once without any checks, so the positions may be any int, including
	 * negative values.
	 */
	public ProductTypeModel(String foodTypeName, boolean isChangeColor,
			int itemPosition, int typePosition) {
		super();
		this.foodTypeName = foodTypeName;
		this.isChangeColor = isChangeColor;
		this.itemPosition = itemPosition;
		this.typePosition = typePosition;
	}

	public String getFoodTypeName() {
		return foodTypeName;
	}

	public int getItemPosition() {
		return itemPosition;
	}

	public int getTypePosition() {
		return typePosition;
	}

	public boolean isChangeColor() {
		return isChangeColor;
	}

	public void setChangeColor(boolean isChangeColor) {
		this.isChangeColor = isChangeColor;
	}

	public void setFoodTypeName(String foodTypeName) {
		this.foodTypeName = foodTypeName;
	}

	public void setItemPosition(int itemPosition) {
		this.itemPosition = itemPosition;
	}

	public void setTypePosition(int typePosition) {
		this.typePosition = typePosition;
	}

}
