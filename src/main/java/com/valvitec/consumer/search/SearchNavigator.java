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

/**
 * Entry points that open search-related screens; most calls only forward to ConsumerFacade2 or
 * NearbyNavigator.
 */
public class SearchNavigator {

    private static SearchNavigator instance = null;

    /**
     * Lazily creates the shared instance on the first call.
     */
    public static SearchNavigator getInstance() {
        if (instance == null) {
            instance = new SearchNavigator();
        }
        return instance;
    }

    /**
     * The extra keys set below are the interface to SearchActivity; keep them in step with
     * whatever reads them.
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

    public void startNearbySearch(FragmentActivity context, NearbyShopBean group, SearchShopsParamBean param) {
        NearbyNavigator.getInstance().openMarketWithParams(context, group, param);
    }

    public void startKeywordSearch(FragmentActivity context, String keyword) {
        final Intent i = new Intent(context, SearchShopKeyWordActivity.class);
        i.putExtra("keyword", keyword);
        context.startActivity(i);
    }

    public void startShopSearch(FragmentActivity context, String shopId, int flag) {
        ConsumerFacade2.getInstance().openCommodityDetailForActivity(context, shopId, flag);
    }

    public void startCategorySearch(FragmentActivity context, String classificationId, String filterName, int flag) {
        ConsumerFacade2.getInstance().openSearchShopsByName(context, classificationId, filterName, flag);
    }

    public void startSearchInCategory(FragmentActivity context, String classifyId, String filterName, String keyword) {
        ConsumerFacade2.getInstance().openShopDetail(context, classifyId, filterName, keyword);
    }

    public void startSearchInCity(FragmentActivity context, String classifyId, String filterId, String keyword, int flag) {
        ConsumerFacade2.getInstance().openCommodityFilter(context, classifyId, filterId, keyword, flag);
    }


    /**
     * Always reports false, whatever context is passed.
     */
    public boolean isSearchEnabled(Context context) {
        return false;
    }

    public LocationCache getMapHelper() {
        return ConsumerFacade2.getInstance().getMapManager();
    }

    /**
     * Each call returns a new DAO, and with it a new database helper.
     */
    public SearchHistoryDao createHistoryDao(Context context) {
        return new SearchHistoryDao(context);
    }

    public void startNearbyKeyword(FragmentActivity context, String keyword) {
        // Delegates to NearbyNavigator rather than ConsumerFacade2.
        NearbyNavigator.getInstance().openPayByKey(context, keyword);
    }

    public void openPage(FragmentActivity activity, String query) {
        ConsumerFacade2.getInstance().startBuySendShop((Context) activity, query);
    }

    public void openDetail(FragmentActivity activity, String shopId) {
        ConsumerFacade2.getInstance().openBuySendProduct(activity, shopId);
    }
}
