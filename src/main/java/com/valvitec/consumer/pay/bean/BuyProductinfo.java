/*
 * Holds one product line of an order, with prices and quantity kept as strings. BuyOrderDataInfo
 * parses wzprice as a double and num as an int when totalling, and joins productid, num and type
 * into its request strings.
 */
package com.valvitec.consumer.pay.bean;

import java.io.Serializable;

/**
 * 商品信息
 * 
 */
public class BuyProductinfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** 商品ID */
    private String productid;

    /** 商品名称 */
    private String name;

    /** 商品类型 */
    private String type;

    /** 商品封面图 */
    private String photo;

    /** 商品原价 */
    private String price;

    /** 微知价 */
    private String wzprice;

    /** 商品数量 */
    private String num;

    /** 订单商品选中标志 */
    public boolean isChecked = true;

    public String getName()
    {
        return name;
    }

    /**
     * Returned as text. An empty or null value makes the totals skip this product, while a
     * non-integer value makes them throw.
     */
    public String getNum()
    {
        return num;
    }

    public String getPhoto()
    {
        return photo;
    }

    public String getPrice()
    {
        return price;
    }

    public String getProductid()
    {
        return productid;
    }

    public String getType()
    {
        return type;
    }

    /**
     * Only this price, not price, feeds the order totals.
     */
    public String getWzprice()
    {
        return wzprice;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setNum(String num)
    {
        this.num = num;
    }

    public void setPhoto(String photo)
    {
        this.photo = photo;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public void setProductid(String productid)
    {
        this.productid = productid;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setWzprice(String wzprice)
    {
        this.wzprice = wzprice;
    }

    @Override
    public String toString()
    {
        // Leaves out isChecked, so two products that differ only in selection print alike.
        return "BuyProductinfo [productid=" + productid + ", name=" + name + ", type=" + type + ", photo=" + photo + ", price=" + price + ", wzprice="
                + wzprice + ", num=" + num + "]";
    }

}
