/*
 * Gives search screens one entry point for navigation and helpers. It builds intents for the two
 * search activities itself and passes every other call unchanged to the ConsumerFacade2 or
 * NearbyNavigator singletons. It also acts as a factory for the search-history DAO. No state is
 * kept beyond the lazily created shared instance.
 */
package com.valvitec.consumer.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.map.LocationCache;
import com.valvitec.consumer.nearby.NearbyNavigator;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.nearby.bean.SearchShopsParamBean;
import com.valvitec.consumer.search.db.SearchHistoryDao;
import com.valvitec.consumer.search.ui.SearchActivity;
import com.valvitec.consumer.search.ui.SearchShopKeyWordActivity;

public class SearchNavigator {

    private static SearchNavigator instance = null;

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static SearchNavigator getInstance() {
        if (instance == null) {
            instance = new SearchNavigator();
        }
        return instance;
    }

    /**
     * Starts SearchActivity with all five arguments put as extras under the keys "flag",
     * "give_flag", "searchType", "shopid" and "keyword". A null string argument is still put under
     * its key.
     */
    public void startSearchActivity(Context context, String shopId, String searchType, String keyword, int giveFlag, int flag) {
        final Intent i = new Intent(context, SearchActivity.class);

        i.putExtra("flag", flag);
        i.putExtra("give_flag", giveFlag);
        i.putExtra("searchType", searchType);
        i.putExtra("shopid", shopId);
        i.putExtra("keyword", keyword);

        context.startActivity(i);
    }

    public void openMarketWithParams(FragmentActivity context, NearbyShopBean group, SearchShopsParamBean param) {
        NearbyNavigator.getInstance().openMarketWithParams(context, group, param);
    }

    /**
     * Starts SearchShopKeyWordActivity with the keyword as its only extra, under "keyword".
     */
    public void startKeywordSearch(FragmentActivity context, String keyword) {
        final Intent i = new Intent(context, SearchShopKeyWordActivity.class);
        i.putExtra("keyword", keyword);
        context.startActivity(i);
    }

    public void openCommodityDetailForActivity(FragmentActivity context, String productId, int flag) {
        ConsumerFacade2.getInstance().openCommodityDetailForActivity(context, productId, flag);
    }

    public void startSearchShopsResult(FragmentActivity context, String marketid, String keyword, int flag) {
        ConsumerFacade2.getInstance().startSearchShopsResult(context, marketid, keyword, flag);
    }

    public void openShopDetail(FragmentActivity context, String shopId, String bigTypeId, String smallTypeId) {
        ConsumerFacade2.getInstance().openShopDetail(context, shopId, bigTypeId, smallTypeId);
    }

    public void openCommodityFilter(FragmentActivity context, String marketid, String keyword, String wzCategory, int flag) {
        ConsumerFacade2.getInstance().openCommodityFilter(context, marketid, keyword, wzCategory, flag);
    }


    /**
     * Returns false for every context.
     */
    public boolean isSearchEnabled(Context context) {
        return false;
    }

    /**
     * Returns the map manager from ConsumerFacade2, typed as a LocationCache.
     */
    public LocationCache getMapHelper() {
        return ConsumerFacade2.getInstance().getMapManager();
    }

    /**
     * Each call builds a new DAO, and with it a new SearchHistoryDbHelper, so callers do not share
     * one helper instance.
     */
    public SearchHistoryDao createHistoryDao(Context context) {
        return new SearchHistoryDao(context);
    }

    public void openPayByKey(FragmentActivity context, String orderNo) {
        NearbyNavigator.getInstance().openPayByKey(context, orderNo);
    }

    public void startBuySendShop(FragmentActivity activity, String keyword) {
        ConsumerFacade2.getInstance().startBuySendShop((Context) activity, keyword);
    }

    public void openBuySendProduct(FragmentActivity activity, String searchText) {
        ConsumerFacade2.getInstance().openBuySendProduct(activity, searchText);
    }
}
