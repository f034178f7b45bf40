/*
 * Parses a response string into NearyShopListR with Gson; any parse failure is printed and yields
 * null rather than throwing.
 */
package com.valvitec.consumer.parseResponse;

import com.google.gson.Gson;
import com.valvitec.consumer.bean2.response.NearyShopListR;

public class ShopFragmentParse {
	public static NearyShopListR parseShopDataR(String resp){
		NearyShopListR shopDataR = null ;
		try{
			Gson gson = new Gson();
			shopDataR = gson.fromJson(resp, NearyShopListR.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		return shopDataR;
	}

}
