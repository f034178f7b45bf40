/*
 * Gathers map-related entry points behind one shared instance. Most calls pass straight through to
 * ConsumerFacade2, while the shop map and location picker are started here, with their parameters
 * put into Intent extras.
 */
package com.valvitec.consumer.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.valvitec.consumer.ConsumerFacade2;
import com.valvitec.consumer.map.ui.SelectMyLocOnMapActivity;
import com.valvitec.consumer.map.ui.ShopPositionMapActivity;

public class MapManager {
    /**
     * Created by the first getInstance call and shared by every later caller.
     */
    private static MapManager instance = null;

    public static MapManager getInstance() {
        if (instance == null) {
            instance = new MapManager();
        }
        return instance;
    }

    public void openCitySelection(Activity activity, int requestCode, String cityName) {
        ConsumerFacade2.getInstance().openCitySelection(activity, requestCode, cityName);
    }

    public void openShopMap(Context context, double lat, double lon, String shopname, boolean loviFlag) {
        // Extras are keyed lat, lon, shopname and auth, the last carrying loviFlag; the screen is
        // started without waiting for a result.
        Intent service = new Intent(context, ShopPositionMapActivity.class);
        service.putExtra("lat", lat);
        service.putExtra("lon", lon);
        service.putExtra("shopname", shopname);
        service.putExtra("auth", loviFlag);
        context.startActivity(service);
    }

    /**
     * Opens the ConsumerFacade2 login flow with the given requestCode and resultCode.
     */
    public void toLoginFromActivity(FragmentActivity activity, int fromflag, int requestCode) {
        // fromflag and requestCode are passed on unchanged, in that order.
        ConsumerFacade2.getInstance().toLoginFromActivity(activity, fromflag, requestCode);
    }

    public void openLocationSelector(FragmentActivity activity, int requestCode, String cityName) {
        Intent intent = new Intent(activity, SelectMyLocOnMapActivity.class);
        intent.putExtra("cityname", cityName);
        // Started for a result, so the chosen location comes back to the caller's onActivityResult
        // under requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public boolean isMapAvailable(Context context) {
        // Ignores the context and always reports the map as available.
        return true;
    }

    public boolean isCityOpen(String cityName, String regionId) {
        return ConsumerFacade2.getInstance().isCityOpen(cityName, regionId);
    }

    public LocationCache getLocationState() {
        // The facade method named getMapManager supplies the LocationCache returned here.
        return ConsumerFacade2.getInstance().getMapManager();
    }

    public boolean isLoggedIn() {
        return ConsumerFacade2.getInstance().isLoggedIn();
    }

    /**
     * Returns the facade's user id.
     */
    public String getUserId() {
        return ConsumerFacade2.getInstance().getUserId();
    }
}
