/*
 * Gson target for the recommended-product reply; productdatalist stays null when the JSON has no
 * such field.
 */
package com.valvitec.consumer.nearby.shopdetail.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.nearby.shopdetail.bean.RecommendProduct;

import java.util.List;

/**
* @用途  推荐商品
*/

public class RecommendProductR extends BaseResponse{
	private List<RecommendProduct> productdatalist;

	public List<RecommendProduct> getProductdatalist() {
		return productdatalist;
	}

	public void setProductdatalist(List<RecommendProduct> productdatalist) {
		this.productdatalist = productdatalist;
	}
}
