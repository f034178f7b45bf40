/*
 * Response type for the profile update; it adds nothing to BaseResponse.
 */
package com.valvitec.consumer.usermgr.protocol;

import com.valvitec.shop.BaseResponse;

public class UserInfoR extends BaseResponse {

}
