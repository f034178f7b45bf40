/*
 * Response of adding an address, carrying the new addressid beside BaseResponse's code.
 */
package com.valvitec.consumer.consignee.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * 新增收货地址结果
 */
public class AddBuyerRequestR extends BaseResponse {
	private String addressid;

	public String getAddressid() {
		return addressid;
	}
}
