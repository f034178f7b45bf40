/*
 * Pairs an error text with a boxed Boolean check state. The constructor always overwrites the
 * false initializer, so passing null leaves isCheck null.
 */
package com.valvitec.consumer.nearby.shopdetail.bean;

public class ErrorInfo {
	private String error;
	private Boolean isCheck=false;
	public ErrorInfo(String error, Boolean isCheck) {
		super();
		this.error = error;
		this.isCheck = isCheck;
	}
	public String getError() {
		return error;
	}
	public Boolean getIsCheck() {
		return isCheck;
	}
	public void setError(String error) {
		this.error = error;
	}
	public void setIsCheck(Boolean isCheck) {
		this.isCheck = isCheck;
	}
	
}
