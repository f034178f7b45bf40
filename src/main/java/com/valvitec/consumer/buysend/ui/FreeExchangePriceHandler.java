package com.valvitec.consumer.buysend.ui;

import android.os.Handler;
import android.os.Message;

import com.valvitec.common.text.MoneyUtils;

/**
 * Only message 0 is handled. Its obj must be an Integer, or the cast throws ClassCastException.
 */
class FreeExchangePriceHandler extends Handler {
    final FreeExchangeActivity activity;

    FreeExchangePriceHandler(FreeExchangeActivity freeexchangeactivity)
    {
        activity = freeexchangeactivity;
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
            activity.selectedMoney = MoneyUtils.fenToYuanFixed((new StringBuilder()).append("").append(i).toString());
            // Above the total, an error text is shown and the tip is not clickable. At zero, the
            // total is shown and it is still not clickable. Otherwise it becomes clickable.
            if(Double.parseDouble(activity.selectedMoney) > Double.parseDouble(activity.totalPrice))
            {
                activity.tipText.setTextColor(activity.getResources().getColor(2131427380));
                activity.totalPriceText.setTextColor(activity.getResources().getColor(2131427336));
                activity.totalPriceText.setText(activity.getResources().getString(2131099986));
                activity.tipText.setClickable(false);
            } else
            if(Double.parseDouble(activity.selectedMoney) == 0.0D)
            {
                activity.tipText.setTextColor(activity.getResources().getColor(2131427380));
                activity.totalPriceText.setTextColor(activity.getResources().getColor(2131427346));
                activity.totalPriceText.setText((new StringBuilder()).append(activity.getResources().getString(2131100444)).append(activity.totalPrice).append(activity.getResources().getString(2131099757)).toString());
                activity.tipText.setClickable(false);
            } else
            {
                activity.tipText.setTextColor(activity.getResources().getColor(2131427336));
                activity.totalPriceText.setTextColor(activity.getResources().getColor(2131427346));
                activity.totalPriceText.setText((new StringBuilder()).append(activity.getResources().getString(2131100444)).append(activity.totalPrice).append(activity.getResources().getString(2131099757)).toString());
                activity.tipText.setClickable(true);
            }
            break;
        }
    }
}
