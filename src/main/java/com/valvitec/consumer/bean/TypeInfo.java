/*
 * Carries a pair of big and small type ids with their titles and a flag, on top of whatever
 * Request supplies.
 */
package com.valvitec.consumer.bean;

import com.valvitec.consumer.bean2.request.Request;

public class TypeInfo extends Request{

	private String bigId;
	private String smallId;

	private String bittitle;
	private String smalllTitle;
	
	private String flag;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/**
	 * Lists the four id and title fields but leaves out flag and any state from Request, so two
	 * objects that differ only in flag print the same text.
	 */
	@Override
	public String toString() {
		return "TypeInfo [bigId=" + bigId + ", smallId=" + smallId + ", bittitle=" + bittitle + ", smalllTitle="
				+ smalllTitle + "]";
	}

	public String getBigId() {
		return bigId;
	}

	public void setBigId(String bigId) {
		this.bigId = bigId;
	}

	public String getSmallId() {
		return smallId;
	}

	public void setSmallId(String smallId) {
		this.smallId = smallId;
	}

	public String getBittitle() {
		return bittitle;
	}

	public void setBittitle(String bittitle) {
		this.bittitle = bittitle;
	}

	public String getSmalllTitle() {
		return smalllTitle;
	}

	public void setSmalllTitle(String smalllTitle) {
		this.smalllTitle = smalllTitle;
	}

}
