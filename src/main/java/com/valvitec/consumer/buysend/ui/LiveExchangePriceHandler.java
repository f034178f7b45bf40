/*
 * Handler that updates the live-exchange pay bar when it receives a message whose what is 0 and
 * whose obj is an Integer amount; it ignores every other message. The amount goes through
 * MoneyUtils.fenToYuanFixed into the activity's paidAmount. That value is then parsed as a double
 * and compared with totalPrice to set the pay button and the price text.
 */
package com.valvitec.consumer.buysend.ui;

import com.valvitec.consumer.R;
import android.os.Handler;
import android.os.Message;

import com.valvitec.common.text.MoneyUtils;

class LiveExchangePriceHandler extends Handler {
    final LiveExchangeActivity activity;

    LiveExchangePriceHandler(LiveExchangeActivity liveexchangeactivity)
    {
        activity = liveexchangeactivity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            break;

        case 0:
            // obj must be an Integer, or the cast throws. The value is turned into text before
            // formatting.
            int i = ((Integer)message.obj).intValue();
            activity.paidAmount = MoneyUtils.fenToYuanFixed((new StringBuilder()).append("").append(i).toString());
            // Over the total, for example paidAmount 12.50 against totalPrice 10.00: a red
            // over-limit message replaces the price text, and the pay button turns gray and stops
            // accepting clicks.
            if(Double.parseDouble(activity.paidAmount) > Double.parseDouble(activity.totalPrice))
            {
                activity.payBtn.setTextColor(activity.getResources().getColor(R.color.gray));
                activity.priceTxt.setTextColor(activity.getResources().getColor(R.color.add_red));
                activity.priceTxt.setText(activity.getResources().getString(R.string.exchange_price_over));
                activity.payBtn.setClickable(false);
            } else
            if(Double.parseDouble(activity.paidAmount) == 0.0D)
            {
                activity.payBtn.setTextColor(activity.getResources().getColor(R.color.gray));
                activity.priceTxt.setTextColor(activity.getResources().getColor(R.color.black));
                activity.priceTxt.setText((new StringBuilder()).append(activity.getResources().getString(R.string.exchange_price_total)).append(activity.totalPrice).append(activity.getResources().getString(R.string.yuan)).toString());
                activity.payBtn.setClickable(false);
            } else
            {
                activity.payBtn.setTextColor(activity.getResources().getColor(R.color.add_red));
                activity.priceTxt.setTextColor(activity.getResources().getColor(R.color.black));
                activity.priceTxt.setText((new StringBuilder()).append(activity.getResources().getString(R.string.exchange_price_total)).append(activity.totalPrice).append(activity.getResources().getString(R.string.yuan)).toString());
                activity.payBtn.setClickable(true);
            }
            break;
        }
    }
}
