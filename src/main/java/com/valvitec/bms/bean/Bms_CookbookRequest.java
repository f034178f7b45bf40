package com.valvitec.bms.bean;

import com.valvitec.consumer.bean2.request.NormalRequest;

/**
 * Adds no fields to NormalRequest.
 */
public class Bms_CookbookRequest extends NormalRequest {

}
