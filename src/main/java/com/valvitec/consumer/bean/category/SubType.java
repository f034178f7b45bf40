package com.valvitec.consumer.bean.category;

import java.io.Serializable;

/**
 * 商家小类：pid 为所属大类的 id
 */
public class SubType implements Serializable {
	private String id;
	private String pid;
	private String category;

	public SubType() {
	}

	public SubType(String category) {
		this.category = category;
	}

	public String getId() {
		return id;
	}

	public String getPid() {
		return pid;
	}

	public String getCategory() {
		return category;
	}
}
