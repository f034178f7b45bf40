/*
 * Holds the parsed reply to the scanned-code request: the code and message inherited from
 * BaseResponse plus the type and shop id strings. CaptureActivity reads these to choose where to
 * navigate, and toString shows only type and shop id.
 */
package com.valvitec.consumer.nearby.qrcord.protocol;

import com.valvitec.shop.BaseResponse;

public class AutomaticFocusShopR extends BaseResponse {
	
	/**
	 * 类型
	 */
    private String type;
    /**
     * 商家ID
     */
    private String shopId;

	  public String getType() {
	        return type;
	    }

	    public void setType(String type) {
	        this.type = type;
	    }

	    public String getShopId() {
	        return shopId;
	    }

	    public void setShopId(String shopId) {
	        this.shopId = shopId;
	    }

    @Override
    public String toString() {
        return "AutomaticFocusShopR{" +
        		"type='" + type + '\'' +
                ", shopid='" + shopId + '\'' +
                '}';
    }
}
