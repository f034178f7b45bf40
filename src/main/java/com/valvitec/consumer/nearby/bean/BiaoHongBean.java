/*
 * Serializable holder of three string values, each read and written only through its plain getter
 * and setter, with no validation or derived state.
 */
package com.valvitec.consumer.nearby.bean;

import java.io.Serializable;

/**
 * 标红参数
 */
public class BiaoHongBean implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String b;
	private String e;
	private String l;
	
	public String getB() {
		return b;
	}
	public String getE() {
		return e;
	}
	public String getL() {
		return l;
	}
	public void setB(String b) {
		this.b = b;
	}
	public void setE(String e) {
		this.e = e;
	}
	public void setL(String l) {
		this.l = l;
	}
}
