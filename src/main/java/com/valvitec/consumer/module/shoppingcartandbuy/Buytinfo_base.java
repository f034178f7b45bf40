/*
 * One shop's share of an order: the shop's info plus the products bought from it. BuyOrderDataInfo
 * iterates a list of these, reading getProductlist for prices and request strings and
 * getBuyshopinfo().getShopid() for the shop id list.
 */
package com.valvitec.consumer.module.shoppingcartandbuy;

import java.io.Serializable;
import java.util.List;
import com.valvitec.consumer.pay.bean.BuyProductinfo;
import com.valvitec.consumer.pay.bean.BuyShopInfo;

public class Buytinfo_base implements Serializable{
	private BuyShopInfo buyshopinfo;
	private List<BuyProductinfo> productlist;

	public BuyShopInfo getBuyshopinfo() {
		return buyshopinfo;
	}

	public void setBuyshopinfo(BuyShopInfo buyshopinfo) {
		this.buyshopinfo = buyshopinfo;
	}

	public List<BuyProductinfo> getProductlist() {
		return productlist;
	}

	public void setProductlist(List<BuyProductinfo> productlist) {
		this.productlist = productlist;
	}

	@Override
	public String toString() {
		return "Buytinfo_base [buyshopinfo=" + buyshopinfo + ", productlist="
				+ productlist + "]";
	}

}
