/*
 * Gives the shop-search screens one shared access point. A lazily created instance forwards map,
 * login, user id, address selection and product search result calls to ConsumerFacade2. It also
 * starts the module's three activities, passing their input as intent extras.
 */
package com.valvitec.consumer.searchshops;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.map.LocationCache;
import com.valvitec.consumer.searchshops.ui.BuySendShopActivity;
import com.valvitec.consumer.searchshops.ui.SearchShopsResultActivity;
import com.valvitec.consumer.shopping.search.SearchShopsTypeResultActivity;

public class SearchShopsRouter {

    private static SearchShopsRouter instance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static SearchShopsRouter getInstance() {
        if (instance == null) {
            instance = new SearchShopsRouter();
        }

        return instance;
    }

    /**
     * Returns false whatever the context.
     */
    public boolean isShopSearchAvailable(Context context) {

        return false;
    }

    public LocationCache getMapManager() {
        return ConsumerFacade2.getInstance().getMapManager();
    }

    public boolean isLoggedIn() {
        return ConsumerFacade2.getInstance().isLoggedIn();
    }

    public String getUserId() {

        return ConsumerFacade2.getInstance().getUserId();
    }

    public void toSelectAddressActivity(Activity context, int fromflag, int requestCode) {

        ConsumerFacade2.getInstance().toSelectAddressActivity(context, fromflag, requestCode);
    }

    /**
     * Intent extras are keyed keyword, marketid and giveflag; giveflag is stored as an int, so it
     * must be read with getIntExtra.
     */
    public void startSearchShopsResult(Context context, String marketid, String keyword,
            int giveflag) {
        Intent i = new Intent(context, SearchShopsResultActivity.class);
        i.putExtra("keyword", keyword);
        i.putExtra("marketid", marketid);
        i.putExtra("giveflag", giveflag);
        context.startActivity(i);
    }

    public void startBuySendShop(Context context, String keyword) {
        Intent i = new Intent(context, BuySendShopActivity.class);
        i.putExtra("keyword", keyword);
        context.startActivity(i);
    }

    public void startShopsTypeResult(FragmentActivity context, String bigcategoryid,
            String smallcategoryid, String title) {
        Intent i = new Intent(context, SearchShopsTypeResultActivity.class);
        // The extra keys use underscores (bigcategory_id, smallcategory_id), unlike the parameter
        // names.
        i.putExtra("bigcategory_id", bigcategoryid);
        i.putExtra("smallcategory_id", smallcategoryid);
        i.putExtra("title", title);
        context.startActivity(i);
    }

    public void openSearchResult(Context context, String keyword, String channel, String shopno,
            int recheckReqcode, int resultcode) {
        // Both request codes are passed through unchanged.
        ConsumerFacade2.getInstance().openSearchResult(context, keyword, channel, shopno,
                recheckReqcode, resultcode);
    }
}
