/*
 * Handles location messages for EditBuyerInfoActivity. Every message hides the progress bar and
 * shows the locate button. Then what 0 reports a failure, and what 1 carries a LocationInfo whose
 * city fills addressEdit in black. Any other code only resets those two views.
 */
package com.valvitec.consumer.consignee.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valvitec.location.LocationInfo;

/**
 * 消息处理对象
 * 
 *
 */
class LocationHandler extends Handler {

	/** 引用Activity */
	final EditBuyerInfoActivity activity;

	/**
	 * 构造Handler对象
	 * 
	 * @param activity
	 */
	LocationHandler(EditBuyerInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		// 记录隐藏前是否仍在定位中
		boolean locating = activity.progressBar.getVisibility() == View.VISIBLE;
		// 隐藏进度条
		activity.progressBar.setVisibility(View.GONE);
		// 显示"定位"按钮
		activity.locateButton.setVisibility(View.VISIBLE);

		switch (msg.what) {
		case 0: {
			// 仍在定位中时提示“定位失败”
			if (locating) {
				Toast.makeText(activity, "定位失败", Toast.LENGTH_SHORT).show();
			}
			break;
		}
		case 1: {
			// 定位成功，若城市不为空，则显示城市名
			LocationInfo locationInfo = (LocationInfo) msg.obj;

			// msg.obj must be a non-null LocationInfo for what 1, or the cast or getCity fails; an
			// empty city leaves the address field unchanged.
			String cityName = locationInfo.getCity();
			if (!TextUtils.isEmpty(cityName)) {
				activity.addressEdit.setText(cityName);
				activity.addressEdit.setTextColor(Color.BLACK);
			}

			break;
		}

		default: {
			break;
		}
		}
	}
}
