package com.valvitec.integration;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.valvitec.berserk.BerserkManager;
import com.valvitec.bms.BmsManager;
import com.valvitec.common.log.LogUtil;
import com.valvitec.consumer.ConsumerManager;
import com.valvitec.game.GameManager;
import com.valvitec.im.ChatManager;
import com.valvitec.integration.login.LoginTimeoutListener;
import com.valvitec.thirdparty.imandpush.receiver.WzPushMessageReceiver;
import com.wz.wpe.PushClient;

public class ServiceManager {
    /** Context */
    private Context context;
    
    /** ServiceManager单例模式 */
    private static ServiceManager instance = null;
    
    /** 请求队列 */
    private RequestQueue requestQueue = null;
    
    /**
     * 获取实例
     * @return obj
     */
    public static ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        
        return instance;
    }
    
    /**
     * 设置帐号过期处理接口监听
     * @param listener listener
     */
    public void setConsumerListener(LoginTimeoutListener listener) {
        ConsumerManager.getInstance().setLoginTimeoutListener(listener);
    }
    
    /**
     * 初始化推送
     * @param channelId 渠道ID
     */
    public void initPush(String channelId) {
        
        LogUtil.print("channelID:---" + channelId);
        // 服务器地址
        String Server_Address = "push.host.example";
        // 服务器端口
        int Server_Port = 8181;
        // The context comes from init, so init must run before initPush.
        PushClient.connect(context, channelId, Server_Address, Server_Port,
            WzPushMessageReceiver.ACTION);
    }
    
    /**
     * 绑定账号
     * @param userid 用户账号
     * @param token 用户钥匙
     */
    public void bindConsumer(String userid, String token) {
        ConsumerManager.getInstance().bind(userid, token);
    }
    
    /**
     * 初始化通用服务
     * @param con Context
     * @return bool
     */
    public boolean init(Context con) {
        context = con;
        // The context is stored first because the request queue and every manager below use it.
        AppConfig.getInstance().init(con);
        
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        
        // && stops at the first manager that fails. The managers after it are not initialised and
        // false is returned, so MyApplication then skips the crash handler.
        return ConsumerManager.getInstance().init(context) && BmsManager.getInstance().init(context)
                && GameManager.getInstance().init(context) && BerserkManager.getInstance().init(context);
    }
    
    /**
     * 销毁通用服务
     */
    public void destroy() {
        // The managers are torn down first, then the IM system is unbound and logged out.
        ConsumerManager.getInstance().destroy();
        BmsManager.getInstance().destroy();
        GameManager.getInstance().destroy();
        BerserkManager.getInstance().destroy();
        
        unbindImSystem();
    }
    
    /**
     * 初始化IM参数
     * @param userid 用户账号
     * @param token 用户钥匙
     */
    public void bindImSystem(String userid, String token) {
        LogUtil.print("onBindImSystem==========");
        // ChatManager is re-initialised on every bind with the context from init, so init must
        // have run.
        ChatManager.getInstance().init(context);
        
        ChatManager.getInstance().login(context, userid, token, false);
    }
    
    /**
     * 获取请求队列
     * @return obj
     */
    public RequestQueue getRequestQueue() {
        // The queue is created lazily and needs the context from init.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        
        return requestQueue;
    }
    
    /**
     * 解绑IM系统
     */
    public void unbindImSystem() {
        // Unbinding runs before logout. destroy calls this last.
        LogUtil.print("unBindImSystem==========");
        // 解除IM系统绑定
        ChatManager.getInstance().unbind();
        // 注销IM
        ChatManager.getInstance().logout();
    }
}
