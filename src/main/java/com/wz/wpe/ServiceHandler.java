/*
 * Handler bound to the service's background looper; InitTask runs on it through post, and
 * handleMessage only logs each message's what code.
 */
package com.wz.wpe;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wz.wpe.util.Logger;

final class ServiceHandler extends Handler {
    final com.wz.wpe.Service service;

    public ServiceHandler(com.wz.wpe.Service service, Looper looper) {
        super(looper);
        this.service = service;
    }

    public  void handleMessage(Message msg) {
        if (msg == null) {
            Logger.error("service", "handleMessage: msg is null!");
            return;
        }

        // destroyed is cleared at the end of InitTask; while it is true, each message is logged as
        // ignored and dropped.
        if (this.service.destroyed) {
            Logger.warn("service", "the Service is destroyed, ignore this req(" + msg.what + ")");
            return;
        }

        Logger.info("service", "handleMessage: " + msg.what);

        switch (msg.what) {
            default:
        }
    }
}
