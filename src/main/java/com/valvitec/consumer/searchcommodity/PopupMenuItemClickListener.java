/*
 * Acts on the item picked from the fragment's add-menu popup, but only while the network is
 * available. The picked item is identified by comparing its text with the menu's string resources.
 * The scan item logs an analytics event, then opens the capture screen if the camera permission is
 * held and the permission screen if not. The category item opens the cart page for a logged-in
 * user and the login flow otherwise. The switch-address item opens address selection with request
 * code 5.
 */
package com.valvitec.consumer.searchcommodity;

import com.valvitec.consumer.R;
import android.app.Activity;

import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.baseui.style.TextWithIcon;
import com.valvitec.consumer.nearby.picker.OnItemPickedListener;
import com.valvitec.permission.PermissionHelper;

class PopupMenuItemClickListener
    implements OnItemPickedListener
{

    PopupMenuItemClickListener(SearchCommodityFragment searchcommodityfragment)
    {
        fragment = searchcommodityfragment;
    }

    @Override
    public void onItemPicked(TextWithIcon item, int position)
    {
        if(NetworkUtils.isNetworkAvailable(fragment.getActivity()))
        {
            // Matching on text rather than on position keeps this working if initPopupMenu changes
            // the item order, but the labels must equal these resource strings exactly.
            if(fragment.addMenu.getItem(position).text.equals(fragment.getResources().getString(R.string.popup_menu_scan)))
            {
                com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "serachProducts_add_richScan");
                String permissionName[] = {
                    "android.permission.CAMERA"
                };
                // With the permission missing, the permission screen is started with code 11, and
                // the capture screen is not opened from here.
                boolean needRequestPermission = PermissionHelper.hasMissingPermission(fragment.getActivity(), permissionName);
                if(needRequestPermission)
                    PermissionHelper.startPermissionActivity(fragment.getActivity(), 11, 0, permissionName);
                else
                    SearchNavigator.getInstance().openCaptureActivity(fragment.getActivity());
            } else
            if(fragment.addMenu.getItem(position).text.equals(fragment.getResources().getString(R.string.popup_menu_category)))
            {
                com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "serachProducts_add_cart");
                // The 4 passed to openLoginFlow equals the request code whose OK result opens the
                // category screen.
                if(SearchNavigator.getInstance().isLoggedIn())
                    SearchNavigator.getInstance().openCartPage(fragment.getActivity(), 0);
                else
                    SearchNavigator.getInstance().openLoginFlow(fragment.getActivity(), 2, 4);
            } else
            if(fragment.addMenu.getItem(position).text.equals(fragment.getString(R.string.popup_menu_switch_address)))
            {
                com.umeng.analytics.MobclickAgent.onEvent(fragment.getActivity(), "serachProducts_add_switchAdr");
                // Request code 5 sends the chosen address back through onActivityResult, which
                // calls setLocation.
                SearchNavigator.getInstance().toSelectAddressActivity((Activity)fragment.getActivity(), 1, 5);
            }
        }
    }

    final SearchCommodityFragment fragment;
}
