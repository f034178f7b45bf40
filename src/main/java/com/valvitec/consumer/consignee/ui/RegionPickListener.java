/*
 * Receives a picked province, city and area, shows them joined with no separator in areaText, and
 * stores each part on the activity's buyerInfo.
 */
package com.valvitec.consumer.consignee.ui;

import com.valvitec.consumer.baseui.dialog.RegionSelectListener;

class RegionPickListener implements RegionSelectListener {
    final AddNewBuyerInfoActivity activity;

    RegionPickListener(AddNewBuyerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegionSelected(String provice, String city, String area) {
        activity.areaText.setText(provice + city + area);
        activity.buyerInfo.setProvince(provice);
        activity.buyerInfo.setCity(city);
        activity.buyerInfo.setCounty(area);
    }
}
