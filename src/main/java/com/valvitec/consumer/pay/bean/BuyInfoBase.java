/*
 * Pairs one shop's details with the products bought from it. BuyOrderDataInfo keeps a list of
 * these groups and walks each group's product list to build request strings and totals. The
 * product list therefore has to be set before any of those run.
 */
package com.valvitec.consumer.pay.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺信息及其下的商品列表
 */
public class BuyInfoBase implements Serializable
{
    private static final long serialVersionUID = 1L;

    /** 商品所属的店铺信息 */
    private BuyShopInfo buyshopinfo;

    /**
     * 商品列表
     */
    private List<BuyProductinfo> productlist = null;

    public BuyShopInfo getBuyshopinfo()
    {
        return buyshopinfo;
    }

    public List<BuyProductinfo> getProductlist()
    {
        return productlist;
    }

    public void setBuyshopinfo(BuyShopInfo buyshopinfo)
    {
        this.buyshopinfo = buyshopinfo;
    }

    public void setProductlist(List<BuyProductinfo> productlist)
    {
        this.productlist = productlist;
    }

    @Override
    public String toString()
    {
        return "Buytinfo_base [buyshopinfo=" + buyshopinfo + ", productlist=" + productlist + "]";
    }

}
