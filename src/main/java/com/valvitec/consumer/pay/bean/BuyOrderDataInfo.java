/*
 * Carries an order being shown for payment: the buyer's details plus shop groups, each holding its
 * products. The computing methods walk productlist group by group and product by product. Some
 * cover every product and some only those whose public isChecked flag is set. From these they
 * build a dash-joined product request string, a price total rounded to two decimals, or a
 * comma-joined list of shop ids. None of them checks for null lists, so setProductlist must first
 * be given non-null groups, each with a non-null product list.
 */
package com.valvitec.consumer.pay.bean;

import android.text.TextUtils;

import com.valvitec.consumer.consignee.bean.BuyerInfoBean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/***
 * 展示传递过来的订单数据(包含用户相关信息、与订单有关的店铺信息及商品列表信息)
 * 
 */
public class BuyOrderDataInfo implements Serializable
{
    private static final long serialVersionUID = 1L;

    // 记录是否是订单来源标识
    private boolean isOderComeFrom = false;

    // 订单购买类别标识
    private String mOrderclass = null;

    // 用户信息实体Bean
    private BuyerInfoBean buyerInfo = null;

    // 订单某一列表项下的商品集合列表项
    private List<BuyInfoBase> productlist = null;

    public BuyerInfoBean getBuyerInfoBean()
    {
        return buyerInfo;
    }

    /** 勾选的商品列表 */
    public String getCheckProductlistQequest()
    {
        // Each checked product adds "-id_num_type", and the leading dash is deleted at the end. So
        // ids 12 (2 units, type 1) and 15 (1 unit, type 3) give "12_2_1-15_1_3". With no checked
        // products the buffer is empty, the delete removes nothing and an empty string is
        // returned.
        StringBuffer sb = new StringBuffer();
        for (BuyInfoBase buyBase : productlist)
        {
            List<BuyProductinfo> productinfo = buyBase.getProductlist();
            for (BuyProductinfo pInfoTmp : productinfo)
            {
                if (pInfoTmp.isChecked)
                {
                    sb.append("-").append(pInfoTmp.getProductid()).append("_").append(pInfoTmp.getNum()).append("_").append(pInfoTmp.getType());
                }
            }
        }

        sb.delete(0, 1);
        return sb.toString();
    }

    /** 勾选的商品总额 */
    public double getCheckedTotalPrice()
    {
        double totalPrice = 0;
        for (BuyInfoBase buyBase : productlist)
        {
            List<BuyProductinfo> productinfo = buyBase.getProductlist();
            for (BuyProductinfo pInfoTmp : productinfo)
            {
                if (pInfoTmp.isChecked && !TextUtils.isEmpty(pInfoTmp.getWzprice()) && !TextUtils.isEmpty(pInfoTmp.getNum()))
                {
                    // As in getTotalPrice, items with an empty price or quantity are skipped; a
                    // non-numeric value still throws.
                    totalPrice += Double.parseDouble(pInfoTmp.getWzprice()) * Integer.parseInt(pInfoTmp.getNum());
                }
            }
        }
        // Rounds the double sum half-up to two decimals. A sum that lands just below 59.7 through
        // floating-point error comes back as 59.7.
        return new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public List<BuyInfoBase> getProductList()
    {
        return productlist;
    }

    public String getProductlistQequest()
    {
        // Same format as getCheckProductlistQequest, but every product is included whatever its
        // isChecked flag.
        StringBuffer sb = new StringBuffer();
        for (BuyInfoBase buyBase : productlist)
        {
            List<BuyProductinfo> productinfo = buyBase.getProductlist();
            for (BuyProductinfo pInfoTmp : productinfo)
            {
                sb.append("-").append(pInfoTmp.getProductid()).append("_").append(pInfoTmp.getNum()).append("_").append(pInfoTmp.getType());
            }
        }

        sb.delete(0, 1);
        return sb.toString();
    }

    /** 返回总额 */
    public double getTotalPrice()
    {
        double totalPrice = 0;
        for (BuyInfoBase buyBase : productlist)
        {
            List<BuyProductinfo> productinfo = buyBase.getProductlist();
            for (BuyProductinfo pInfoTmp : productinfo)
            {
                if (!TextUtils.isEmpty(pInfoTmp.getWzprice()) && !TextUtils.isEmpty(pInfoTmp.getNum()))
                {
                    // Price is parsed as a decimal and quantity as an integer, so "19.9" and "3"
                    // add about 59.7 before rounding. A quantity such as "2.0" throws
                    // NumberFormatException.
                    totalPrice += Double.parseDouble(pInfoTmp.getWzprice()) * Integer.parseInt(pInfoTmp.getNum());
                }
            }
        }
        return new BigDecimal(totalPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** 查询微知红包可用商家 格式为：“，”分割的商家ID */
    public String getWzRedpaper()
    {
        // One id per shop group, joined by commas, for example "3,8". Every group needs non-null
        // shop info. An empty product list gives an empty string.
        StringBuffer sb = new StringBuffer();
        for (BuyInfoBase buyBase : productlist)
        {
            sb.append(",").append(buyBase.getBuyshopinfo().getShopid());
        }
        sb.delete(0, 1);
        return sb.toString();
    }

    public String getmOrderclass()
    {
        return mOrderclass;
    }

    public boolean isOderComeFrom()
    {
        return isOderComeFrom;
    }

    public void setBuyerInfoBean(BuyerInfoBean buyerInfo)
    {
        this.buyerInfo = buyerInfo;
    }

    public void setOderComeFrom(boolean isOderComeFrom)
    {
        this.isOderComeFrom = isOderComeFrom;
    }

    public void setProductlist(List<BuyInfoBase> productlist)
    {
        this.productlist = productlist;
    }

    public void setmOrderclass(String mOrderclass)
    {
        this.mOrderclass = mOrderclass;
    }

}
