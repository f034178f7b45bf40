/*
 * Handler that updates the free-exchange price bar when it receives a message whose what is 0 and
 * whose obj is an Integer amount; it ignores every other message. The amount goes through
 * MoneyUtils.fenToYuanFixed into the activity's selectedMoney. That value is then parsed as a
 * double and compared with totalPrice to pick one of three states for the tip button and the total
 * text.
 */
package com.valvitec.consumer.buysend.ui;

import com.valvitec.consumer.R;
import android.os.Handler;
import android.os.Message;

import com.valvitec.common.text.MoneyUtils;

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
            // obj must be an Integer, or the cast throws. The value is turned into text before
            // formatting.
            int i = ((Integer)message.obj).intValue();
            activity.selectedMoney = MoneyUtils.fenToYuanFixed((new StringBuilder()).append("").append(i).toString());
            // Over the total, for example selectedMoney 12.50 against totalPrice 10.00: a red
            // over-limit message replaces the total text, and the tip turns gray and stops
            // accepting clicks.
            if(Double.parseDouble(activity.selectedMoney) > Double.parseDouble(activity.totalPrice))
            {
                activity.tipText.setTextColor(activity.getResources().getColor(R.color.gray));
                activity.totalPriceText.setTextColor(activity.getResources().getColor(R.color.add_red));
                activity.totalPriceText.setText(activity.getResources().getString(R.string.exchange_price_over));
                activity.tipText.setClickable(false);
            } else
            if(Double.parseDouble(activity.selectedMoney) == 0.0D)
            {
                activity.tipText.setTextColor(activity.getResources().getColor(R.color.gray));
                activity.totalPriceText.setTextColor(activity.getResources().getColor(R.color.black));
                activity.totalPriceText.setText((new StringBuilder()).append(activity.getResources().getString(R.string.exchange_price_total)).append(activity.totalPrice).append(activity.getResources().getString(R.string.yuan)).toString());
                activity.tipText.setClickable(false);
            } else
            {
                activity.tipText.setTextColor(activity.getResources().getColor(R.color.add_red));
                activity.totalPriceText.setTextColor(activity.getResources().getColor(R.color.black));
                activity.totalPriceText.setText((new StringBuilder()).append(activity.getResources().getString(R.string.exchange_price_total)).append(activity.totalPrice).append(activity.getResources().getString(R.string.yuan)).toString());
                activity.tipText.setClickable(true);
            }
            break;
        }
    }
}
