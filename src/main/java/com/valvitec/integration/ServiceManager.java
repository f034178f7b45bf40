/*
 * Central point that wires shared services together. init stores the context, sets up AppConfig
 * and a Volley request queue, and checks several facades; the push, IM and queue methods later
 * reuse that stored context. bindImSystem and unbindImSystem start and stop the IM connection for
 * a user, and destroy shuts the facades down before unbinding IM. Credentials and auto-login are
 * handed straight to ConsumerFacade.
 */
package com.valvitec.integration;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.valvitec.berserk.GrouponNavigator;
import com.valvitec.bms.BmsManager;
import com.valvitec.consumer.ConsumerFacade;
import com.valvitec.game.GameFacade;
import com.valvitec.im.ChatManager;
import com.valvitec.integration.login.LoginTimeoutListener;
import com.valvitec.log.Logger;
import com.wz.wpe.WpeConfig;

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
        // Creates the instance on the first call; later calls return the same object.
        if (instance == null) {
            instance = new ServiceManager();
        }
        
        return instance;
    }
    
    /**
     * 设置帐号过期处理接口监听
     * @param listener listener
     */
    public void autoLogin(LoginTimeoutListener listener) {
        ConsumerFacade.getInstance().autoLogin(listener);
    }
    
    /**
     * 初始化推送
     * @param channelId 渠道ID
     */
    public void initPush(String channelId) {
        
        Logger.info("channelID:---" + channelId);
        // 服务器地址
        String Server_Address = "push.host.example";
        // 服务器端口
        int Server_Port = 8181;
        // The context comes from init, so init must run before initPush.
        // 推送消息接收器类名
        WpeConfig.init(context, channelId, Server_Address, Server_Port,
            "com.valvitec.thirdparty.imandpush.receiver.WzPushMessageReceiver");
    }
    
    /**
     * 绑定账号
     * @param userid 用户账号
     * @param token 用户钥匙
     */
    public void saveUserCredentials(String userid, String token) {
        ConsumerFacade.getInstance().saveUserCredentials(userid, token);
    }
    
    /**
     * 初始化通用服务
     * @param con Context
     * @return bool
     */
    public boolean init(Context con) {
        context = con;
        AppConfig.getInstance().init(con);
        
        // The queue is created only once, so repeated init calls keep the existing queue.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        
        // The four checks run left to right with &&, so the first one to return false stops the
        // rest from being called. The result is true only when all four pass.
        return ConsumerFacade.getInstance().initNative(context) && BmsManager.getInstance().isAvailable(context)
                && GameFacade.getInstance().isSupported(context) && GrouponNavigator.getInstance().isEnabled(context);
    }
    
    /**
     * 销毁通用服务
     */
    public void destroy() {
        // The facades are shut down first, and IM is unbound as the last step.
        ConsumerFacade.getInstance().stopAsyncTasks();
        BmsManager.getInstance().reset();
        GameFacade.getInstance().release();
        GrouponNavigator.getInstance().noop();
        
        unbindImSystem();
    }
    
    /**
     * 初始化IM参数
     * @param userid 用户账号
     * @param token 用户钥匙
     */
    public void bindImSystem(String userid, String token) {
        Logger.info("onBindImSystem==========");
        // Push starts before the user is bound; both calls use the context stored by init, so init
        // must have run.
        ChatManager.getInstance().startPush(context);
        
        ChatManager.getInstance().bindUser(context, userid, token, false);
    }
    
    /**
     * 获取请求队列
     * @return obj
     */
    public RequestQueue getRequestQueue() {
        // Creates the queue here when init has not done so, using the context stored at that time.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        
        return requestQueue;
    }
    
    /**
     * 解绑IM系统
     */
    public void unbindImSystem() {
        // Unbinding the user comes before stopping push, the reverse of bindImSystem's order.
        Logger.info("unBindImSystem==========");
        // 解除IM系统绑定
        ChatManager.getInstance().unbindUser();
        // 注销IM
        ChatManager.getInstance().stopPush();
    }
}
