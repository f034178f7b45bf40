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

/**
 * Entry point for the search module. Most methods forward to ConsumerFacade2, while the product,
 * buy-send and scan pages are opened here with intents built directly.
 */
public class SearchNavigator {

    private static SearchNavigator instance;
    private int defaultFlag = 1;

    /**
     * Created lazily on the first call. No locking is done, so the first call should come from one
     * thread.
     */
    public static SearchNavigator getInstance() {
        if (instance == null) {
            instance = new SearchNavigator();
        }
        return instance;
    }

    public String getSetting(String location, String defVal) {
        return ConsumerFacade2.getInstance().getCityId2(location, defVal);
    }

    public void openSearchPage(Activity activity, int requestCode, int flag) {
        ConsumerFacade2.getInstance().toSelectAddressActivity(activity,
                requestCode, flag);
    }

    /**
     * The "keyword" extra carries the search text. A context that is not an Activity needs
     * FLAG_ACTIVITY_NEW_TASK for startActivity to succeed.
     */
    public void openBuySendProduct(Context context, String searchText) {
        Intent intent = new Intent(context, BuySendProductActivity.class);
        intent.putExtra("keyword", searchText);
        context.startActivity(intent);
    }


    public void openSearchResult(Context context, String searchText, String
            wzcategory, String categoryId, int searchChannel, int
                                         isSearchCurrentMarket) {
        ConsumerFacade2.getInstance().openSearchResult(context, searchText,
                wzcategory, categoryId,
                searchChannel, isSearchCurrentMarket);
    }

    public void openSearchFromFragment(Fragment f, String source, int open_search_page) {
        ConsumerFacade2.getInstance().openCommodityDetail(f, source, open_search_page);
    }

    /**
     * Forwards the flag unchanged to ConsumerFacade2.openCartPage.
     */
    public void openCategory(FragmentActivity activity, int flag) {
        ConsumerFacade2.getInstance().openCartPage(activity, flag);
    }

    public void openMarketPage(FragmentActivity activity, int type, int flag) {
        ConsumerFacade2.getInstance().openLoginFlow(activity, type, flag);
    }

    public void openShopSearch(FragmentActivity activity, String shopId, int openByMarketHome) {
        ConsumerFacade2.getInstance().openCommodityDetailForActivity(activity, shopId,
                openByMarketHome);
    }

    /**
     * 搜索商品
     */
    public void openSearchProductResult(FragmentActivity activity, String marketid,
                                        String keyword, String wzCategory, int fromFlag) {
        // CategoryItemClickListener uses the same "keyword" and "wzcategory" extra names to open
        // this activity, so keep the two in step.
        Intent intent = new Intent(activity, SearchProductResultActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("wzcategory", wzCategory);
        intent.putExtra("marketid", marketid);
        intent.putExtra("flag", fromFlag);
        activity.startActivity(intent);
    }

    public boolean isSearchEnabled(Context context) {
        return false;
    }

    /**
     * 扫一扫
     */
    public void openCaptureActivity(Context context) {
        // Opening the scanner from here always passes a fromFlag of 0.
        Intent intent = new Intent(context, CaptureActivity.class);
        intent.putExtra("fromFlag", 0);
        context.startActivity(intent);

    }

    public boolean isLoggedIn() {
        return ConsumerFacade2.getInstance().isLoggedIn();
    }

    public LocationCache getMapProvider() {
        return ConsumerFacade2.getInstance().getMapManager();
    }
}
