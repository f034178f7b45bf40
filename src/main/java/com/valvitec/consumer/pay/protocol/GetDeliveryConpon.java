/*
 * Serializable shipping coupon holding its id and money as strings.
 */
package com.valvitec.consumer.pay.protocol;

import java.io.Serializable;

/**
 * 运费券
 */
public class GetDeliveryConpon implements Serializable {
	public String postconponid;
	public String money;
}
