/*
 * Handles taps in the SearchShopsFragment menu popup, and only while the network is available. The
 * tapped item's text is matched against string resources, so the order of the popup items does not
 * matter. Each match logs an analytics event and then acts: it opens the QR scanner when camera
 * permission is granted, the cart, the nearby market list or the city picker, or starts address
 * selection. When the user is not logged in, the cart and my-city items start address selection
 * with request codes 4 and 0. The switch-address item uses code 45, which
 * SearchShopsActivityResultListener handles.
 */
package com.valvitec.consumer.searchshops.ui;

import android.content.Intent;

import com.umeng.analytics.MobclickAgent;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.R;
import com.valvitec.consumer.baseui.style.TextWithIcon;
import com.valvitec.consumer.config.ConsumerPrefs;
import com.valvitec.consumer.nearby.NearbyNavigator;
import com.valvitec.consumer.nearby.picker.OnItemPickedListener;
import com.valvitec.consumer.nearby.qrcord.ui.CaptureActivity;
import com.valvitec.consumer.searchcommodity.SearchNavigator;
import com.valvitec.consumer.searchshops.SearchShopsRouter;
import com.valvitec.permission.PermissionHelper;

/**
 * Handles the items of the SearchShopsFragment menu popup.
 */
class SearchShopsMenuItemListener implements OnItemPickedListener
{
    final SearchShopsFragment fragment;

    SearchShopsMenuItemListener(SearchShopsFragment searchshopsfragment)
    {
        this.fragment = searchshopsfragment;
    }

    @Override
    public void onItemPicked(TextWithIcon item, int position)
    {
        if (NetworkUtils.isNetworkAvailable(fragment.getActivity()))
        {
            // The item is looked up again by position in menuPopup rather than taken from the item
            // argument. Text that matches no resource does nothing.
            if (fragment.menuPopup.getItem(position).text.equals(fragment.getResources().getString(R.string.search_richscan)))
            {
                MobclickAgent.onEvent(fragment.getActivity(), "searchShop_Add_richScan");
                String richScanPermission[] = {
                    "android.permission.CAMERA"
                };
                // When the CAMERA permission is missing, the permission screen is started with 11
                // and 0 instead of the scanner. Otherwise CaptureActivity opens with fromFlag 0.
                if (PermissionHelper.hasMissingPermission(fragment.getActivity(), richScanPermission))
                {
                    PermissionHelper.startPermissionActivity(fragment.getActivity(), 11, 0, richScanPermission);
                } else
                {
                    Intent intent = new Intent(fragment.getActivity(), CaptureActivity.class);
                    intent.putExtra("fromFlag", 0);
                    fragment.startActivity(intent);
                }
            } else
            if (fragment.menuPopup.getItem(position).text.equals(fragment.getResources().getString(R.string.search_cart)))
            {
                MobclickAgent.onEvent(fragment.getActivity(), "searchShop_Add_cart");
                // A logged-out user goes to address selection with request code 4. After a
                // RESULT_OK return, SearchShopsActivityResultListener opens the cart.
                if (NearbyNavigator.getInstance().isLoggedIn())
                {
                    NearbyNavigator.getInstance().openCartPage(fragment.getActivity(), 0);
                } else
                {
                    NearbyNavigator.getInstance().toSelectAddressActivity(fragment.getActivity(), 2, 4);
                }
            } else
            if (fragment.menuPopup.getItem(position).text.equals(fragment.getResources().getString(R.string.search_market_nearby)))
            {
                MobclickAgent.onEvent(fragment.getActivity(), "searchShop_Add_marketNearby");
                NearbyNavigator.getInstance().openMarketList(fragment.getActivity());
                // The market-clicked preference is marked after the market list has been opened.
                ConsumerPrefs.getInstance().markMarketClicked();
            } else
            if (fragment.menuPopup.getItem(position).text.equals(fragment.getResources().getString(R.string.search_my_city)))
            {
                MobclickAgent.onEvent(fragment.getActivity(), "searchShop_Add_setMycity");
                // The login check here goes through SearchNavigator, while the cart item checks
                // through NearbyNavigator.
                if (SearchNavigator.getInstance().isLoggedIn())
                {
                    fragment.openCityPicker(fragment.getActivity());
                } else
                {
                    SearchNavigator.getInstance().toSelectAddressActivity(fragment.getActivity(), 2, 0);
                }
            } else
            if (fragment.menuPopup.getItem(position).text.equals(fragment.getResources().getString(R.string.search_switch_address)))
            {
                MobclickAgent.onEvent(fragment.getActivity(), "searchShop_Add_switchAdr");
                // Request code 45 brings the picked location back to
                // SearchShopsActivityResultListener. The sort popup is dismissed after navigation
                // starts.
                SearchShopsRouter.getInstance().toSelectAddressActivity(fragment.getActivity(), 1, 45);
                fragment.dismissSortPopup();
            }
        }
    }
}
