/*
 * A Serializable holder for a prize entry: its content text, a type string and a list of
 * BiaoHongBean entries for that content. Every field is null until set.
 */
package com.valvitec.game.bean;

import com.valvitec.consumer.nearby.bean.BiaoHongBean;
import java.io.Serializable;
import java.util.List;

public class LuckList implements Serializable {
	/**
	 * Fixed at 1L, so an instance serialized before fields are added still deserializes; the new
	 * fields simply take their default values.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * gift_content : 奖项名称
	 */
	private String gift_content;
	private String type;
	// 关键字变色
	private List<BiaoHongBean> gift_content_hl;

	public String getGift_content() {
		return gift_content;
	}

	/**
	 * Returns the stored list itself, so changes a caller makes to it show up in this bean.
	 */
	public List<BiaoHongBean> getGift_content_hl() {
		return gift_content_hl;
	}

	public String getType() {
		return type;
	}

	public void setGift_content(String gift_content) {
		this.gift_content = gift_content;
	}

	public void setGift_content_hl(List<BiaoHongBean> gift_content_hl) {
		this.gift_content_hl = gift_content_hl;
	}

	public void setType(String type) {
		this.type = type;
	}

}
