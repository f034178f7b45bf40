/*
 * Converts order and shopping-cart beans into BuyOrderDataInfo and opens the order-confirmation,
 * Berserk order and payment screens. One lazily created instance is shared through getInstance.
 * The two Skip methods that take a BuyOrderDataInfo store it in that instance before launching
 * their screen. getBuyOrderDataInfo returns whatever was stored last, so it returns null until one
 * of those calls has run. The translate overloads only map data: they build new beans and group
 * products under one Buytinfo_base per shop.
 */
package com.valvitec.consumer.module.shoppingcartandbuy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valvitec.berserk.bean.request.BerserkPlaceanorderBean;
import com.valvitec.berserk.ui.BerserkShoppingOrderActivity;
import com.valvitec.consumer.consignee.bean.BuyerInfoBean;
import com.valvitec.consumer.bean2.OrderItemBean;
import com.valvitec.consumer.bean2.OrderItemProBean;
import com.valvitec.consumer.bean2.ShoppingOrderBean;
import com.valvitec.consumer.bean2.ShoppingProMsgBean;
import com.valvitec.consumer.ui.shopping.ConfirmPayActivity;
import com.valvitec.consumer.ui.shopping.ShoppingOrderPayActivity;

import java.util.ArrayList;
import java.util.List;
import com.valvitec.consumer.pay.bean.BuyProductinfo;
import com.valvitec.consumer.pay.bean.BuyShopInfo;

/**
 * 下单管理
 * 
 */
public class PlaceanorderMgr
{
    /**
     * Created on the first getInstance call and then reused from this static field, so
     * buyorderdata below is shared by every caller.
     */
    private static PlaceanorderMgr  mInstance = null;

    /**
     * Last order data passed to either Skip method; null until one of them runs, and each call
     * replaces it.
     */
    private BuyOrderDataInfo        buyorderdata = null;

    public static PlaceanorderMgr getInstance()
    {
        if (mInstance == null)
        {
            mInstance = new PlaceanorderMgr();
        }

        return mInstance;
    }


    /**
     * 跳转粉钱订单页面
     * 
     * @param context
     * @param placenorderBean
     * @param recode
     */
    public void skipToFQShoppingOrderActivity(Activity context, BerserkPlaceanorderBean placenorderBean, int recode)
    {
        // Only forwards the call; unlike the other two Skip methods it leaves buyorderdata
        // untouched.
        BerserkShoppingOrderActivity.actionLaunch(context, placenorderBean, recode);
    }

    /**
     * 跳到下单页面
     * 
     * @param context
     * @param tBuyorderdata
     * @param showPaymentType
     * @param strOrderclass
     */
    public void SkipToPlaceanorderActivity(Context context, BuyOrderDataInfo tBuyorderdata, int showPaymentType, String strOrderclass)
    {
        // Stored before the launch, so any later getBuyOrderDataInfo call returns this data.
        buyorderdata = tBuyorderdata;
        ConfirmPayActivity.actionLaunch(context, tBuyorderdata, showPaymentType, strOrderclass);
    }

    /**
     * 下订单付款
     * 
     * @param context
     * @param tBuyorderdata
     * @param showPaymentType
     * @param strOrderID
     * @param strOrderNO
     */
    public void SkipToPlaceanorderPayActivity(Context context, BuyOrderDataInfo tBuyorderdata, int showPaymentType, String strOrderID, String strOrderNO)
    {
        buyorderdata = tBuyorderdata;
        // The Intent carries only the payment type, order number and order id; the order data
        // itself is held in buyorderdata, set just above.
        Intent it = new Intent(context, ShoppingOrderPayActivity.class);
        it.putExtra("showPaymentType", showPaymentType);
        it.putExtra("orderno", strOrderNO);
        it.putExtra("orderid", strOrderID);
        context.startActivity(it);
    }

    public BuyOrderDataInfo getBuyOrderDataInfo()
    {
        return buyorderdata;
    }

    /**
     * 将OrderItemBean转译成BuyOrderDataInfo
     * 
     * @param orderItem
     * @return
     */
    public BuyOrderDataInfo translate(OrderItemBean orderItem)
    {
        // Builds at most one shop group, because all products of the order item go into a single
        // Buytinfo_base. If the product list is empty no group is added, but the result still
        // carries buyer name, mobile and address. getProductlist must not return null, or the
        // for-each loop throws NullPointerException.
        List<Buytinfo_base> tempInfo_baseList = new ArrayList<Buytinfo_base>();
        List<BuyProductinfo> tempProList = new ArrayList<BuyProductinfo>();
        BuyProductinfo proInfo = null;

        for (OrderItemProBean proBean : orderItem.getProductlist())
        { // 遍历店铺产品信息
            proInfo = translateOrderItemProBean(proBean);
            tempProList.add(proInfo);
        }
        if (tempProList.size() > 0)
        {
            Buytinfo_base info_base = translateOrderItemBean(orderItem, tempProList);
            tempInfo_baseList.add(info_base);
        }

        BuyOrderDataInfo orderDataInfo = translateBuyOrderDataInfo(orderItem, tempInfo_baseList);
        return orderDataInfo;
    }

    /**
     * 将OrderItemProBean转译成BuyProductinfo
     * 
     * @param proBean
     * @return
     */
    private BuyProductinfo translateOrderItemProBean(OrderItemProBean proBean)
    {
        // Copies wzprice but not price, unlike translateShoppingProMsgBean, so price is left unset
        // on this path.
        BuyProductinfo proInfo;
        proInfo = new BuyProductinfo();
        proInfo.setProductid(proBean.getProductid());
        proInfo.setName(proBean.getName());
        proInfo.setType(proBean.getType());
        proInfo.setPhoto(proBean.getPhoto());
        proInfo.setWzprice(proBean.getWzprice());
        proInfo.setNum(proBean.getNum());
        return proInfo;
    }

    /**
     * 将OrderItemBean转译成Buytinfo_base
     * 
     * @param orderItem
     * @param list
     * @return
     */
    private Buytinfo_base translateOrderItemBean(OrderItemBean orderItem, List<BuyProductinfo> list)
    {
        // Only shop id and name are filled here; the cart path in translateShoppingOrderBean
        // copies six more shop fields.
        Buytinfo_base info_base = new Buytinfo_base();
        BuyShopInfo shopInfo = new BuyShopInfo();
        shopInfo.setShopid(orderItem.getShopid());
        shopInfo.setShopname(orderItem.getBusshopname());
        info_base.setBuyshopinfo(shopInfo);
        info_base.setProductlist(list);
        return info_base;
    }

    /**
     * 将OrderItemBean转译成BuyOrderDataInfo
     * 
     * @param orderItem
     * @param list
     * @return
     */
    public BuyOrderDataInfo translateBuyOrderDataInfo(OrderItemBean orderItem, List<Buytinfo_base> list)
    {
        BuyOrderDataInfo orderDataInfo = new BuyOrderDataInfo();

        BuyerInfoBean buyerInfo = new BuyerInfoBean();
        // A null orderItem still yields a non-null, empty BuyerInfoBean, so the result always
        // holds a buyer object.
        if (orderItem != null)
        {
            buyerInfo.setName(orderItem.getOrdername());
            buyerInfo.setMobile(orderItem.getOrdermobile());
            buyerInfo.setAddress(orderItem.getOrderaddress());
        }

        orderDataInfo.setBuyerInfoBean(buyerInfo);
        orderDataInfo.setProductlist(list);

        return orderDataInfo;
    }

    /**
     * 将ShoppingOrderBean列表转译成BuyOrderDataInfo
     * 
     * @param list
     * @return
     */
    public BuyOrderDataInfo translate(List<ShoppingOrderBean> list)
    {
        // Unlike the OrderItemBean overload, this one sets no buyer info on the result.
        BuyOrderDataInfo orderDataInfo = new BuyOrderDataInfo();

        List<Buytinfo_base> tempInfo_baseList = new ArrayList<Buytinfo_base>();
        List<BuyProductinfo> tempProList = null;
        BuyProductinfo proInfo = null;
        for (ShoppingOrderBean sob : list)
        { // 遍历店铺信息
            // A fresh list for each shop, so each Buytinfo_base owns its own product list.
            tempProList = new ArrayList<BuyProductinfo>();
            for (ShoppingProMsgBean pmb : sob.getProductlist())
            { // 遍历店铺产品信息
                // Only checked items are taken. Example: shop A with three items, two of them
                // checked, and shop B with one unchecked item give one group for A holding two
                // products; B is dropped by the size check below.
                if (pmb.isChecked())
                {
                    proInfo = translateShoppingProMsgBean(pmb);
                    tempProList.add(proInfo);
                }
            }
            if (tempProList.size() > 0)
            {
                Buytinfo_base info_base = translateShoppingOrderBean(sob, tempProList);
                tempInfo_baseList.add(info_base);
            }
        }

        orderDataInfo.setProductlist(tempInfo_baseList);
        // Only this overload sets strOderComeFrom, to "1"; the OrderItemBean path leaves it unset.
        orderDataInfo.setStrOderComeFrom("1");

        return orderDataInfo;
    }

    /**
     * 将ShoppingProMsgBean转译成BuyProductinfo
     * 
     * @param pmb
     * @return
     */
    private BuyProductinfo translateShoppingProMsgBean(ShoppingProMsgBean pmb)
    {
        BuyProductinfo proInfo;
        proInfo = new BuyProductinfo();
        proInfo.setProductid(pmb.getProductid());
        proInfo.setName(pmb.getName());
        proInfo.setType(pmb.getType());
        proInfo.setPhoto(pmb.getPhoto());
        proInfo.setPrice(pmb.getPrice());
        proInfo.setWzprice(pmb.getWzprice());
        proInfo.setNum(pmb.getNum());
        return proInfo;
    }

    /**
     * 将ShoppingOrderBean转译成Buytinfo_base
     * 
     * @param sob
     * @param list
     * @return
     */
    private Buytinfo_base translateShoppingOrderBean(ShoppingOrderBean sob, List<BuyProductinfo> list)
    {
        Buytinfo_base info_base = new Buytinfo_base();
        BuyShopInfo shopInfo = new BuyShopInfo();

        shopInfo.setShopid(sob.getShopid());
        shopInfo.setShopname(sob.getShopname());
        shopInfo.setShoptype(sob.getShoptype());
        shopInfo.setBig_type_id(sob.getBig_type_id());
        // "1".equals copes with a null flag without throwing; only the exact string "1" becomes
        // true, and anything else, including null or "0", becomes false.
        shopInfo.setGive_flag("1".equals(sob.getGive_flag()));
        shopInfo.setWz_redpaper(sob.getWz_redpaper());
        shopInfo.setTelphone(sob.getTelphone());
        shopInfo.setTeluserphone(sob.getTeluserphone());

        info_base.setBuyshopinfo(shopInfo);
        info_base.setProductlist(list);

        return info_base;
    }
}
