/*
 * Single entry point for the screens and session data that the product detail code needs. Most
 * methods forward straight to ConsumerFacade2. The detail-page methods build their own intent for
 * ProductDetailsActivity with the extras "fromflag", "productid" and "seckilltimebean" and start
 * it for a result. All callers share one instance, which getInstance creates on first use.
 */
package com.valvitec.consumer.commodity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.commodity.bean.ProductDetailInfo;
import com.valvitec.consumer.commodity.ui.ProductDetailsActivity;
import com.valvitec.consumer.consignee.bean.BuyerInfoBean;
import com.valvitec.consumer.map.LocationCache;
import com.valvitec.consumer.shopping.seckill.bean.SeckillTimeListBean;

public class ProductDetailNavigator {

    /**
     * Created on first call to getInstance and kept for the life of the process.
     */
    private static ProductDetailNavigator instance = null;

    public static ProductDetailNavigator getInstance() {
        if (instance == null) {
            instance = new ProductDetailNavigator();
        }
        return instance;
    }

    /**
     * All arguments are passed unchanged to ConsumerFacade2.openPayment.
     */
    public void openPayment(Context context, ProductDetailInfo productInfo, String num,
                            String type, int id, String shopid, int orderclass, String flag) {
        ConsumerFacade2.getInstance().openPayment(context, productInfo, num, type,
                id, shopid, orderclass, flag);
    }

    /**
     * The context is cast to Activity, so it must be an Activity or the call throws
     * ClassCastException. The result arrives in that activity's onActivityResult with the given
     * request code.
     */
    public void openSeckillDetailForResult(Context context, String productId, SeckillTimeListBean bean,
                                           int fromFlag, int requestCode) {
        Intent intent = new Intent(context, ProductDetailsActivity.class);
        intent.putExtra("fromflag", fromFlag);
        intent.putExtra("productid", productId);
        intent.putExtra("seckilltimebean", bean);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    public void openChat(Context context, String recvUserId, String nikename, int producttype) {
        ConsumerFacade2.getInstance().openChat(context, recvUserId, nikename, producttype);
    }

    /**
     * Started through the fragment, so the result comes back to the fragment's onActivityResult
     * rather than only the activity's.
     */
    public void openSeckillDetailFromFragment(Fragment fragment, String productId,
                                              SeckillTimeListBean bean, int fromFlag, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ProductDetailsActivity.class);
        intent.putExtra("fromflag", fromFlag);
        intent.putExtra("productid", productId);
        intent.putExtra("seckilltimebean", bean);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Calls the seckill variant with a null time bean.
     */
    public void openProductDetailFromFragment(Fragment fragment, String productId, int fromFlag) {
        openSeckillDetailFromFragment(fragment, productId, null, 0, fromFlag);
    }

    public void openCartPage(FragmentActivity activity, int requestCode) {
        ConsumerFacade2.getInstance().openCartPage(activity, requestCode);
    }

    public void openLoginFlow(FragmentActivity activity, int fromflag, int requestCode) {
        ConsumerFacade2.getInstance().openLoginFlow(activity, fromflag, requestCode);
    }

    public void openShopDetail(FragmentActivity activity, String shopId, String bigTypeId, String smallTypeId) {
        ConsumerFacade2.getInstance().openShopDetail(activity, shopId, bigTypeId, smallTypeId);
    }

    /**
     * Calls the seckill variant with a null time bean, starting it from the given activity.
     */
    public void openProductDetailFromActivity(FragmentActivity activity, String productId, int fromFlag) {
        openSeckillDetailForResult(activity, productId, null, 0, fromFlag);
    }

    /**
     * Always returns true; the context is not looked at.
     */
    public boolean canShowPage(Context context) {
        return true;
    }

    public boolean isLoggedIn() {
        return ConsumerFacade2.getInstance().isLoggedIn();
    }

    public String getUserId() {
        return ConsumerFacade2.getInstance().getUserId();
    }

    /**
     * Returns the facade's map manager typed as a LocationCache.
     */
    public LocationCache getLocationInfo() {
        return ConsumerFacade2.getInstance().getMapManager();
    }

    public int getCartCount() {
        return ConsumerFacade2.getInstance().getCartCount();
    }

    /**
     * Returns the consignee that ConsumerFacade2 reports as the default.
     */
    public BuyerInfoBean getDefaultBuyerInfo() {
        return ConsumerFacade2.getInstance().getDefaultConsignee();
    }
}
