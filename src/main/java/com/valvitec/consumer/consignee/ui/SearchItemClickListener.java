/*
 * Returns a picked search result to the calling activity as name, lat and lon extras, then closes
 * the search screen.
 */
package com.valvitec.consumer.consignee.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valvitec.consumer.map.bean.SearchMapBean;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final BuyerInputAddrActivity activity;

    SearchItemClickListener(BuyerInputAddrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchMapBean item = (SearchMapBean) parent.getItemAtPosition(position);
        Intent resultIntent = new Intent();
        resultIntent.putExtra("name", item.getName());
        // Coordinates are returned as strings built by concatenation, so 30.25 becomes "30.25".
        resultIntent.putExtra("lat", "" + item.getLat());
        resultIntent.putExtra("lon", "" + item.getLon());
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }
}
