/*
 * Gives the on-demand feature one shared entry point: it opens the feature's own screens through
 * intents and passes order, wallet, login, location and account calls on to the consumer facades.
 * The single instance is made on the first getInstance call and holds no state of its own, so
 * callers can keep it or fetch it each time.
 */
package com.valvitec.bms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.valvitec.bms.ui.BmsCountDownActivity;
import com.valvitec.bms.ui.BmsIntroduceActivity;
import com.valvitec.bms.ui.BmsShopActivity;
import com.valvitec.consumer.ConsumerFacade;
import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.map.LocationCache;
import com.valvitec.consumer.my.orders.bean.OrderInfo;

/**
 * 功能: 点播功能入口
 */
public class BmsManager {
    
    /**
     * Stays null until the first getInstance call creates the instance.
     */
    private static BmsManager instance = null;
    
    public static BmsManager getInstance(){
        if(null == instance){
            instance = new BmsManager();
        }
        return instance;
    }
    
    public void reset(){
 
    }
    
    /**
     * 打开点播介绍页
     * @param activity
     * @param fromFlag 用于表示点播入口
     */
    public void startIntroduceActivity(Context activity,int fromFlag) {
        // The entry flag goes under the key "fromflag", the same extra key that both count-down
        // launchers below use.
        Intent intent = new Intent(activity, BmsIntroduceActivity.class);
        intent.putExtra("fromflag", fromFlag);
        activity.startActivity(intent);
    }
    
    /**
     * 跳转到订单列表
     */
    public void openOrderList(Context activity,int pagetype,int fromflag,int requestFlag){
        // Passes the call through: pagetype, fromflag and requestFlag reach ConsumerFacade2
        // unchanged.
        ConsumerFacade2.getInstance().openOrderList(activity, pagetype,fromflag, requestFlag);
    }
    
    /**
     * 启动点播的倒计时
     * @param activity
     * @param bean：点播单个订单bean
     * @param fromFlag：用于表示点播入口
     * @param requestFlag：返回值
     */
    public void startCountDownWithOrder(Context activity,
    		OrderInfo bean, int fromFlag, int requestFlag) {
        // The context must really be an Activity, because it is cast before startActivityForResult
        // and any other context, such as an application context, throws ClassCastException; the
        // result comes back to that activity under requestFlag.
        Intent intent = new Intent(activity, BmsCountDownActivity.class);
        intent.putExtra("fromflag", fromFlag);
        // The whole order goes under "orderInfo", while the id-string variant uses "orderids", so
        // the count-down screen gets one key or the other.
        intent.putExtra("orderInfo", bean);
        ((Activity)activity).startActivityForResult(intent, requestFlag);
    }
    
    /**
     * 启动点播的倒计时
     * @param activity
     * @param bean：订单id串
     * @param fromFlag：用于表示点播入口
     * @param requestFlag：返回值
     */
    public void startCountDownWithOrderIds(Context activity,
    		String bean, int fromFlag, int requestFlag) {
        // Starts the same count-down screen but names the orders by an id string, and the same
        // Activity-cast rule applies.
        Intent intent = new Intent(activity, BmsCountDownActivity.class);
        intent.putExtra("fromflag", fromFlag);
        intent.putExtra("orderids", bean);
        ((Activity)activity).startActivityForResult(intent, requestFlag);
    }
 
    
    public boolean isAvailable(Context context) {
        return true;
    }
    
    public void startShopActivity(Context activity){
        // Starts the shop screen with no extras and no request code.
        Intent intent = new Intent(activity, BmsShopActivity.class);
        activity.startActivity(intent);
    }
    
    
	public void openOrderDetail(Context activity,String orderid,int position, int requestFlag) {
		ConsumerFacade2.getInstance().openOrderDetail(activity, orderid,position, requestFlag);
	}
    
    /**
     * Wallet and login take a FragmentActivity rather than a Context, because ConsumerFacade's
     * calls need one.
     */
    public void openWallet(FragmentActivity activity){
    	ConsumerFacade.getInstance().openWallet(activity);
    }
    
    public void openLoginFlow(FragmentActivity activity,int requestCode,int what){
    	ConsumerFacade.getInstance().openLoginFlow(activity, requestCode,what);
    }
    
    /**
     * BmsRequestFactory reads the current city id through this holder.
     */
    public LocationCache getLocHolder() {
    	return ConsumerFacade.getInstance().getLocationService();
    }
    
    public boolean isLoggedIn(){
    	return ConsumerFacade.getInstance().isLoggedIn();
    }
    
    /**
     * Supplies the userid field of the request beans built in BmsRequestFactory.
     */
    public String getUserId(){
    	return ConsumerFacade.getInstance().getAccountId();
    }
    
}
