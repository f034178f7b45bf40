/*
 * Reply type parsed by DeleteFocusRequest; it adds nothing to BaseResponse.
 */
package com.valvitec.consumer.my.messages.protocol;

import com.valvitec.shop.BaseResponse;

public class DeleteFocusR extends BaseResponse {

	public DeleteFocusR() {
	}

}
