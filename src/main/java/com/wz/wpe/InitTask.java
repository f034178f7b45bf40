/*
 * Runs the service's startup sequence on the service's handler thread. It enables the service
 * component, creates the native engine and initializes it with the configured address, then
 * registers the three receivers and clears the destroyed flag so ServiceHandler stops dropping
 * messages.
 */
package com.wz.wpe;

import com.wz.wpe.util.Logger;
import com.wz.wpe.jni.EngineAdapter;

class InitTask implements Runnable {
    final com.wz.wpe.Service service;

    InitTask(com.wz.wpe.Service service) {
        this.service = service;
    }

    public void run() {
        com.wz.wpe.Service.enableService(com.wz.wpe.Service.appContext);

        com.wz.wpe.Service.engine = new EngineAdapter(com.wz.wpe.Service.appContext);

        Logger.info("service", "init, userId:" + WpeConfig.getUserId() + ", ip:" + WpeConfig.getIp() + ", port:" + WpeConfig.getPort() + ", package:" + com.wz.wpe.Service.appContext.getPackageName());

        com.wz.wpe.Service.engine.wpeInit(WpeConfig.getIp(), WpeConfig.getPort());

        this.service.registerNetworkReceiver();
        this.service.registerUserPresentReceiver();

        // Must be set before registerMessageReceiver, whose filter uses it; for package
        // com.example.app it becomes com.example.app.action.TEXTMESSAGE.
        com.wz.wpe.Service.action = (com.wz.wpe.Service.appContext.getPackageName() + ".action.TEXTMESSAGE");

        this.service.registerMessageReceiver();
        this.service.destroyed = false;
    }
}
