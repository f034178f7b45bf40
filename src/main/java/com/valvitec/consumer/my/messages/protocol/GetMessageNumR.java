/*
 * Gson target for the message-count reply; recordreadnumber stays null when the key is absent.
 */
package com.valvitec.consumer.my.messages.protocol;

import com.valvitec.shop.BaseResponse;

public class GetMessageNumR extends BaseResponse {

	public Recordreadnumber recordreadnumber;

	public class Recordreadnumber {
		public String shopnumber;
		public String systemnumber;
	}
}
