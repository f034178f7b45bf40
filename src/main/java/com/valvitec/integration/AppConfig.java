/*
 * Keeps one shared configuration object whose settings live in the private SharedPreferences file
 * "ConsumerAppConfig". getInstance creates it on the first call under a lock. init points the
 * inherited preferences field at that file and always returns true.
 */
package com.valvitec.integration;

import android.content.Context;

import com.valvitec.datetime.PreferenceHelper;

public class AppConfig extends PreferenceHelper {
    /** AppConfig单例模式 */
    private static AppConfig instance = null;
    
    /** context */
    private Context context;
    
    /**
     * 获取实例
     * @return obj
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        
        return instance;
    }
    
    /**
     * 初始化参数
     * @param con 上下文件
     * @return 初始化是否成功
     */
    public boolean init(Context con) {
        context = con;
        preferences = context.getSharedPreferences("ConsumerAppConfig", Context.MODE_PRIVATE);
        
        return true;
    }
    
}
