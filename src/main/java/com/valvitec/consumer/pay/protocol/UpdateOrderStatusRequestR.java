/*
 * Parsed reply of the order-status update, whose code and message accessors all come from
 * BaseResponse.
 */
package com.valvitec.consumer.pay.protocol;

import com.valvitec.shop.BaseResponse;

public class UpdateOrderStatusRequestR extends BaseResponse {

	public UpdateOrderStatusRequestR() {
		super();
	}

}
