/*
 * Application subclass that exposes itself through a static instance set in onCreate and offers
 * initSdks to start shared services. initSdks loads version info, location and the image loader,
 * then initializes ServiceManager. It installs the crash handler only if that initialization
 * reports success.
 */
package com.valvitec.integration;

import com.valvitec.crash.CrashHandler;
import com.valvitec.common.display.ImageLoaderConfig;
import com.valvitec.location.LocationHelper;
import com.valvitec.app.VersionInfo;

/**
 * The app's Application: the shared state lives in com.valvitec.consumer.MyApplication.
 */
public class MyApplication extends com.valvitec.consumer.MyApplication {
    private static MyApplication instance;
    
    public static MyApplication getInstance() {
        // Null until onCreate has run.
        return instance;
    }
    
    public void initSdks() {
        // 初始化版本函数
        VersionInfo.getInstance().loadVersion(getApplicationContext());
        // 定位管理类初始化
        LocationHelper.getInstance().initSdk(getApplicationContext());
        // 图片管理类
        ImageLoaderConfig.initImageLoader(getApplicationContext(), 50);
        // 服务初始化
        if (ServiceManager.getInstance().init(getApplicationContext())) {
            // 注册全局异常捕获器的实例
            CrashHandler crashHandler = CrashHandler.getInstance();
            crashHandler.init(getApplicationContext());
        }
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        instance = this;
    }
    
}
