/*
 * Describes one shop within an order: its identity and category, delivery options, return
 * contacts, give_flag and give_rate settings, and per-order choices. Those choices are red-packet
 * amounts, delivery and postage charges and a buyer note. It is plain state with getters and
 * setters, and only shopid is read by BuyOrderDataInfo. The money fields mix types: deliverymoney
 * and postmoney are strings that start as "0", while shopRedPrice and wzRedPrice are doubles that
 * start at 0. Because the class is Serializable, the deliverytypes list and its elements must be
 * serializable too, or writing the object throws NotSerializableException.
 */
package com.valvitec.consumer.pay.bean;

import com.valvitec.consumer.pay.protocol.DeliveryType;

import java.io.Serializable;
import java.util.List;

/**
 * 店铺信息
 * 
 */
public class BuyShopInfo implements Serializable
{
    /**
     * Declared explicitly, so the stream identifier does not change by itself when members change.
     * Changing a field's type still breaks reading data serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    /** 店铺Id */
    private String shopid;

    /** 店铺名称 */
    private String shopname;

    /** 店铺的类型 */
    private String shoptype;

    /** 店铺的大类 */
    private String big_type_id;

    /** 店铺的小类 */
    private String type_id;

    /** 配送方式的类型 */
    private String deliverytype;

    /** 配送方式的名字 */
    private String deliveryname;

    /** 退换货电话 */
    private String telphone;

    /** 退换货联系人 */
    private String teluserphone;

    /** 店铺是否返微知币 */
    private boolean give_flag = false;

    /** 微知币的比例 */
    private String give_rate;

    /** 店铺是否线上支付 */
    private boolean isOnlinePay;

    /** 配送方式列表 */
    private List<DeliveryType> deliverytypes;

    private String postconponid;

    // **********订单提交上来数据********//
    private String wz_redpaper;

    /**
     * 店铺下用户购买商品的订单加标记
     */
    public boolean isChecked = true;
    /** 使用店铺红包的金额 */
    private double shopRedPrice = 0;
    /** 使用微知币金额 */
    private double wzRedPrice = 0;
    /** 店铺微知币标记 */
    public boolean isGiveFlag = false;

    /** 是否有店铺红包 */
    private boolean isShopRed;

    /** 使用了的微知币 */
    private boolean isWzRed;

    /** 配送方式的费用 */
    private String deliverymoney = "0";

    /** 微知邮费 */
    private String postmoney = "0";

    /** 设置留言 */
    private String note = "";

    public String getBig_type_id()
    {
        return big_type_id;
    }

    /**
     * Starts as the string "0" rather than null. setDeliverymoney accepts any string, including
     * null, without checking.
     */
    public String getDeliverymoney()
    {
        return deliverymoney;
    }

    public String getDeliveryname()
    {
        return deliveryname;
    }

    public String getDeliverytype()
    {
        return deliverytype;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this object.
     */
    public List<DeliveryType> getDeliverytypes()
    {
        return deliverytypes;
    }

    public String getGive_rate()
    {
        return give_rate;
    }

    /**
     * Starts as an empty string, so it stays non-null unless setNote(null) is called.
     */
    public String getNote()
    {
        return note;
    }

    public String getPostconponid()
    {
        return postconponid;
    }

    /**
     * Like deliverymoney, this starts as "0" and is stored as text.
     */
    public String getPostmoney()
    {
        return postmoney;
    }

    /**
     * A double that starts at 0 and is separate from the isShopRed flag; setting one does not
     * change the other.
     */
    public double getShopRedPrice()
    {
        return shopRedPrice;
    }

    /**
     * BuyOrderDataInfo.getWzRedpaper appends this as-is for every shop group. A null id therefore
     * appears as "null" in the joined string.
     */
    public String getShopid()
    {
        return shopid;
    }

    public String getShopname()
    {
        return shopname;
    }

    public String getShoptype()
    {
        return shoptype;
    }

    public String getTelphone()
    {
        return telphone;
    }

    public String getTeluserphone()
    {
        return teluserphone;
    }

    public String getType_id()
    {
        return type_id;
    }

    /**
     * Also a double starting at 0, independent of isWzRed.
     */
    public double getWzRedPrice()
    {
        return wzRedPrice;
    }

    public String getWz_redpaper()
    {
        return wz_redpaper;
    }

    /**
     * Reads the private give_flag field, which is distinct from the public isGiveFlag field. Each
     * of the two is set on its own.
     */
    public boolean isGive_flag()
    {
        return give_flag;
    }

    public boolean isOnlinePay()
    {
        return isOnlinePay;
    }

    public boolean isShopRed()
    {
        return isShopRed;
    }

    public boolean isWzRed()
    {
        return isWzRed;
    }

    public void setBig_type_id(String big_type_id)
    {
        this.big_type_id = big_type_id;
    }

    public void setDeliverymoney(String deliverymoney)
    {
        this.deliverymoney = deliverymoney;
    }

    public void setDeliveryname(String deliveryname)
    {
        this.deliveryname = deliveryname;
    }

    public void setDeliverytype(String deliverytype)
    {
        this.deliverytype = deliverytype;
    }

    public void setDeliverytypes(List<DeliveryType> deliverytypes)
    {
        this.deliverytypes = deliverytypes;
    }

    public void setGive_flag(boolean give_flag)
    {
        this.give_flag = give_flag;
    }

    public void setGive_rate(String give_rate)
    {
        this.give_rate = give_rate;
    }

    public void setNote(String note)
    {
        this.note = note;
    }

    public void setOnlinePay(boolean isOnlinePay)
    {
        this.isOnlinePay = isOnlinePay;
    }

    public void setPostconponid(String postconponid)
    {
        this.postconponid = postconponid;
    }

    public void setPostmoney(String postmoney)
    {
        this.postmoney = postmoney;
    }

    public void setShopRed(boolean isShopRed)
    {
        this.isShopRed = isShopRed;
    }

    public void setShopRedPrice(double shopRedPrice)
    {
        this.shopRedPrice = shopRedPrice;
    }

    public void setShopid(String shopid)
    {
        this.shopid = shopid;
    }

    public void setShopname(String shopname)
    {
        this.shopname = shopname;
    }

    public void setShoptype(String shoptype)
    {
        this.shoptype = shoptype;
    }

    public void setTelphone(String telphone)
    {
        this.telphone = telphone;
    }

    public void setTeluserphone(String teluserphone)
    {
        this.teluserphone = teluserphone;
    }

    public void setType_id(String type_id)
    {
        this.type_id = type_id;
    }

    public void setWzRed(boolean isWzRed)
    {
        this.isWzRed = isWzRed;
    }

    public void setWzRedPrice(double wzRedPrice)
    {
        this.wzRedPrice = wzRedPrice;
    }

    public void setWz_redpaper(String wz_redpaper)
    {
        this.wz_redpaper = wz_redpaper;
    }

    @Override
    public String toString()
    {
        // Prints only the identity and category fields; delivery, money, flags and note are left
        // out.
        return "BuyShopInfo [shopid=" + shopid + ", shopname=" + shopname + ", shoptype=" + shoptype + ", big_type_id=" + big_type_id + ", type_id="
                + type_id + "]";
    }

}
