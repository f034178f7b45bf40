/*
 * Routes the consumer app's ordering and payment actions. Some methods forward straight to the
 * ConsumerFacade2 or BuyerInfoManager singletons, and the rest build Intents for the order,
 * groupon, manual-payment and cash-red screens. Placing an order builds a BuyOrderDataInfo and
 * sends it to PlaceanorderActivity under the "oderInfo" extra; the payload holds an empty
 * BuyerInfoBean and a list of BuyInfoBase entries, each pairing one BuyShopInfo with that shop's
 * BuyProductinfo list. A single product from a detail page gives one shop entry with one product,
 * while a cart gives one entry per shop that has at least one checked product. The class keeps no
 * state besides its lazily created shared instance.
 */
package com.valvitec.consumer.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.valvitec.berserk.bean.GroupondetailBean;
import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.commodity.bean.ProductDetailInfo;
import com.valvitec.consumer.consignee.BuyerInfoManager;
import com.valvitec.consumer.consignee.bean.BuyerInfoBean;
import com.valvitec.consumer.pay.bean.BuyInfoBase;
import com.valvitec.consumer.pay.bean.BuyOrderDataInfo;
import com.valvitec.consumer.pay.bean.BuyProductinfo;
import com.valvitec.consumer.pay.bean.BuyShopInfo;
import com.valvitec.consumer.pay.bean.WzWalletInfo;
import com.valvitec.consumer.pay.ui.CashRedActivity;
import com.valvitec.consumer.pay.ui.GrouponorderActivity;
import com.valvitec.consumer.pay.ui.ManualInputPaymentActivity;
import com.valvitec.consumer.pay.ui.PlaceanorderActivity;
import com.valvitec.consumer.shoppingcart.bean.ProInfo;
import com.valvitec.consumer.shoppingcart.bean.ShopInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry points for placing orders and opening the payment screens.
 */
public class OrderPayHelper {

    /**
     * The shared instance, created by the first getInstance call and handed back on every later
     * call.
     */
    private static OrderPayHelper instance = null;

    public static OrderPayHelper getInstance() {
        if (instance == null) {
            instance = new OrderPayHelper();
        }
        return instance;
    }

    /**
     * This and the next few navigation methods pass their arguments unchanged to the
     * ConsumerFacade2 singleton; only startChoice goes to BuyerInfoManager instead.
     */
    public void openBmsPage(Context context, int fromFlag) {
        ConsumerFacade2.getInstance().openBmsPage(context, fromFlag);
    }

    public void openOrderList(Context context, int page, int fromflag, int requestCode) {
        ConsumerFacade2.getInstance().openOrderList(context, page, fromflag, requestCode);
    }

    public void startCountDownWithOrderIds(Context context, String orderIds, int requestFlag) {
        ConsumerFacade2.getInstance().startCountDownWithOrderIds(context, orderIds, requestFlag);
    }

    public void openQrCapture(FragmentActivity activity, int fromNearbyPage) {
        ConsumerFacade2.getInstance().openQrCapture(activity, fromNearbyPage);
    }

    public void openLoginFlow(FragmentActivity activity, int fromflag, int requestCode) {
        ConsumerFacade2.getInstance().openLoginFlow(activity, fromflag, requestCode);
    }

    /** 选择收货地址，requestCode 同时作为选择页的来源 */
    public void startChoice(FragmentActivity activity, int requestCode) {
        BuyerInfoManager.getInstance().startChoice(activity, requestCode);
    }

    public void openWZGroupOrders(Context context) {
        ConsumerFacade2.getInstance().openWZGroupOrders(context);
    }

    /**
     * Reports false for every context, and the argument is not read.
     */
    public boolean isPaymentAvailable(Context context) {
        return false;
    }

    /** Start the order confirmation / pay screen for a single product */
    public void startPlaceOrder(Context context, ProductDetailInfo productInfo,
                                String num, String type, int id, String shopid,
                                int orderclass, String flag) {
        // Builds a payload with one shop entry holding one product. That product's quantity is
        // taken from the product's selected count inside buildDirectBuyInfo, not from the num
        // argument.
        BuyOrderDataInfo buyOrderDataInfo = new BuyOrderDataInfo();
        List<BuyInfoBase> plist = buildDirectBuyInfo(productInfo, type, num);
        // An empty BuyerInfoBean is attached, and no consignee data is copied into it here.
        buyOrderDataInfo.setBuyerInfoBean(new BuyerInfoBean());
        buyOrderDataInfo.setProductlist(plist);
        buyOrderDataInfo.setmOrderclass(shopid);
        Intent intent = new Intent(context, PlaceanorderActivity.class);
        // These keys must match what PlaceanorderActivity reads: the payload goes under
        // "oderInfo", id under "showPaymentType", orderclass under "fromflag" and flag under
        // "speckillid".
        intent.putExtra("oderInfo", buyOrderDataInfo);
        intent.putExtra("showPaymentType", id);
        intent.putExtra("fromflag", orderclass);
        intent.putExtra("speckillid", flag);
        // The screen is started without a request code, so no result returns to the caller, unlike
        // placeOrderIfChecked.
        context.startActivity(intent);
    }

    public void startGrouponOrder(Context context, GroupondetailBean data) {
        // The groupon detail bean is passed through as is; no BuyOrderDataInfo is built for group
        // orders.
        Intent intent = new Intent(context, GrouponorderActivity.class);
        intent.putExtra("groupon_oderInfo", data);
        context.startActivity(intent);
    }

    /** Place order if items checked in cart */
    public boolean placeOrderIfChecked(Context context, List<ShopInfo> mList,
                                       String under, String shopid, int id,
                                       String flag, int orderclass) {
        // Returns true only when at least one checked product was found and the order screen was
        // started.
        boolean launchPay = false;
        // flag becomes the payload's order class.
        BuyOrderDataInfo buyOrderDataInfo = buildOrderData(mList, flag);
        // buildOrderData leaves out shops with nothing checked, so an empty list means no cart
        // item was checked. Example: shop A with 2 of 3 items checked and shop B with none give a
        // list of size 1, and the screen opens.
        if (buyOrderDataInfo.getProductList() != null
                && buyOrderDataInfo.getProductList().size() > 0) {
            // context must be an Activity because of the cast below. orderclass serves as the
            // request code that comes back in onActivityResult.
            Intent intent = new Intent(context, PlaceanorderActivity.class);
            intent.putExtra("oderInfo", buyOrderDataInfo);
            intent.putExtra("showPaymentType", id);
            ((Activity) context).startActivityForResult(intent, orderclass);
            launchPay = true;
        }
        return launchPay;
    }

    public boolean isLoggedIn() {
        return ConsumerFacade2.getInstance().isLoggedIn();
    }

    /**
     * The payment string travels as the "payinfo" extra, and the result returns to activity under
     * requestCode.
     */
    public void startManualPayment(FragmentActivity activity, String str, int requestCode) {
        Intent intent = new Intent(activity, ManualInputPaymentActivity.class);
        intent.putExtra("payinfo", str);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Static, unlike the other launchers, so it needs no getInstance call. The wallet entries go
     * in as a parcelable list under "checkedMap", which requires WzWalletInfo to be Parcelable,
     * and amount goes in as "totalPrice".
     */
    public static void startCashRedActivity(FragmentActivity activity, int fromFlag,
                                            ArrayList<WzWalletInfo> checkedMap,
                                            String shopId, double amount,
                                            int requestCode) {
        Intent intent = new Intent(activity, CashRedActivity.class);
        intent.putExtra("fromFlag", fromFlag);
        intent.putParcelableArrayListExtra("checkedMap", checkedMap);
        intent.putExtra("shopid", shopId);
        intent.putExtra("totalPrice", amount);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Copies the shop-level fields of a cart ShopInfo into a BuyShopInfo and pairs it with the
     * already converted products of that shop.
     */
    private BuyInfoBase toBuyInfoBase(ShopInfo info, List<BuyProductinfo> list) {
        BuyInfoBase base = new BuyInfoBase();
        BuyShopInfo shopinfo = new BuyShopInfo();
        shopinfo.setTeluserphone(info.getTeluserphone());
        shopinfo.setTelphone(info.getTelphone());
        shopinfo.setWz_redpaper(info.getWz_redpaper());
        shopinfo.setShopid(info.getShopid());
        shopinfo.setShopname(info.getShopname());
        shopinfo.setShoptype(info.getShoptype());
        shopinfo.setBig_type_id(info.getBig_type_id());
        // Only the exact string "1" marks the shop as giving; any other value gives false.
        if (info.getGive_flag().equals("1")) {
            shopinfo.setGive_flag(true);
        } else {
            shopinfo.setGive_flag(false);
        }
        base.setBuyshopinfo(shopinfo);
        base.setProductlist(list);
        return base;
    }

    /**
     * Walks every shop and every product in the cart, keeping only products whose checked flag is
     * set.
     */
    private BuyOrderDataInfo buildOrderData(List<ShopInfo> mList, String oderComeFrom) {
        List<BuyInfoBase> infolist = new ArrayList<BuyInfoBase>();
        for (ShopInfo shopInfo : mList) {
            List<BuyProductinfo> productlist = new ArrayList<BuyProductinfo>();
            List<ProInfo> prolist = shopInfo.getProductlist();
            for (ProInfo proInfo : prolist) {
                if (proInfo.isChecked()) {
                    productlist.add(toBuyProductInfo(proInfo));
                }
            }
            // Shops without checked products are skipped entirely, so no entry ever carries an
            // empty product list.
            if (productlist.size() > 0) {
                BuyInfoBase base = toBuyInfoBase(shopInfo, productlist);
                infolist.add(base);
            }
        }
        BuyOrderDataInfo buyOrderDataInfo = new BuyOrderDataInfo();
        buyOrderDataInfo.setBuyerInfoBean(new BuyerInfoBean());
        buyOrderDataInfo.setProductlist(infolist);
        // The cart path sets this come-from flag to true, which startPlaceOrder never does; the
        // string argument is stored as the order class.
        buyOrderDataInfo.setOderComeFrom(true);
        buyOrderDataInfo.setmOrderclass(oderComeFrom);
        return buyOrderDataInfo;
    }

    /**
     * A field-by-field copy of one cart product, including its quantity and both prices.
     */
    private BuyProductinfo toBuyProductInfo(ProInfo info) {
        BuyProductinfo productinfo = new BuyProductinfo();
        productinfo.setProductid(info.getProductid());
        productinfo.setName(info.getName());
        productinfo.setType(info.getType());
        productinfo.setPhoto(info.getPhoto());
        productinfo.setPrice(info.getPrice());
        productinfo.setWzprice(info.getWzprice());
        productinfo.setNum(info.getNum());
        return productinfo;
    }

    /**
     * Wraps one detail-page product in the same single-shop list shape that buildOrderData
     * produces for a cart. The second parameter is stored as the shop type and the third as the
     * product type.
     */
    private List<BuyInfoBase> buildDirectBuyInfo(ProductDetailInfo productInfo,
                                                 String num, String type) {
        BuyShopInfo buyShopInfo = new BuyShopInfo();
        buyShopInfo.setShopid(productInfo.getShop_id());
        buyShopInfo.setShopname(productInfo.getShopname());
        buyShopInfo.setBig_type_id(productInfo.getBigtypeid());
        buyShopInfo.setType_id(productInfo.getSmalltypeid());
        buyShopInfo.setShoptype(num);
        buyShopInfo.setWz_redpaper(productInfo.getWz_redpaper());
        // The comparison puts the constant first, so a null give flag yields false instead of an
        // exception.
        buyShopInfo.setGive_flag("1".equals(productInfo.getGive_flag()) ? true : false);
        buyShopInfo.setTelphone(productInfo.getTelphone());
        List<BuyProductinfo> productlist = new ArrayList<BuyProductinfo>();
        BuyProductinfo buyProductinfo = new BuyProductinfo();
        buyProductinfo.setProductid(productInfo.getId());
        // The int selected count is turned into a string by concatenation, so 3 becomes "3".
        buyProductinfo.setNum("" + productInfo.getSelectNum());
        buyProductinfo.setName(productInfo.getName());
        buyProductinfo.setPhoto(productInfo.getUrl());
        buyProductinfo.setPrice(productInfo.getPrice());
        buyProductinfo.setWzprice(productInfo.getWzprice());
        buyProductinfo.setType(type);
        productlist.add(buyProductinfo);
        BuyInfoBase buyInfoBase = new BuyInfoBase();
        buyInfoBase.setBuyshopinfo(buyShopInfo);
        buyInfoBase.setProductlist(productlist);
        List<BuyInfoBase> infolist = new ArrayList<BuyInfoBase>();
        infolist.add(buyInfoBase);
        return infolist;
    }

    /** Get buyer info bean */
    public BuyerInfoBean getBuyerInfoBean() {
        return ConsumerFacade2.getInstance().getDefaultConsignee();
    }

    public String getUserId() {
        return ConsumerFacade2.getInstance().getUserId();
    }
}
