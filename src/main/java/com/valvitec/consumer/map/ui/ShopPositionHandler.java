/*
 * Runs on the thread that created it and handles messages for ShopPositionMapActivity. A message
 * with what equal to 1 carries a LocationInfo, and its city becomes the activity's endName, the
 * destination label for navigation.
 */
package com.valvitec.consumer.map.ui;

import android.os.Handler;
import android.os.Message;

import com.valvitec.location.LocationInfo;

class ShopPositionHandler extends Handler {
    final ShopPositionMapActivity activity;
    ShopPositionHandler(ShopPositionMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            case 1:
                // The cast assumes that messages with what 1 always carry a LocationInfo in obj.
                // Other codes are ignored.
                LocationInfo info = (LocationInfo) msg.obj;
                activity.endName = info.getCity();
                break;
            default:
                break;
        }
    }
}
