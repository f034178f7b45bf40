package com.wz.wpe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.wz.wpe.Service;
import com.wz.wpe.util.Logger;

/**
 * Registered by Service for USER_PRESENT: when the user unlocks the screen, the push service is
 * started again, so its onStart re-runs wpeInit and a dropped connection comes back.
 */
public class WpeUserPresentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.info("receiver", "user present, start the push service");
        context.startService(new Intent(context, Service.class));
    }
}
