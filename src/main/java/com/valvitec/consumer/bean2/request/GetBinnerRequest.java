/*
 * Request adding a single status string to the common fields.
 */
package com.valvitec.consumer.bean2.request;

/**
 * 描述：广告图（状态）
 ************************/

public class GetBinnerRequest extends Request {
	private String status;

	public void setStatus(String status) {
		this.status = status;
	}
}
