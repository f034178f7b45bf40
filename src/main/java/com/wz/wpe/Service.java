/*
 * Hosts the push engine as an Android service. onCreate restores WpeConfig from preferences when
 * this process starts without it, then starts a HandlerThread and posts an InitTask, which builds
 * the engine and registers the receivers through this class. The statics appContext, action,
 * engine and messageReceiver are shared with InitTask and sendMessage, so they hold useful values
 * only after onCreate and InitTask have run. Later start commands re-run engine initialization.
 */
package com.wz.wpe;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.wz.wpe.util.Logger;
import com.wz.wpe.util.PrefsHelper;
import com.wz.wpe.jni.EngineAdapter;
import com.wz.wpe.jni.WpeMessageInfo;
import com.wz.wpe.receiver.WpeMessageReceiver;
import com.wz.wpe.receiver.WpeNetworkStateReceiver;
import com.wz.wpe.receiver.WpeUserPresentReceiver;

public class Service extends android.app.Service {
    static Context appContext;
    private static ServiceHandler handler;
    static String action = null;
    public static EngineAdapter engine = null;
    public static WpeMessageReceiver messageReceiver;
    private WpeNetworkStateReceiver networkReceiver;
    private WpeUserPresentReceiver userPresentReceiver;
    boolean destroyed;
    private volatile Looper looper;

    public static String getAction() {
        return action;
    }

    public static void enableService(Context context) {
        if (context == null) {
            Logger.error("service", "enableService, context is null!");
            return;
        }

        ComponentName cn = new ComponentName(context, com.wz.wpe.Service.class);
        PackageManager pm = context.getPackageManager();
        // State 1 is COMPONENT_ENABLED_STATE_ENABLED and flag 1 is DONT_KILL_APP, so the service
        // is enabled even if it was disabled, without stopping the app.
        pm.setComponentEnabledSetting(cn, 1, 1);
    }

    /**
     * Broadcasts the message text under the shared action, limited to this app's package, so it
     * reaches receivers here that filter on that action, such as the one from
     * registerMessageReceiver; appContext and action must already be set.
     */
    public static void sendMessage(WpeMessageInfo message) {
        Intent intent = new Intent();
        intent.setAction(action);
        intent.setPackage(Service.appContext.getPackageName());
        intent.putExtra("message", message.getMessage());
        Service.appContext.sendBroadcast(intent, null);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * The null check turns a second call on the same instance into a no-op instead of a double
     * registration.
     */
    final void registerNetworkReceiver() {
        if (networkReceiver != null) {
            Log.d("service", "network receiver is running, so ignore this req.");
            return;
        }

        networkReceiver = new WpeNetworkStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkReceiver, filter);
    }

    final void registerUserPresentReceiver() {
        if (userPresentReceiver != null) {
            Logger.info("service", "user present receiver is running, so ignore this req.");
            return;
        }

        userPresentReceiver = new WpeUserPresentReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.USER_PRESENT");
        registerReceiver(userPresentReceiver, filter);
    }

    final void registerMessageReceiver() {
        if (messageReceiver != null) {
            Log.d("service", "message receiver is running, so ignore this req.");
            return;
        }

        try {
            // The class is named by WpeConfig.getPackageName(), so that value must name a
            // WpeMessageReceiver subclass with an accessible no-argument constructor; on a
            // reflection failure the trace is printed and messageReceiver stays null.
            messageReceiver = ((WpeMessageReceiver) Class.forName(WpeConfig.getPackageName()).newInstance());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        registerReceiver(messageReceiver, filter);
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate()
    {
        super.onCreate();

        appContext = getApplicationContext();

        // An empty IP means WpeConfig was not filled in this process, so the values saved by
        // WpeConfig.init are read back instead.
        if ((WpeConfig.getIp() == null) || (WpeConfig.getIp().length() == 0)) {
            Logger.info("service", "onCreate IP IS NULL");

            int port = PrefsHelper.getInt2("wpePort", appContext);
            String userId = PrefsHelper.getString2("wpeUserId", appContext);
            String packageName = PrefsHelper.getString2("wpePackageName", appContext);
            String ip = PrefsHelper.getString2("wpeIp", appContext);
            // Without a saved IP the method returns before Logger.init and before the handler
            // thread exists, so this instance creates no engine and no receivers.
            if ((ip == null) || (ip.length() == 0)) {
                Logger.info("service", "native ip is null");
                return;
            }

            WpeConfig.setPackageName(packageName);
            // Marks the SDK as running so a later WpeConfig.init with the same user id returns
            // early.
            WpeConfig.setRunning(1);
            WpeConfig.setIp(ip);
            WpeConfig.setPort(port);
            WpeConfig.setUserId(userId);
        }

        Logger.init(appContext);
        Logger.info("service", "Service onCreate");

        // InitTask is posted to this background looper, so engine setup runs off the main thread
        // and after onCreate returns.
        HandlerThread thread = new HandlerThread("IntentService[]");
        thread.start();

        looper = thread.getLooper();
        handler = new ServiceHandler(this, looper);
        handler.post(new InitTask(this));
    }

    public void onDestroy() {
        Logger.info("service", "Service onDestroy");
        // The receiver dies with this service, so the next service's InitTask registers its own.
        if (messageReceiver != null) {
            unregisterReceiver(messageReceiver);
            messageReceiver = null;
        }
    }

    public void onStart(Intent intent, int startId) {
        if ((WpeConfig.getIp() == null) || (WpeConfig.getIp().length() == 0)) {
            Logger.info("service", "onStart IP IS NULL");
            return;
        }

        Logger.info("service", "Service onStart");
        // The engine stays null until InitTask has run, as on the first start right after
        // onCreate; InitTask then calls wpeInit itself, so this call covers later starts.
        if (engine != null) {
            Logger.info("service", "init, userId:" + WpeConfig.getUserId() + ", ip:" + WpeConfig.getIp() + ", port:" + WpeConfig.getPort() + ", package:" + appContext.getPackageName());
            engine.wpeInit(WpeConfig.getIp(), WpeConfig.getPort());
        }
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        onStart(intent, startId);
        // 1 is START_STICKY: the system recreates the service after killing it, and onCreate then
        // restores the settings from preferences.
        return 1;
    }
}
