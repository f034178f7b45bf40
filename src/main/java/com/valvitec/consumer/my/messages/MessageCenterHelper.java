/*
 * Gives the messages screens one shared entry point: it opens the message center and a shop's
 * detail page, and it reads the current user id. The last two are passed straight to
 * ConsumerFacade2.
 */
package com.valvitec.consumer.my.messages;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.valvitec.consumer.ConsumerFacade2;

public class MessageCenterHelper {

    /**
     * Created lazily by getInstance on the first call and reused for every later call.
     */
    private static MessageCenterHelper instance = null;

    /**
     * 获取单例的管理类
     */
    public static MessageCenterHelper getInstance() {
        if (instance == null) {
            instance = new MessageCenterHelper();
        }
        return instance;
    }

    /**
     * 打开消息中心
     */
    public void openMessageCenter(Context context) {
        context.startActivity(new Intent(context, MessageCenterActivity.class));
    }

    public void openShopDetail(FragmentActivity activity, String shopId, String bigTypeId, String smallTypeId) {
        ConsumerFacade2.getInstance().openShopDetail(activity,shopId,bigTypeId,smallTypeId);
    }
    /**
     * 获取当前用户的userId
     */
    public String getCurrentUserId() {
        return ConsumerFacade2.getInstance().getUserId();
    }
}
