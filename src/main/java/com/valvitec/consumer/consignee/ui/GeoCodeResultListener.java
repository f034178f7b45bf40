/*
 * Receives reverse-geocoding results for BuyerSelectAddrActivity and fills its POI list with the
 * places near the point. On a usable result it closes the request dialog, bounces the centre
 * marker, shows the list, replaces the contents of poiList and notifies poiAdapter.
 * Forward-geocoding results are ignored.
 */
package com.valvitec.consumer.consignee.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.valvitec.common.net.NetworkUtils;
import com.valvitec.consumer.baseutils.ToastHelper;

import java.util.List;

/**
 * 逆地理编码结果监听器
 * 
 *
 */
class GeoCodeResultListener implements OnGetGeoCoderResultListener {

	/** 引用Activity */
	final BuyerSelectAddrActivity activity;

	/**
	 * 构造监听器
	 * 
	 * @param activity
	 */
	GeoCodeResultListener(BuyerSelectAddrActivity activity) {

		this.activity = activity;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

		// A null result, an error code or no network returns at once, which leaves the request
		// dialog open and the list hidden as the map listener left them.
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || !NetworkUtils.isNetworkAvailable(activity.context)) {
			return;
		}

		// 关闭请求提示框
		activity.closeRequestDialog();

		// 开启中心标注动画
		AnimationSet set = new AnimationSet(true);
		// Moves the marker up by a tenth of its own height over 1000 ms; without fillAfter it
		// snaps back at the end, giving a one-second lift.
		TranslateAnimation translateAnimation = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -0.1f);
		translateAnimation.setDuration(1000);
		set.addAnimation(translateAnimation);
		activity.centerMarker.startAnimation(set);
		// 显示ListView
		activity.poiListView.setVisibility(View.VISIBLE);
		// 获取周边地理位置列表
		List<PoiInfo> poiList = result.getPoiList();
		// The list is cleared first, so a null POI list leaves the adapter empty rather than still
		// showing the previous point's places.
		activity.poiList.clear();
		if (poiList != null) {
			activity.poiList.addAll(poiList);
			activity.poiListView.setSelection(0);
		}else {
			// closeRequestDialog has already run above; this calls it again before the failure
			// toast.
			activity.closeRequestDialog();
			ToastHelper.showToast(activity, "定位失败，请稍后再试", Toast.LENGTH_SHORT);
		}
		// Runs in both branches, so the list redraws after the clear, even when it is now empty.
		activity.poiAdapter.notifyDataSetChanged();
	}

}
