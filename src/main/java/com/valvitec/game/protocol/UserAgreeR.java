/*
 * Gson target for the agree call's reply, which carries only BaseResponse's code and message.
 */
package com.valvitec.game.protocol;

import com.valvitec.shop.BaseResponse;

public class UserAgreeR extends BaseResponse{
	
}
