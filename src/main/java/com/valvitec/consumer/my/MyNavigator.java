/*
 * Gives the 'my' screens one entry point to open other screens and to read session data. Most
 * methods forward their arguments unchanged to ConsumerFacade2. The rest go to the wallet, order,
 * favorite-commodity and more-interesting helpers, or start an activity directly. The class holds
 * no state except its own shared instance.
 */
package com.valvitec.consumer.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.map.LocationCache;
import com.valvitec.consumer.moreinteresting.MoreInterestingHelper;
import com.valvitec.consumer.my.favoritecommodity.FavoriteCommodityNavigator;
import com.valvitec.consumer.my.orders.OrderNavigator;
import com.valvitec.consumer.my.wallet.WalletNavigator;
import com.valvitec.consumer.my.wallet.gifts.ChangeWZCoinsActivity;
import com.valvitec.consumer.nearby.bean.NearbyShopBean;
import com.valvitec.consumer.shoppingcart.cart.CartNumCallback;
import com.valvitec.game.bean.RedsInfo;
import com.valvitec.game.protocol.GameRedCountR;

public class MyNavigator {

    /**
     * Built on the first getInstance call and never reset here, so every caller shares one
     * forwarding object.
     */
    private static MyNavigator instance = null;

    public static MyNavigator getInstance() {
        if (instance == null) {
            instance = new MyNavigator();
        }
        return instance;

    }

    /**
     * 追币页面
     *
     * @param context
     */
    public void openWZCoins(Activity context) {
        // Starts the activity straight from the caller with startActivity and no request code, so
        // nothing comes back through onActivityResult.
        Intent intent = new Intent(context, ChangeWZCoinsActivity.class);
        context.startActivity(intent);
    }


    public void openBuySendForResult(Activity activity, int requestCode) {
        ConsumerFacade2.getInstance().openBuySendForResult(activity, requestCode);
    }

    /**
     * 商家详情
     *
     * @param context
     * @param bean
     */
    public void openMarket(Context context, NearbyShopBean bean) {
        ConsumerFacade2.getInstance().openMarket(context, bean);
    }

    /**
     * 打开红包页面
     *
     * @param context
     */
    public void showRedsInfo(Context context, RedsInfo redsInfo, int shopId1, int shopId2) {
        // Goes to the my.wallet WalletNavigator rather than the facade, passing both shop ids in
        // the same order.
        WalletNavigator.getInstance().openPacketDetail(context, redsInfo, shopId1, shopId2);
    }

    /**
     * 打开红包
     */
    public void openProtocol(Context context, GameRedCountR result, String url) {
        ConsumerFacade2.getInstance().openProtocol(context, result, url);
    }

    public void openChat(Context context, String recvUserId, String nikename, int producttype) {
        ConsumerFacade2.getInstance().openChat(context, recvUserId, nikename, producttype);
    }

    /**
     * 我的钱包
     *
     * @param fragment
     */
    public void openWallet(Fragment fragment) {
        // Written with its full name because the imported WalletNavigator is the my.wallet one,
        // while this call needs the separate com.valvitec.consumer.wallet class.
        com.valvitec.consumer.wallet.WalletNavigator.getInstance().openWallet(fragment);
    }

    /**
     * Only hands fragment to the facade's openCart.
     */
    public void openCart(Fragment fragment) {
        ConsumerFacade2.getInstance().openCart(fragment);
    }

    public void openChatList(FragmentActivity activity) {
        ConsumerFacade2.getInstance().openChatList(activity);
    }

    public void openSettings(FragmentActivity activity, int requestCode) {
        ConsumerFacade2.getInstance().openSettings(activity, requestCode);
    }

    /**
     * requestCode is passed to openLoginFlow unchanged, after fromflag.
     */
    public void openLoginFlow(FragmentActivity activity, int fromflag, int requestCode) {
        ConsumerFacade2.getInstance().openLoginFlow(activity, fromflag, requestCode);
    }

    public void openShopDetail(FragmentActivity activity, NearbyShopBean bean) {
        // Unpacks the bean into shop id, big type id and small type id. A null bean throws
        // NullPointerException before the facade is called.
        ConsumerFacade2.getInstance().openShopDetail(activity, bean.getShopid(),
                bean.getBigtypeid(), bean.getSmalltypeid());
    }

    public void openMoreInteresting(FragmentActivity activity, String from) {
        // Handled by MoreInterestingHelper.openFlightHotel rather than the facade, with the from
        // tag passed through.
        MoreInterestingHelper.getInstance().openFlightHotel(activity, from);
    }

    public void startUserInfoForResult(FragmentActivity activity, int requestCode) {
        ConsumerFacade2.getInstance().startUserInfoForResult(activity, requestCode);
    }

    public void openOrders(Context context) {
        // Opens the coupon order list through OrderNavigator.
        OrderNavigator.getInstance().openCouponOrders(context);
    }

    public void openFavoriteCommodity(Fragment fragment) {
        FavoriteCommodityNavigator.getInstance().startFrom(fragment);
    }

    public boolean isLoggedIn() {
        return ConsumerFacade2.getInstance().isLoggedIn();
    }

    /**
     * Returns true for any context; the argument is never read.
     */
    public boolean isAvailable(Context context) {
        return true;
    }

    public String getNickname() {
        return ConsumerFacade2.getInstance().getNickname();
    }

    public String getPhone() {
        return ConsumerFacade2.getInstance().getPhone();
    }

    /**
     * Read from the facade on each call and never cached here. The attention screen sends it with
     * its list and unfollow requests.
     */
    public String getUserId() {
        return ConsumerFacade2.getInstance().getUserId();
    }

    public String getAvatarUrl() {
        return ConsumerFacade2.getInstance().getAvatarUrl();
    }

    /**
     * Returns whatever count the facade holds now. MineCartBadgeListener reads it only after a
     * successful requestCartNum callback.
     */
    public int getCartCount() {
        return ConsumerFacade2.getInstance().getCartCount();
    }

    /**
     * Asks the facade for the cart count; the listener's onResponse reports success and a result
     * code.
     */
    public void requestCartNum(CartNumCallback listener) {
        ConsumerFacade2.getInstance().requestCartNum(listener);
    }

    /**
     * Returns the facade's getMapManager() result, typed as LocationCache.
     */
    public LocationCache getMapController() {
        return ConsumerFacade2.getInstance().getMapManager();
    }
}
