/*
 * Serializable description of one delivery option, with its fee and note.
 */
package com.valvitec.consumer.pay.protocol;

import java.io.Serializable;

/**
 * 一种配送方式
 */
public class DeliveryType implements Serializable {
	public String deliverytype;// 配送方式，1为自取
	public String name;
	public String postmoney;// 运费
	public String note;
}
