/*
 * Reply to the join-member POST; adds nothing to BaseResponse.
 */
package com.valvitec.consumer.nearby.shopdetail.protocol;

import com.valvitec.shop.BaseResponse;

public class JoinMemberR extends BaseResponse{
}
