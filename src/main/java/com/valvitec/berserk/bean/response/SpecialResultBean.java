/*
 * Result bean holding a numeric code, a message and two text flags, is3hours and isshop; the bean
 * sets no values itself, so code defaults to 0 and the rest to null.
 */
package com.valvitec.berserk.bean.response;

public class SpecialResultBean {
	 private int code;
	 private String msg;
	 private String is3hours;
	 private String isshop;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public String getIs3hours() {
		return is3hours;
	}
	public void setIs3hours(String is3hours) {
		this.is3hours = is3hours;
	}
	public String getIsshop() {
		return isshop;
	}
	public void setIsshop(String isshop) {
		this.isshop = isshop;
	}
	@Override
	public String toString() {
		return "SpecialResultBean [code=" + code + ", msg=" + msg
				+ ", is3hours=" + is3hours + ", isshop=" + isshop + "]";
	}
	 
	 
}
