/*
 * Returns the tapped nearby place to the caller of BuyerSelectAddrActivity with RESULT_OK and then
 * finishes. The name goes under "receiptarea", and the latitude and longitude go as strings under
 * "lat" and "lon".
 */
package com.valvitec.consumer.consignee.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.search.core.PoiInfo;

/**
 * 兴趣点点击事件监听
 * 
 *
 */
class PoiItemClickListener implements AdapterView.OnItemClickListener {

	/** 引用Activity */
	final BuyerSelectAddrActivity activity;

	/**
	 * 构造监听器
	 * 
	 * @param activity
	 */
	PoiItemClickListener(BuyerSelectAddrActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PoiInfo poiInfo = (PoiInfo) parent.getItemAtPosition(position);
		// A null item does nothing and leaves the screen open.
		if (poiInfo != null) {
			Intent intent = new Intent();
			// 返回兴趣点名称
			intent.putExtra("receiptarea", poiInfo.name);
			// The coordinates are sent as strings by joining them to "", so the receiver must read
			// them with getStringExtra and parse them.
			intent.putExtra("lat", "" + poiInfo.location.latitude);
			intent.putExtra("lon", "" + poiInfo.location.longitude);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
}
