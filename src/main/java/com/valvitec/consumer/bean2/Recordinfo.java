/*
 * Holds the recorded times of an order's steps (creation, payment, sending and receiving) as
 * strings, with no parsing or formatting. The fields have package access, so other classes in this
 * package can read them without the getters.
 */
package com.valvitec.consumer.bean2;

import java.io.Serializable;

/**
 * 订单各环节时间记录的bean
 * 
 */
public class Recordinfo implements Serializable{
	private static final long serialVersionUID = 1L;
	String paytime;
	String creattime;
	String sendtime;
	public void setSendtime(String sendtime) {
		this.sendtime =sendtime	;
	}
	public String getSendtime() {
		return sendtime;
	}
	String receivetime;
	public void setReceivetime(String receivetime) {
		this.receivetime =receivetime	;
	}
	public String getReceivetime() {
		return receivetime;
	}
	public String getPaytime() {
		return paytime;
	}
	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}
	public String getCreattime() {
		return creattime;
	}
	public void setCreattime(String creattime) {
		this.creattime = creattime;
	}
}
