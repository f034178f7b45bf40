package com.valvitec.consumer.my.messages.protocol;

import com.valvitec.a.shop.BaseResponse;

public class DeleteFocusR extends BaseResponse {

	public DeleteFocusR() {
	}

}
