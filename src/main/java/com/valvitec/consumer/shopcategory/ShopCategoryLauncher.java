/*
 * Opens the shop-category and market-category screens for a result. Each launch packs location,
 * origin flags or shop id, and preselected category names into Intent extras. One shared instance,
 * created lazily, also holds three public category vectors that any caller can read or fill. A
 * result comes back to whichever Fragment or Activity started the screen, under the given
 * requestCode.
 */
package com.valvitec.consumer.shopcategory;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.valvitec.consumer.shopcategory.bean.BigCategory;
import com.valvitec.consumer.shopcategory.ui.MarketCategoryActivity;
import com.valvitec.consumer.shopcategory.ui.ShopCategoryActivity;

import java.util.Vector;

public class ShopCategoryLauncher {
	
	/**
	 * Stays null until the first getInstance call, then holds the single shared launcher.
	 */
	private static ShopCategoryLauncher instance=null;
	/**
	 * These public vectors are shared by every caller of getInstance, so one screen's changes are
	 * seen by all others.
	 */
	public Vector<BigCategory> shopCategories=new Vector<BigCategory>();
	public Vector<BigCategory> marketCategories=new Vector<BigCategory>();
	public Vector<BigCategory> allCategories=new Vector<BigCategory>();
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static ShopCategoryLauncher getInstance(){
		if (instance==null) {
			instance=new ShopCategoryLauncher();
		}
		return instance;
	}
	
	/**
	 * The result goes to this fragment's onActivityResult. The fragment must be attached, because
	 * getActivity supplies the Intent's context.
	 */
	public void launchShopCategory(Fragment mFragment,String lat,String lon,int fromInter,int fromFlag,String bigCategory, String smallCategory,int requestCode){
		Intent intent= new Intent(mFragment.getActivity(), ShopCategoryActivity.class);
		intent.putExtra("lat", lat);
		intent.putExtra("lon", lon);
		intent.putExtra("fromInter", fromInter);
		// The key is spelled "fromflag" in lower case, so the receiving activity must read that
		// exact key.
		intent.putExtra("fromflag", fromFlag);
		intent.putExtra("bigCategory", bigCategory);
		intent.putExtra("smallCategory", smallCategory);
		mFragment.startActivityForResult(intent, requestCode);
	}
	
	/**
	 * Puts the same extras as the fragment overload, but the result returns to the activity's
	 * onActivityResult.
	 */
	public void launchShopCategory(FragmentActivity mFragmentActivity,String lat,String lon,int fromInter,int fromFlag,String bigCategory, String smallCategory,int requestCode){
	Intent intent= new Intent(mFragmentActivity, ShopCategoryActivity.class);
	intent.putExtra("lat", lat);
	intent.putExtra("lon", lon);
	intent.putExtra("fromInter", fromInter);
	intent.putExtra("fromflag", fromFlag);
	intent.putExtra("bigCategory", bigCategory);
	intent.putExtra("smallCategory", smallCategory);
	mFragmentActivity.startActivityForResult(intent, requestCode);
}
	
	
	/**
	 * Sends no origin flags, unlike the shop launches; the upstream shop id goes under the
	 * snake_case key "up_shop_id".
	 */
	public void launchMarketCategory(FragmentActivity mActivity,String lat,String lon,String upShopId,String bigCategory, String smallCategory,int requestCode){
		Intent intent= new Intent(mActivity, MarketCategoryActivity.class);
		intent.putExtra("lat", lat);
		intent.putExtra("lon", lon);
		intent.putExtra("up_shop_id", upShopId);
		intent.putExtra("bigCategory", bigCategory);
		intent.putExtra("smallCategory", smallCategory);
		mActivity.startActivityForResult(intent,requestCode);
	}
	
	/**
	 * Returns true for any context; the context is not read.
	 */
	public boolean isAvailable(Context context){
		return true;
	}


}
