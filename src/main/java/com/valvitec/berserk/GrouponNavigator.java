/*
 * Gives the group-buy module one place to open screens and read login, user and location state.
 * Most methods forward to ConsumerFacade2's shared instance. openGraphicDetails and openGroupon
 * instead build intents for activities in this module directly.
 */
package com.valvitec.berserk;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.valvitec.berserk.bean.GroupondetailBean;
import com.valvitec.berserk.ui.GrouponGraphicDetailsActivity;
import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.map.LocationCache;

public class GrouponNavigator {
    private static GrouponNavigator instance = null;

    public static GrouponNavigator getInstance() {
        // The navigator is created on the first call, and later calls get that same instance.
        if (null == instance) {
            instance = new GrouponNavigator();
        }
        return instance;
    }

    public void openGroupBuy(Context context, GroupondetailBean listBean) {
        ConsumerFacade2.getInstance().openGroupBuy(context, listBean);
    }

    /**
     * 打开图文详情页
     */
    public void openGraphicDetails(Context context, String imgUrl, int flag) {
        Intent intent = new Intent(context, GrouponGraphicDetailsActivity.class);
        // The detail screen has to read the URL and flag under the extra names "url" and "flag".
        intent.putExtra("url", imgUrl);
        intent.putExtra("flag", flag);
        context.startActivity(intent);
    }

    /**
     * 打开我的疯抢，给赞团页面
     */
    public void openGroupon(FragmentActivity activity) {
        activity.startActivity(new Intent(activity, GrouponActivity.class));
    }

    public void openLoginFlow(FragmentActivity activity, int fromflag, int requestCode) {
        ConsumerFacade2.getInstance().openLoginFlow(activity, fromflag, requestCode);
    }

    /**
     * @return true
     */
    public boolean isEnabled(Context context) {
        // Returns true for any context.
        return true;
    }

    public void noop() {
    }

    public LocationCache getMapLocator() {
        // GrouponActivity.loadProducts takes its location from this object, and a null location
        // stops it from sending a request.
        return ConsumerFacade2.getInstance().getMapManager();
    }

    public String getUserId() {
        return ConsumerFacade2.getInstance().getUserId();
    }

    public boolean isLoggedIn() {
        return ConsumerFacade2.getInstance().isLoggedIn();
    }
}
