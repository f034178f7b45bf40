/*
 * Handler that receives locate results for AddBuyerInfoActivity. It first hides the progress bar
 * and shows the locate icon again. On what 1 it puts the returned city into the address field; on
 * what 0 it shows a failure toast.
 */
package com.valvitec.consumer.consignee.ui;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.valvitec.location.LocationInfo;

class LocationResultHandler extends Handler {
    final AddBuyerInfoActivity activity;

    LocationResultHandler(AddBuyerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        // remember whether a locate was still running before hiding the progress bar
        boolean wasLocating = activity.progressBar.getVisibility() == View.VISIBLE;
        activity.progressBar.setVisibility(View.GONE);
        activity.locateIcon.setVisibility(View.VISIBLE);
        String cityName;
        switch (message.what) {
        case 0:
            // The toast appears only if a locate was under way, so a failure that arrives after
            // the bar was hidden stays silent.
            if (wasLocating) {
                Toast.makeText(activity, "定位失败", Toast.LENGTH_SHORT).show();
            }
            break;
        case 1:
            LocationInfo locationInfo = (LocationInfo) message.obj;
            cityName = locationInfo.getCity();
            // An empty city clears the field rather than leaving the old text.
            if (TextUtils.isEmpty(cityName)) {
                activity.addressEdit.setText("");
            } else {
                activity.addressEdit.setText(cityName);
                activity.addressEdit.setTextColor(Color.BLACK);
            }
            break;
        default:
            break;
        }
    }
}
