/*
 * A response type that adds a url string to BaseResponse.
 */
package com.valvitec.consumer.wallet.protocol;

import com.valvitec.shop.BaseResponse;

public class WZPayProtocolR extends BaseResponse 
{
	public String url;
}
