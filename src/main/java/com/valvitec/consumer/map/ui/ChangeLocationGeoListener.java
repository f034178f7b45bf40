/*
 * Handles reverse-geocode replies for ChangeLoactionActivity. A successful reply that arrives
 * while the network is up nudges the centre pin. It then copies the city, district, coordinates
 * and full address into the activity's fields. Finally it shows or hides the title option layout,
 * depending on whether MapManager reports the city and district as open. Forward geocode replies
 * are ignored. The requests that lead here are sent by the location and map-status listeners
 * through the activity's geoCoder.
 */
package com.valvitec.consumer.map.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.baseutils.ToastHelper;
import com.valvitec.consumer.map.MapManager;

class ChangeLocationGeoListener implements OnGetGeoCoderResultListener {
    final ChangeLoactionActivity activity;
    ChangeLocationGeoListener(ChangeLoactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A null result, an SDK error or a lost network returns before anything is touched, so the
        // activity keeps the last good city, address and coordinates.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR
                || !NetworkUtils.isNetworkAvailable(activity.context)) {
            return;
        }
        AnimationSet mAnimationSet = new AnimationSet(true);
        // The pin is moved up by a tenth of its own height over one second. This gives visible
        // feedback that a new address was resolved.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.1f);
        mTranslateAnimation.setDuration(1000);
        mAnimationSet.addAnimation(mTranslateAnimation);
        activity.centerPin.startAnimation(mAnimationSet);
        activity.cityName = new String(result.getAddressDetail().city);
        // address holds only the district here; isCityOpen below is given city plus district.
        activity.address = new String(result.getAddressDetail().district);
        // Coordinates are stored as decimal strings made by concatenation; for example, a latitude
        // of 39.915 becomes "39.915".
        activity.addressInfo.lat = new String("" + result.getLocation().latitude);
        activity.addressInfo.lon = new String("" + result.getLocation().longitude);
        activity.addressInfo.address = new String(result.getAddress());
        boolean flag = MapManager.getInstance().isCityOpen(activity.cityName, activity.address);
        if (!flag) {
            // INVISIBLE keeps the layout's space in the title bar. The selection listener's
            // counterpart uses GONE instead.
            activity.m_TitleOptionLayout.setVisibility(View.INVISIBLE);
            ToastHelper.showToast(activity, "暂未开通，敬请期待...", Toast.LENGTH_SHORT);
        } else {
            activity.m_TitleOptionLayout.setVisibility(View.VISIBLE);
        }
    }
}
