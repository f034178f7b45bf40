package com.valvitec.consumer.buysend.ui;

import android.os.Handler;
import android.os.Message;

import com.valvitec.common.text.MoneyUtils;

/**
 * Only message 0 is handled. Its obj must be an Integer, or the cast throws ClassCastException.
 */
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
            int i = ((Integer)message.obj).intValue();
            // For 1500, the string "1500" is formatted. totalPrice must parse as a double for the
            // comparisons below.
            activity.paidAmount = MoneyUtils.fenToYuanFixed((new StringBuilder()).append("").append(i).toString());
            // Above the total, an error text is shown and pay is disabled. At zero, the total is
            // shown and pay stays disabled. Otherwise pay is enabled.
            if(Double.parseDouble(activity.paidAmount) > Double.parseDouble(activity.totalPrice))
            {
                activity.payBtn.setTextColor(activity.getResources().getColor(2131427380));
                activity.priceTxt.setTextColor(activity.getResources().getColor(2131427336));
                activity.priceTxt.setText(activity.getResources().getString(2131099986));
                activity.payBtn.setClickable(false);
            } else
            if(Double.parseDouble(activity.paidAmount) == 0.0D)
            {
                activity.payBtn.setTextColor(activity.getResources().getColor(2131427380));
                activity.priceTxt.setTextColor(activity.getResources().getColor(2131427346));
                activity.priceTxt.setText((new StringBuilder()).append(activity.getResources().getString(2131100444)).append(activity.totalPrice).append(activity.getResources().getString(2131099757)).toString());
                activity.payBtn.setClickable(false);
            } else
            {
                activity.payBtn.setTextColor(activity.getResources().getColor(2131427336));
                activity.priceTxt.setTextColor(activity.getResources().getColor(2131427346));
                activity.priceTxt.setText((new StringBuilder()).append(activity.getResources().getString(2131100444)).append(activity.totalPrice).append(activity.getResources().getString(2131099757)).toString());
                activity.payBtn.setClickable(true);
            }
            break;
        }
    }
}
