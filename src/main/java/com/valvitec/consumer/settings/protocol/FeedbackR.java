/*
 * Typed response for the feedback call, filled by Gson; its code and message come from
 * BaseResponse.
 */
package com.valvitec.consumer.settings.protocol;

import com.valvitec.shop.BaseResponse;

public class FeedbackR extends BaseResponse{
}
