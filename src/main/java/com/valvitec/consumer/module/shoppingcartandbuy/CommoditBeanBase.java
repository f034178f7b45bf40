/*
 * A serializable product record for cart and purchase flows, built empty or copied field by field
 * from a CookbookBean or a NearAllProductBean. Prices and count are kept as strings and parsed by
 * whoever totals them.
 */
package com.valvitec.consumer.module.shoppingcartandbuy;

import com.valvitec.consumer.base.CookbookBean;
import com.valvitec.consumer.bean2.response.NearAllProductBean;
import com.valvitec.consumer.util.Constant;

import java.io.Serializable;

public class CommoditBeanBase implements Serializable {


	/**
	 * A fixed id keeps serialized instances readable as long as the field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;


	private String productid = "";
	private String shopid = "";
	private String name = "";
	private String url = "";
	private String bigurl = "";
	private String typeid = "";
	private String typename = "";
	/**
	 * price, wzprice and num default to null, unlike the other strings, which default to ""; an
	 * isEmpty check covers both cases.
	 */
	private String price;// 价格
	private String wzprice;// 微知价格
	private String num;// 数量
	
	public CommoditBeanBase(){
		super();
	}
	
	/**
	 * Copies all ten fields one to one from the source bean.
	 */
	public CommoditBeanBase(CookbookBean tProductData) {
		
		this.productid = tProductData.getProductid();
		this.shopid = tProductData.getShopid();
		this.name = tProductData.getName();
		this.url = tProductData.getUrl();
		this.bigurl = tProductData.getBigurl();
		this.typeid = tProductData.getTypeid();
		this.typename = tProductData.getTypename();
		this.price = tProductData.getPrice();
		this.wzprice = tProductData.getWzprice();
		this.num = tProductData.getNum();
		
	}

	/**
	 * Field names differ in this source: id goes to productid, shop_id to shopid, like_num to num
	 * and smalltypeid to typeid, and typename keeps its "" default.
	 */
	public CommoditBeanBase(NearAllProductBean searchProduceInfo) {
		
		this.productid = searchProduceInfo.getId();
		this.shopid = searchProduceInfo.getShop_id();
		this.name = searchProduceInfo.getName();
		this.url = searchProduceInfo.getUrl();
		this.bigurl = searchProduceInfo.getBigurl();
		this.price = searchProduceInfo.getPrice();
		this.wzprice = searchProduceInfo.getWzprice();
		this.num = searchProduceInfo.getLike_num();
		// The constructor also copies typeid into the shared static Constant.typeid, so each bean
		// built this way overwrites the value left by the one before.
		this.typeid = searchProduceInfo.getSmalltypeid();
		//用于添加到购物车接口中
		Constant.typeid = this.typeid;
	}

	public String getWzprice() {
		return wzprice;
	}

	public void setWzprice(String wzprice) {
		this.wzprice = wzprice;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getProductid() {
		return productid;
	}

	public void setProductid(String productid) {
		this.productid = productid;
	}

	public String getShopid() {
		return shopid;
	}

	public void setShopid(String shopid) {
		this.shopid = shopid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTypeid() {
		// A null typeid is replaced by "" and stored, so this getter never returns null.
		if(typeid==null){
			typeid="";
		}
		return typeid;
	}

	public void setTypeid(String typeid) {
		this.typeid = typeid;
	}

	public String getTypename() {
		return typename;
	}

	public void setTypename(String typename) {
		this.typename = typename;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBigurl() {
		return bigurl;
	}

	public void setBigurl(String bigurl) {
		this.bigurl = bigurl;
	}


	@Override
	public String toString() {
		return "CommoditBeanBase [productid=" + productid + ", shopid="
				+ shopid + ", name=" + name + ", url=" + url + ", typeid="
				+ typeid + ", typename=" + typename + ", price=" + price
				+ ", wzprice=" + wzprice + ", num=" + num + "]";
	}


}
