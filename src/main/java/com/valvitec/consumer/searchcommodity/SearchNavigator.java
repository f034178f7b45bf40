/*
 * Gives the search screens one shared entry point for navigation and session queries. Most methods
 * pass their arguments unchanged to the ConsumerFacade2 singleton. openBuySendProduct,
 * openSearchProductResult and openCaptureActivity instead build an explicit Intent for a screen
 * and start it from the given context. No method depends on an earlier call, so callers may use
 * them in any order once getInstance has returned the shared object.
 */
package com.valvitec.consumer.searchcommodity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.map.LocationCache;
import com.valvitec.consumer.nearby.qrcord.ui.CaptureActivity;
import com.valvitec.consumer.searchcommodity.products.BuySendProductActivity;
import com.valvitec.consumer.searchcommodity.products.SearchProductResultActivity;

public class SearchNavigator {

    /**
     * Shared instance, created on the first getInstance call and returned by every later one.
     */
    private static SearchNavigator instance;
    private int defaultFlag = 1;

    public static SearchNavigator getInstance() {
        if (instance == null) {
            instance = new SearchNavigator();
        }
        return instance;
    }

    /**
     * Resolving the city id is left to ConsumerFacade2; this method adds no checks on either
     * argument.
     */
    public String getCityId2(String cityName2, String regionId) {
        return ConsumerFacade2.getInstance().getCityId2(cityName2, regionId);
    }

    public void toSelectAddressActivity(Activity activity, int fromflag, int requestCode) {
        ConsumerFacade2.getInstance().toSelectAddressActivity(activity,
                fromflag, requestCode);
    }

    /**
     * The receiving screen reads the search text from the "keyword" extra; a null searchText is
     * put as it is.
     */
    public void openBuySendProduct(Context context, String searchText) {
        Intent intent = new Intent(context, BuySendProductActivity.class);
        intent.putExtra("keyword", searchText);
        context.startActivity(intent);
    }


    /**
     * Both request codes are handed on, so the caller's onActivityResult must match whichever
     * codes it passes here.
     */
    public void openSearchResult(Context context, String searchText, String
            channel, String shopno, int recheckReqcode, int
                                         resultcode) {
        ConsumerFacade2.getInstance().openSearchResult(context, searchText,
                channel, shopno,
                recheckReqcode, resultcode);
    }

    public void openCommodityDetail(Fragment f, String productId, int open_search_page) {
        ConsumerFacade2.getInstance().openCommodityDetail(f, productId, open_search_page);
    }

    /**
     * Forwards the request code unchanged to ConsumerFacade2.openCartPage.
     */
    public void openCartPage(FragmentActivity activity, int requestCode) {
        ConsumerFacade2.getInstance().openCartPage(activity, requestCode);
    }

    public void openLoginFlow(FragmentActivity activity, int fromflag, int requestCode) {
        ConsumerFacade2.getInstance().openLoginFlow(activity, fromflag, requestCode);
    }

    public void openCommodityDetailForActivity(FragmentActivity activity, String productId, int openByMarketHome) {
        ConsumerFacade2.getInstance().openCommodityDetailForActivity(activity, productId,
                openByMarketHome);
    }

    /**
     * 搜索商品
     */
    public void openSearchProductResult(FragmentActivity activity, String marketid,
                                        String keyword, String wzCategory, int fromFlag) {
        // The extra keys match those CategoryItemClickListener uses for the same screen, so
        // results opened from either place read keyword and wzcategory the same way; only this
        // path adds marketid and flag.
        Intent intent = new Intent(activity, SearchProductResultActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("wzcategory", wzCategory);
        intent.putExtra("marketid", marketid);
        intent.putExtra("flag", fromFlag);
        activity.startActivity(intent);
    }

    /**
     * Returns false for every context; the argument is not read.
     */
    public boolean isSearchEnabled(Context context) {
        return false;
    }

    /**
     * 扫一扫
     */
    public void openCaptureActivity(Context context) {
        Intent intent = new Intent(context, CaptureActivity.class);
        // From this entry point the scanner always receives a fromFlag of 0.
        intent.putExtra("fromFlag", 0);
        context.startActivity(intent);

    }

    public boolean isLoggedIn() {
        return ConsumerFacade2.getInstance().isLoggedIn();
    }

    /**
     * Exposes the facade's map manager as a LocationCache, for callers that need the cached
     * position.
     */
    public LocationCache getMapProvider() {
        return ConsumerFacade2.getInstance().getMapManager();
    }
}
