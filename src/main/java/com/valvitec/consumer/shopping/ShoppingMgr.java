/*
 * A singleton that gives the shopping screens one entry point for login state, cart count,
 * location, city lookups and page navigation. Nearly every method forwards a single call to
 * ConsumerFacade2. toSelectIndexAddrActivity and gotoShoppingList instead build their Intents
 * here. gotoShoppingList supplies the extras that ShoppingListActivity.initView reads. Apart from
 * the instance itself, the class keeps no state, so every answer comes from the facade at call
 * time.
 */
package com.valvitec.consumer.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.map.LocationCache;
import com.valvitec.consumer.shopping.bean.ShoppingTypeBean;
import com.valvitec.consumer.shopping.bean.SmallShoppingCategory;
import com.valvitec.consumer.shopping.seckill.bean.SeckillTimeListBean;
import com.valvitec.consumer.shoppingcart.cart.CartNumCallback;

public class ShoppingMgr {


	/**
	 * Created on the first getInstance call and then kept in this static field.
	 */
	private static ShoppingMgr mInstance = null;

	public static ShoppingMgr getInstance() {
		if (mInstance == null) {
			mInstance = new ShoppingMgr();
		}
		return mInstance;
	}
	
	public boolean init(Context context){
		return false;
	}
	
	public void onDestroy() {

	}
	
	/**
	 * Returns the facade's answer for the city and page unchanged.
	 */
	public boolean checkCityIsOpen(String cityName,String fromPage){
		if(ConsumerFacade2.getInstance().isCityOpen(cityName, fromPage)){
			return true;
		}else{
			return false;
		}
	}

    public String getUserId() {
        return ConsumerFacade2.getInstance().getUserId();
    }
    
    public boolean isLogin() {
        return ConsumerFacade2.getInstance().isLoggedIn();
    }

    /**
     * ShoppingListActivity reads this after a successful count request, and adds to it after a
     * successful add-to-cart.
     */
    public int getCartCount(){
    	return ConsumerFacade2.getInstance().getCartCount();
    }	
    /*
     * 封装地图
     */
    public LocationCache getMyLocMgr() {
    	return ConsumerFacade2.getInstance().getMapManager();
    }

    /**
     * The name and region id are passed to getCityId2 as given.
     */
    public String getCityId(String cityName2, String regionId){
    	return ConsumerFacade2.getInstance().getCityId2(cityName2, regionId);
    }
    
    
	/**
	 * Opens the WZ coins exchange page.
	 */
	public void toChangeWzCoinsActivity(Activity activity){
	    ConsumerFacade2.getInstance().openWZCoins(activity);
	}
	
	public void toSearchShopsTypeResultActivity(FragmentActivity activity,String key,String first_cat, String second_cat){
	    ConsumerFacade2.getInstance().startShopsTypeResult(activity, key, first_cat, second_cat);
	}
	
	/**
	 * Passes an empty string as the first argument of openCommodityFilter, ahead of the key and
	 * category.
	 */
	public void toSearchProductResultActivity(FragmentActivity activity,String key,String first_cat, int flag){
	    ConsumerFacade2.getInstance().openCommodityFilter(activity, "", key, first_cat, flag);
	}

	public void toBmsShopActivity(Context context) {
		ConsumerFacade2.getInstance().startBmsShopActivity(context);
	};

    /**
     * The Fragment overload uses openCommodityDetail, while the FragmentActivity overload below
     * uses openCommodityDetailForActivity.
     */
    public void toCommodityDetailActivity(Fragment fromFragment, String commodity_id,int from_flag) {
        ConsumerFacade2.getInstance().openCommodityDetail(fromFragment, commodity_id, from_flag);
    }
    
public void toCommodityDetailActivity(FragmentActivity fromActivity, String commodity_id,int from_flag) {
      ConsumerFacade2.getInstance().openCommodityDetailForActivity(fromActivity, commodity_id, from_flag);
}

    public void toMessageActivity(Context context) {
        ConsumerFacade2.getInstance().openMessages(context);
    }
    
    /**
     * Opening from a Fragment uses openShopCategory, and the FragmentActivity overload uses
     * openShopCategoryFromActivity. Both take the same distance, order, coordinate and flag
     * arguments.
     */
    public void toNearbyShopCategoryActivity(Fragment fromFragment, String type_id,String type_title,
            int distance,int order, String longitude, 
            String latitude,int from_flag) {
        ConsumerFacade2.getInstance().openShopCategory(fromFragment, type_id, type_title, 
                distance, order, longitude, latitude, from_flag);
    }
    
    public void toNearbyShopCategoryActivity(FragmentActivity fromActivity, String type_id,String type_title,
            int distance,int order, String longitude, 
            String latitude,int from_flag) {
        ConsumerFacade2.getInstance().openShopCategoryFromActivity(fromActivity, type_id, type_title, 
                distance, order, longitude, latitude, from_flag);
    }
	
	
	public void toSelectMyLocOnMapActivity(FragmentActivity activity,int requestCode,String cityName){
		ConsumerFacade2.getInstance().openMapCitySelection(activity,requestCode,cityName);
	};

    /**
     * Opens the QR scanner, passing skip_flag.
     */
    public void toCaptureActivity(FragmentActivity activity,int skip_flag) {
        ConsumerFacade2.getInstance().openQrCapture(activity, skip_flag);
    }
    
    public void toSelectPaymentActivity(FragmentActivity activity) {
        ConsumerFacade2.getInstance().openSelectPayment(activity);
    }
    
    public void toCitySelectionActivity(Activity fromActivity,int requestCode,String pageFlag){
        ConsumerFacade2.getInstance().openCitySelection(fromActivity, requestCode, pageFlag);
    }

    public void toOpenAndHotCitySelectActivity(FragmentActivity fromActivity,boolean isLocate,String cityName,int requestCode){
        ConsumerFacade2.getInstance().openHotCitySelection(fromActivity, isLocate, cityName, requestCode);
    }

    public void gotoGrouponActivity(FragmentActivity fragmentActivity) {
        ConsumerFacade2.getInstance().openGroupon(fragmentActivity);
    }

    public void goToFreeExchangeActivity(FragmentActivity fragmentActivity) {
        ConsumerFacade2.getInstance().openBuySend(fragmentActivity);
    }
    
    public void toBuySendInShopActivity(FragmentActivity activity) {
		ConsumerFacade2.getInstance().openBuySendList(activity);
	}
    
    public void toBuySendProductListActivity(FragmentActivity activity) {
		// Calls openProductList on the facade.
		ConsumerFacade2.getInstance().openProductList(activity);
	}

    public void toRechargeActivity(FragmentActivity fragmentActivity) {
        ConsumerFacade2.getInstance().openRecharge(fragmentActivity);
    }
    
    /**
     * The activity overload starts openLoginFlow with a request code. The fragment overload below
     * calls toLoginFragment with isshow and login_style.
     */
    public void userMgr_Login(FragmentActivity activity, int fromflag,int requestCode) {
        ConsumerFacade2.getInstance().openLoginFlow(activity, fromflag, requestCode);
    }
    public void userMgr_Login(Fragment fragment, int isshow,int login_style) {
        ConsumerFacade2.getInstance().toLoginFragment(fragment, isshow, login_style);
    }

    public void toShoppingCartActivity(FragmentActivity fragmentActivity, int requestCode) {
        ConsumerFacade2.getInstance().openCartPage(fragmentActivity, requestCode);
    }
    
    /**
     * 商家详情页
     * @param fragmentActivity
     * @param shop_id
     * @param address
     * @param name
     */
    public void toShopDetailActivity(FragmentActivity fragmentActivity, String shop_id,String address,String name) {
        ConsumerFacade2.getInstance().openShopDetail(fragmentActivity, shop_id, address, name);
    }

    /**
     * The seckill time bean is passed through with the commodity id, flag and request code.
     */
    public void toProductDetailActivity(Context context, String commodity_id,SeckillTimeListBean bean,int fromFlag,int requestCode) {
        ConsumerFacade2.getInstance().openSeckillCommodity(context, commodity_id,bean, fromFlag, requestCode);
    }

    public void toSearchActivity(Context context,String localname,String hotcommodity,String hotproperty,int move_x ,int move_y) {
        ConsumerFacade2.getInstance().openSearchResult(context, localname, hotcommodity, hotproperty, move_x, move_y);
    }

	/**
	 * Started for result, so the result comes back to the given activity's onActivityResult under
	 * requestCode. The target reads the flag from the "fromflag" extra.
	 */
	public void toSelectIndexAddrActivity(Activity activity, int fromflag, int requestCode) {
		Intent intent = new Intent(activity, SelectIndexAddrActivity.class);
		intent.putExtra("fromflag", fromflag);
		int requestcode = requestCode;
		activity.startActivityForResult(intent, requestcode);
	}
    
    /* 封装购物车
     */
	public void getCartCountRequest(CartNumCallback callBack){
	    ConsumerFacade2.getInstance().requestCartNum(callBack);
	}

    /**
     * Flag 2 sends ShoppingListActivity down its category branch. Either bean may be null, and
     * title is used when the small category is null.
     */
    public void gotoShoppingList(Context mContext,SmallShoppingCategory categotoryTypeBean,
            ShoppingTypeBean shoppingTypeBean,String title) {
        Intent intent = new Intent(mContext,ShoppingListActivity.class);
        intent.putExtra("category_info", categotoryTypeBean);
        intent.putExtra("bigcategory_info", shoppingTypeBean);
        intent.putExtra("flag", 2);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
        
    }

    
}
