/*
 * Reacts when a pan or zoom on BuyerSelectAddrActivity's map settles: it shows the request dialog,
 * hides the POI list and reverse-geocodes the new centre point.
 */
package com.valvitec.consumer.consignee.ui;

import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.valvitec.log.Logger;

/**
 * 地图变化监听
 * 
 *
 */
class BuyerSelectAddrMapListener implements BaiduMap.OnMapStatusChangeListener {

	/** 引用Activity */
	final BuyerSelectAddrActivity activity;

	/**
	 * 构造监听器
	 * 
	 * @param activity
	 */
	BuyerSelectAddrMapListener(BuyerSelectAddrActivity activity) {

		this.activity = activity;
	}

	/**
	 * The start and in-progress events are left empty, so only a settled map sends a request.
	 */
	@Override
	public void onMapStatusChange(MapStatus status) {

	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {

		Logger.info("==onMapStatusChangeFinish==>");
		// 开启请求提示框
		activity.openRequestDialog();
		// 隐藏ListView
		activity.poiListView.setVisibility(View.INVISIBLE);
		// The map target is the point under the center marker.
		activity.reverseGeocode(status.target);
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {

	}
}
