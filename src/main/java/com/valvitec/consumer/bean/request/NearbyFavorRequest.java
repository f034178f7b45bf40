/*
 * Offers a second pair of names for the category parameters: setBigTypeId and setSmallId pass
 * straight to the inherited setBigtypeid and setSmalltypeid.
 */
package com.valvitec.consumer.bean.request;

import com.valvitec.consumer.bean2.request.NearbyShopThreeRequest;

/**
 * 描述：附近店家直团（支持在线支付的商家优惠）的查询参数：与三级分类的附近商家查询同一组参数，
 * 只是分类的设置方法另有名字
 ************************/

public class NearbyFavorRequest extends NearbyShopThreeRequest {

	public void setBigTypeId(String bigtypeid) {
		setBigtypeid(bigtypeid);
	}

	public void setSmallId(String smalltypeid) {
		setSmalltypeid(smalltypeid);
	}
}
