package com.valvitec.consumer.nearby.market;

import com.valvitec.consumer.view.OnWheelChangedListener;
import com.valvitec.consumer.view.WheelView;

class StoreyWheelListener
    implements OnWheelChangedListener
{
    final NearbyMarketActivity activity;
    final String storeyNames[];

    /**
     * j is the new wheel index, and its name is held in activity.pickedStorey as the wheel turns.
     */
    public void onChanged(WheelView wheelview, int i, int j)
    {
        activity.pickedStorey = storeyNames[j];
    }

    StoreyWheelListener(NearbyMarketActivity marketactivity,
            String as[])
    {
        activity = marketactivity;
        storeyNames = as;
    }
}
