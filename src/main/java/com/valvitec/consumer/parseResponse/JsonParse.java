package com.valvitec.consumer.parseResponse;

/**
 * Json解析
 * 
 */
public class JsonParse {

}
