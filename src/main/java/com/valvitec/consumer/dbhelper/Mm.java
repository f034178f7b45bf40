/*
 * Plain record of an int _id and a name, with getters only.
 */
package com.valvitec.consumer.dbhelper;

/**
 * mm表的一条记录：编号和名称
 */
public class Mm {
	private int _id;
	private String name;

	public int get_id() {
		return _id;
	}

	public String getName() {
		return name;
	}
}
