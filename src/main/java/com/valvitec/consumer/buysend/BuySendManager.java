/*
 * Shared entry point for the buy-send screens. It builds intents with their extras and starts the
 * matching activities. Login, address, consignee, user and map queries are forwarded to
 * ConsumerFacade2. It also keeps the last location passed to setLocation, for reading back through
 * getLocation.
 */
package com.valvitec.consumer.buysend;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.buysend.ui.BuySendInShopActivity;
import com.valvitec.consumer.buysend.ui.BuySendProductListActivity;
import com.valvitec.consumer.buysend.ui.BuysendFreeExchangeActivity;
import com.valvitec.consumer.buysend.ui.FreeExchangeActivity;
import com.valvitec.consumer.buysend.ui.LiveExchangeActivity;
import com.valvitec.consumer.buysend.ui.LiveExchangeDetailActivity;
import com.valvitec.consumer.consignee.bean.BuyerInfoBean;
import com.valvitec.consumer.map.LocationCache;
import com.valvitec.consumer.map.bean.WzLoc;
import com.valvitec.consumer.buysend.protocol.BuySQuanOrderR;
import com.valvitec.consumer.my.orders.bean.FreeExchangeOrderBean;
import com.valvitec.consumer.my.orders.exchangeorder.ExchangeOrderDetailActivity;
import com.valvitec.consumer.pay.protocol.LiveExchangeProductR;

public class BuySendManager {
    /**
     * Created on the first getInstance() call and then reused for every later call, so wzLoc
     * outlives any single screen.
     */
    private static BuySendManager instance = null;
    /**
     * Null until setLocation is first called; each call replaces the whole object.
     */
    private WzLoc wzLoc = null;

    public static BuySendManager getInstance(){
        if(instance == null)
            instance = new BuySendManager();
        return instance;
    }

    public void openFreeExchange(Activity activity, int fromflag){
        Intent intent=new Intent(activity,BuysendFreeExchangeActivity.class);
        // The target screen receives the flag under the key "fromflag".
        intent.putExtra("fromflag", fromflag);
        activity.startActivity(intent);
    }

    public void toSelectAddressActivity(Activity activity, int fromflag, int requestCode){
        ConsumerFacade2.getInstance().toSelectAddressActivity(activity, fromflag,requestCode);
    }


    /**
     * Only the order id is passed, under "orderid", so the detail screen gets nothing else from
     * the bean.
     */
    public void openOrderDetail(Activity activity, FreeExchangeOrderBean bean){
        Intent intent = new Intent(activity, ExchangeOrderDetailActivity.class);
        intent.putExtra("orderid",bean.getOrder_id());
        activity.startActivity(intent);
    }

    public void openOrderDetailForResult(Fragment fragment, FreeExchangeOrderBean bean){
        Intent intent = new Intent(fragment.getActivity(), ExchangeOrderDetailActivity.class);
        intent.putExtra("orderid",bean.getOrder_id());
        // Request code 1 comes back to this fragment's onActivityResult when the detail screen
        // finishes.
        fragment.startActivityForResult(intent,1);
    }

    public void openFreeExchangeList(FragmentActivity activity){
        activity.startActivity(new Intent(activity, FreeExchangeActivity.class));
    }

    public void openExchangeOrdersIfLoggedIn(FragmentActivity activity, int fromflag) {
        ConsumerFacade2.getInstance().openExchangeOrdersIfLoggedIn(activity, fromflag);
    }

    /**
     * fromFlag and requestCode pass through unchanged to ConsumerFacade2.
     */
    public void openLoginFlow(FragmentActivity activity, int fromFlag, int requestCode) {
        ConsumerFacade2.getInstance().openLoginFlow(activity,fromFlag, requestCode);
    }

    public void openLiveExchange(FragmentActivity activity, LiveExchangeProductR productBean, String shopname, String shopid){
        Intent intent=new Intent(activity,LiveExchangeActivity.class);
        // The product, shop name and shop id travel as three separate extras, under the keys the
        // target screen reads.
        intent.putExtra("productBean",productBean);
        intent.putExtra("shopname", shopname);
        intent.putExtra("shopid", shopid);
        activity.startActivity(intent);

    }

    public void openLiveExchangeDetail(FragmentActivity activity,String orderid){
        Intent intent=new Intent(activity,LiveExchangeDetailActivity.class);
        intent.putExtra("orderid",orderid);
        activity.startActivity(intent);
    }

    public void openConsigneeSelect(FragmentActivity activity, String sky, String selectBuyerInfo, int id)
    {
        ConsumerFacade2.getInstance().openConsigneeSelect(activity, sky, selectBuyerInfo, id);
    }

    /**
     * Replaces the stored location with a new WzLoc built from these fields.
     */
    public void setLocation(int cid, String province, String city, String area, String street, String lng, String lat, String address){
        wzLoc=new WzLoc( cid,  province,  city,  area,  street,  lng,  lat,  address);
    }

    public WzLoc getLocation(){
        return wzLoc;
    }

    public void openBuySendInShop(FragmentActivity activity) {
        activity.startActivity(new Intent(activity, BuySendInShopActivity.class));
    }

    public String  getUserId(){
        return ConsumerFacade2.getInstance().getUserId();
    }

    public BuyerInfoBean getBuyerInfo(){
        return ConsumerFacade2.getInstance().getDefaultConsignee();
    }

    public LocationCache getMapInfo(){
        return ConsumerFacade2.getInstance().getMapManager();
    }

    public boolean isLoggedIn(){
        return ConsumerFacade2.getInstance().isLoggedIn();
    }



    public void openProductList(FragmentActivity activity){
        activity.startActivity(new Intent(activity, BuySendProductListActivity.class));
    }

    /**
     * 抵价券订单详情，订单以"bsquanorder"传入
     */
    public void toOrderDetail(Activity activity, BuySQuanOrderR order, int fromflag) {
        // 订单模块的抵价券订单详情页，按类名打开
        Intent intent = new Intent();
        // The detail activity is named by a string, so a wrong or missing class name shows up only
        // at runtime, as ActivityNotFoundException from startActivity.
        intent.setClassName(activity, "com.valvitec.consumer.my.orders.exchangeorder.ExQuanOrderDetailActivity");
        intent.putExtra("bsquanorder", order);
        intent.putExtra("fromflag", fromflag);
        activity.startActivity(intent);
    }
}
