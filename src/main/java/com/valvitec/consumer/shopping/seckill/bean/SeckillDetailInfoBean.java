/*
 * Holds one flash-sale product row as plain strings plus a list of image URLs, read by
 * SeckillListAdapter. Numeric fields stay strings here and the adapter parses them when binding.
 * For that reason juli, salenum and spikestock must hold whole numbers, and price and spikeprice
 * are passed to the money formatter.
 */
package com.valvitec.consumer.shopping.seckill.bean;

import java.util.List;

public class SeckillDetailInfoBean {
	private String id;
	private String price;
	private String productid;
	private String productname;
	/**
	 * Only the first URL is displayed; a null or empty list falls back to a placeholder image.
	 */
	private List<String> productimgs;
	private String salenum;
	/**
	 * Distance in meters, shown by the adapter in meters or kilometers.
	 */
	private String juli;
	private String spikeprice;
	private String spikestock;
	
	public String getId() {
		return id;
	}
	public String getJuli() {
		return juli;
	}
	public String getPrice() {
		return price;
	}
	public String getProductid() {
		return productid;
	}
	public List<String> getProductimgs() {
		return productimgs;
	}
	public String getProductname() {
		return productname;
	}
	public String getSalenum() {
		return salenum;
	}
	public String getSpikeprice() {
		return spikeprice;
	}
	public String getSpikestock() {
		return spikestock;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setJuli(String juli) {
		this.juli = juli;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public void setProductid(String productid) {
		this.productid = productid;
	}
	public void setProductimgs(List<String> productimgs) {
		this.productimgs = productimgs;
	}
	public void setProductname(String productname) {
		this.productname = productname;
	}
	public void setSalenum(String salenum) {
		this.salenum = salenum;
	}
	public void setSpikeprice(String spikeprice) {
		this.spikeprice = spikeprice;
	}
	public void setSpikestock(String spikestock) {
		this.spikestock = spikestock;
	}

}
