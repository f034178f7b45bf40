package com.wz.wpe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.wz.wpe.Service;
import com.wz.wpe.WpeConfig;
import com.wz.wpe.util.Logger;

/**
 * Registered by Service for CONNECTIVITY_CHANGE: when a network is connected again, the engine
 * reconnects to the push server (wpeInit does nothing while its connection is up).
 */
public class WpeNetworkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            Logger.info("receiver", "network is down");
            return;
        }
        if (Service.engine != null) {
            Logger.info("receiver", "network is up, reconnect to " + WpeConfig.getIp() + ":" + WpeConfig.getPort());
            Service.engine.wpeInit(WpeConfig.getIp(), WpeConfig.getPort());
        }
    }
}
