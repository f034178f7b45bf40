/*
 * A BaseResponse subclass that also carries one ProductDetailInfo and a current_time string, and
 * is Serializable.
 */
package com.valvitec.consumer.commodity.bean;

import com.valvitec.shop.BaseResponse;

import java.io.Serializable;

/**   
 * @Description: TODO(获取商品的详情的数据)
 * 
 */
public class ProductDetailBean extends BaseResponse implements Serializable {
	public ProductDetailInfo productdatail;
	public String current_time;
}
