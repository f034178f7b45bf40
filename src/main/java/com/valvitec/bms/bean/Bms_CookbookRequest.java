package com.valvitec.bms.bean;

/**
 * Adds no fields to Bms_NormalRequest.
 */
public class Bms_CookbookRequest extends Bms_NormalRequest {

}
