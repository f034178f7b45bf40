/*
 * Mutable location record with public string fields and no accessors.
 */
package com.valvitec.consumer.shopping.bean;

public class JSLocation {
	public String productid;
	public String shopid;
	public String lon;
	public String lat;
}
