/*
 * Handles reverse-geocode replies for SelectMyLocOnMapActivity. A successful reply that arrives
 * while the network is up nudges the centre pin and updates poiName, cityName, addr and direct,
 * then puts the city into cityText. MapManager.isCityOpen then picks one of two outcomes: show the
 * option layout with the full address, or hide it and put a not-yet-open message in addressText.
 * Unlike the change-location listener, blank fields in the reply leave the activity's earlier
 * values in place. Forward geocode replies are ignored.
 */
package com.valvitec.consumer.map.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.map.MapManager;

class SelectLocGeoListener implements OnGetGeoCoderResultListener {
    final SelectMyLocOnMapActivity activity;
    SelectLocGeoListener(SelectMyLocOnMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
    }

    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null ||
                result.error != SearchResult.ERRORNO.NO_ERROR ||
                !NetworkUtils.isNetworkAvailable(activity.context)) {
            // On a missing or failed reply, or with no network, nothing changes, and the previous
            // address stays on screen.
            return;
        }
        AnimationSet mAnimationSet = new AnimationSet(true);
        // The pin is moved up by a tenth of its own height over one second, as feedback that the
        // address was resolved.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, -0.1f);
        mTranslateAnimation.setDuration(1000);
        mAnimationSet.addAnimation(mTranslateAnimation);
        activity.centerPin.startAnimation(mAnimationSet);
        // A null or empty POI list clears poiName; an empty first name keeps the previous one.
        if (result.getPoiList() == null || result.getPoiList().isEmpty()) {
            activity.poiName = "";
        } else if (!TextUtils.isEmpty(result.getPoiList().get(0).name)) {
            activity.poiName = result.getPoiList().get(0).name;
        }
        // City, address and district are each copied only when non-empty. A reply with a blank
        // district therefore keeps the district from an earlier reply, and isCityOpen below is
        // given that district.
        if ((!TextUtils.isEmpty(result.getAddressDetail().city))) {
            activity.cityName = result.getAddressDetail().city;
        }
        if (!TextUtils.isEmpty(result.getAddress())) {
            activity.addr = result.getAddress();
        }
        if (!TextUtils.isEmpty(result.getAddressDetail().district)) {
            activity.direct = result.getAddressDetail().district;
        }
        activity.cityText.setText(activity.cityName);
        // The option layout is shown here for served areas and hidden for unserved ones; it is
        // also hidden by SelectLocLocationListener on the first fix.
        boolean flag = MapManager.getInstance().isCityOpen(activity.cityName, activity.direct);
        if (!flag) {
            activity.m_TitleOptionLayout.setVisibility(View.GONE);
            // The message uses the city from this reply, not cityName. A reply with a blank city
            // therefore shows only the message text after the concatenated empty string.
            activity.addressText.setText(result.getAddressDetail().city + "暂未开通，敬请期待...");
        } else {
            activity.m_TitleOptionLayout.setVisibility(View.VISIBLE);
            activity.addressText.setText(result.getAddress());
        }
        // addressText is made visible in both branches. This replaces the hidden or locating state
        // set earlier.
        activity.addressText.setVisibility(View.VISIBLE);
    }
}
