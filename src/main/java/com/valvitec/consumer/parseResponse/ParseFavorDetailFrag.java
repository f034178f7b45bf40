/*
 * Turns raw response strings into shop detail, comment and switch beans with Gson. Each static
 * method builds its own Gson and prints any parse exception instead of throwing it. In that case
 * it returns null, as it also does for null or empty input, so every caller must check the result
 * for null.
 */
package com.valvitec.consumer.parseResponse;

import com.google.gson.Gson;
import com.valvitec.consumer.bean2.response.ShopCommentR;
import com.valvitec.consumer.bean2.response.ShopCommentRNew;
import com.valvitec.consumer.bean2.response.ShopDetailR;
import com.valvitec.consumer.bean2.response.ShopSwitchR;

public class ParseFavorDetailFrag {
	
	public static ShopDetailR parseShopDetail(String resp){
		ShopDetailR shopDetailR = null ;
		try{
			Gson gson = new Gson();
			shopDetailR = gson.fromJson(resp, ShopDetailR.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		return shopDetailR;
	}
	
	/**
	 * Reads into the newer comment bean; parseShopComment1 below differs only in its target type,
	 * ShopCommentR.
	 */
	public static ShopCommentRNew parseShopComment(String resp){
		ShopCommentRNew shopCommentRNew = null ;
		try{
			Gson gson = new Gson();
			shopCommentRNew = gson.fromJson(resp, ShopCommentRNew.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		return shopCommentRNew;
	}
	
	public static ShopCommentR parseShopComment1(String resp){
		ShopCommentR shopDetailR = null ;
		try{
			Gson gson = new Gson();
			shopDetailR = gson.fromJson(resp, ShopCommentR.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		return shopDetailR;
	}
	
	public static ShopSwitchR parseShopSwitch(String resp){
		ShopSwitchR shopDetailR = null ;
		try{
			Gson gson = new Gson();
			shopDetailR = gson.fromJson(resp, ShopSwitchR.class);
		}catch(Exception e){
			e.printStackTrace();
		}
		return shopDetailR;
	}

}
