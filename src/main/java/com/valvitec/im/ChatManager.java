/*
 * Gives app screens one entry point to chat: it starts the push service through PushManager, binds
 * the current user, sends messages once a bind has succeeded, and opens the talk and history
 * screens by intent. Its one piece of state is the bound flag, which is set solely from the result
 * of bindUser. So startPush comes first and bindUser next, and until bindUser returns true
 * sendMessage returns -1. The user's nickname, id and avatar are read from ConsumerFacade on each
 * call.
 */
package com.valvitec.im;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.valvitec.consumer.ConsumerFacade;
import com.valvitec.im.ui.ChatHistoryListActivity;
import com.valvitec.im.ui.TalkActivity;

public class ChatManager {
	private static ChatManager sInstance = null;

	public static ChatManager getInstance() {
		if (sInstance == null) {
			sInstance = new ChatManager();
		}
		return sInstance;
	}
    
	/**
	 * Passed to PushManager.bindUser as the product type; per PushManager's parameter notes, 0 is
	 * the consumer product.
	 */
	private final int productType = 0;
	
	private final boolean autoReconnect = false;
	
	/**
	 * Written only by bindUser; unbindUser and stopPush leave it unchanged.
	 */
	private boolean bound = false;
	
	/**
	 * @Description: 获取产品类型
	 * @return int
	 */
	public int getDefaultProductType() {
		return 0;
	}
	
	
	/**
	 * @Description: 发送消息
	 * @param recvUserId
	 * @param message
	 * @param type
	 * @return int 未绑定或参数为空时返回-1
	 */
	public int sendMessage(String recvUserId, String message, int type) {
		// Returns -1 without touching the service when no bind has succeeded or either string is
		// null or empty; for example, recvUserId "" gives -1.
		if (!bound || TextUtils.isEmpty(recvUserId) || TextUtils.isEmpty(message)) {
			return -1;
		}
		return PushManager.getInstance().chat2(recvUserId, message, type);
	}

	public void openTalk(Context context, String recvUserId, String nikename, int producttype) {
		Intent recentIntent = new Intent(context, TalkActivity.class);
		recentIntent.putExtra("recv_userid", recvUserId);
		recentIntent.putExtra("recv_nikename", nikename);
		recentIntent.putExtra("producttype", producttype);
		context.startActivity(recentIntent);
	}

	/**
	 * @Description: 打开消息列表
	 * @param activity
	 */
	public void openChatHistory(FragmentActivity activity) {
		Intent recentIntent = new Intent(activity, ChatHistoryListActivity.class);
		activity.startActivity(recentIntent);
	}

	/**
	 * Always returns true; the bindService result from PushManager.start is not passed on.
	 */
	public boolean startPush(Context context) {
		PushManager.getInstance().start(context);
		return true;
	}


	/**
	 * @Description: 用户绑定
	 * @param context
	 * @param userId
	 * @param nikename
	 * @param autoReconnect
	 * @return boolean
	 */
	public boolean bindUser(Context context, String userId, String nikename, boolean autoReconnect) {
		// The bound flag takes PushManager's result, which is true even before the service
		// connects, because PushManager stores the user and the connection replays the bind. The
		// autoReconnect parameter shadows the field of the same name.
		bound = PushManager.getInstance().bindUser(context, productType, userId, nikename, autoReconnect);
		return bound;
	}
	
	public void stopPush() {
		PushManager.getInstance().stop();
	}

	public void unbindUser() {
		PushManager.getInstance().unbindUser();
	}

	public String getNickname() {
		return ConsumerFacade.getInstance().getNickname();
	}
	
	public String getUserId(){
		return ConsumerFacade.getInstance().getUserId();
	}
	
	public String getAvatarUrl(){
		return ConsumerFacade.getInstance().getAvatarUrl();
	}

	
	/**
	 * 当前用户的头像地址
	 */
	public String getHeadImageUrl() {
		// Reads from ConsumerFacade2, whereas getAvatarUrl reads ConsumerFacade.
		return com.valvitec.consumer.ConsumerFacade2.getInstance().getAvatarUrl();
	}
}
