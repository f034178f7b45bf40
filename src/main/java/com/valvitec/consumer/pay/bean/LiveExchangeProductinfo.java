/*
 * Holds one product offered for exchange: its required price, stock and sales counts, rules,
 * description and content link. It is plain Serializable state with getters and setters and no
 * derived values. Unlike BuyProductinfo, num is an int defaulting to 0, while wzprice, sale_num
 * and stock_num stay strings, and there is no selection flag.
 */
package com.valvitec.consumer.pay.bean;

import java.io.Serializable;

public class LiveExchangeProductinfo implements Serializable{
	private static final long serialVersionUID = 1L;

    /** 商品ID */
    private String product_id;
    
    /** 所需知币*/
    private String wzprice;

    /** 商品名称 */
    private String name;

    /** 商品封面图 */
    private String thumb_pic;

    /**
     * Static accessor for the serialization version constant; it reads no instance state.
     */
    public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	/**
	 * Stored as text; nothing here parses or checks it.
	 */
	public String getWzprice() {
		return wzprice;
	}

	public void setWzprice(String wzprice) {
		this.wzprice = wzprice;
	}

	/** 商品数量 */
	private int num;

	/** 兑换规则*/
    private String buy_notice;
    
    /** 内容链接*/
    private String content_url;
    
    /** 商品描述*/
    private String product_desc;

    /** 已兑换量*/
    private String sale_num;
    
    /** 剩余数量*/
    private String stock_num;
	
	public String getBuy_notice() {
		return buy_notice;
	}

	public void setBuy_notice(String buy_notice) {
		this.buy_notice = buy_notice;
	}

	public String getContent_url() {
		return content_url;
	}

	public void setContent_url(String content_url) {
		this.content_url = content_url;
	}

	public String getProduct_desc() {
		return product_desc;
	}

	public void setProduct_desc(String product_desc) {
		this.product_desc = product_desc;
	}

	public String getSale_num() {
		return sale_num;
	}

	public void setSale_num(String sale_num) {
		this.sale_num = sale_num;
	}

	public String getStock_num() {
		return stock_num;
	}

	public void setStock_num(String stock_num) {
		this.stock_num = stock_num;
	}


    public String getThumb_pic() {
		return thumb_pic;
	}

	public void setThumb_pic(String thumb_pic) {
		this.thumb_pic = thumb_pic;
	}

	public String getName()
    {
        return name;
    }

    /**
     * Returns 0 when setNum has not been called, since the field is a primitive int.
     */
    public int getNum()
    {
        return num;
    }


    public void setName(String name)
    {
        this.name = name;
    }

    public void setNum(int num)
    {
        this.num = num;
    }
	
}
