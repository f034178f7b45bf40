/*
 * Reply type with no fields of its own; callers read only what BaseResponse provides.
 */
package com.valvitec.consumer.my.messages.protocol;

import com.valvitec.shop.BaseResponse;

public class OnOffFocusR extends BaseResponse {
}
