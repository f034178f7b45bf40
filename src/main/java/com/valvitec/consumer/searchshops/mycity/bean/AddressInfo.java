/*
 * Serializable record of one saved address: id, keyword, longitude and latitude strings, and
 * address text. lon and lat start null, and the others start empty.
 */
package com.valvitec.consumer.searchshops.mycity.bean;

import java.io.Serializable;

public class AddressInfo implements Serializable
{
	public String address_id = "";
	public String keyword ="";
	public String lon;
	public String lat;
	public String address = "";
	
	
	@Override
	public String toString()
	{
		return "AddressInfo [address_id="+address_id+", keyword=" + keyword + ", lon=" + lon + ", lat="
						+ lat + ", address=" + address + "]";
	}
	
	
}
