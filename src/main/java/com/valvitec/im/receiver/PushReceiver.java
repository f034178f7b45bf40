/*
 * Handles push events for the chat feature. A live message must pass three filters (a logged-in
 * user, this app's product type and a matching account) before a notification or in-chat alert is
 * raised. Synced message batches for the same account are stored in the local database, after
 * which InsertDoneListener broadcasts so that open screens refresh.
 */
package com.valvitec.im.receiver;

import android.content.Context;
import android.content.Intent;

import com.valvitec.log.Logger;
import com.valvitec.consumer.R;
import com.valvitec.im.ChatManager;
import com.valvitec.im.lib.db.MyDBUtils;
import com.valvitec.im.lib.receiver.PushMessageReceiver;
import com.valvitec.im.lib.util.NotifyUtils;
import com.valvitec.im.lib.util.Util;
import com.valvitec.im.ui.TalkActivity;

import java.util.HashMap;
import java.util.List;

public class PushReceiver extends PushMessageReceiver {
	private boolean isTalkOpen = false;
	private String talkActivityName="com.valvitec.im.ui.TalkActivity";


	@Override
	public void onIMMessage(Context context, int msg_id, int operCount, String srcUId, String srcUserName, String Msg, int tonoid, String nikename) {
		String username=ChatManager.getInstance().getUserId();
		if (username==null) {
			return;
		}
		if (operCount!=ChatManager.getInstance().getDefaultProductType()) {//不是本APP的消息，丢弃
			return;
		}
		if (!username.equals(srcUId)) {//不是本账户的消息，丢弃
			return;
		}
		if(msg_id>0){
			if(srcUserName!=null){
				Intent intent=new Intent(context, com.valvitec.im.ui.TalkActivity.class);
				Logger.info("--onIMMessage-recv_uuid--"+nikename);
				Logger.info("--onIMMessage-nikeName--"+srcUserName);
				Logger.info("--onIMMessage--recv_Type-"+tonoid);
				// These extras match what TalkActivity.initData reads: nikename becomes the peer
				// id and srcUserName the displayed title.
				intent.putExtra("recv_userid", nikename);
				intent.putExtra("recv_nikename", srcUserName);
				intent.putExtra("producttype", tonoid);
				intent.putExtra("notify", true);
				// The alert drops to sound or vibration only when the chat screen is in front and
				// its static recvUserId names the same peer as this message.
				if(Util.activityIsForeground(context, talkActivityName)&&nikename.equals(TalkActivity.recvUserId)){
					isTalkOpen=true;
				}else{
					isTalkOpen=false;
				}
				NotifyUtils.pushNotification(context, srcUserName,Msg , intent,isTalkOpen,R.drawable.ic_launcher);			
			}
		}
	}

	@Override
	public void onPushMessage(Context context, String title, String msg) {
	}

	@Override
	public void onSyncMessage(Context context, List<HashMap<String, Object>> msgList, int devType, String chatUUID) {
		
		Logger.info("服务器传来的list=="+msgList);
		Logger.info("服务器传来的devType=="+devType);
		Logger.info("服务器传来的uuid=="+chatUUID);
		String uuid = ChatManager.getInstance().getUserId();
		
		Logger.info("本地的uuid=="+uuid);
		
		// Only device type 0 batches for the logged-in account are stored.
		if(uuid==null || devType != 0){
			return;
		}
		if(!uuid.equals(chatUUID)){
			return;
		}
		// Passes the open chat's peer id from the static TalkActivity.recvUserId, which stays null
		// until a chat screen has set it.
		MyDBUtils.insertIntoClientDB(msgList, context, talkActivityName, chatUUID, TalkActivity.recvUserId, new InsertDoneListener(this, context));
	}

}
