/*
 * Receives the WZPushService binder and gives PushManager an IWZPush proxy for it, and if a user
 * was already bound it repeats that bind. Disconnection is only logged, so pushService keeps the
 * old proxy.
 */
package com.valvitec.im;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.valvitec.im.lib.bean.IWZPush;
import com.valvitec.im.lib.util.MyLog;

class PushServiceConnection implements ServiceConnection {
    final PushManager manager;

    PushServiceConnection(PushManager manager){
        super();
        this.manager = manager;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        manager.pushService = IWZPush.Stub.asInterface(service);
        /**
         * 服务连接后 若之前已设置过用户则重新绑定
         */
        MyLog.d("wxt", "onServiceConnected");
        // pid becomes nonzero only after PushManager.bindUser stores a user, so this replays a
        // bind made before the service connected or before a reconnect; the replay always passes
        // autoReconnect as false.
        if (manager.pushService != null && manager.pid != 0) {
        	try {
        		MyLog.d("wxt", "onServiceConnected里面的绑定");
				manager.pushService.bindUser(manager.productType, manager.userId, manager.uuid, manager.nikename, false,manager.pid);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        MyLog.d("PushLog", "onServiceDisconnected");
    }
}
