/*
 * Sends each queued SendMessage over a socket, parses the reply, and turns the message items into
 * row maps for the local user. Replies with hasNext 1 make the worker queue a follow-up request
 * and loop, so several pages are pulled on one thread. When the last page arrives it broadcasts
 * the gathered rows, the last row's fields and the user's ids within the app's package. All state
 * lives on the instance, so each thread started by Client has its own row lists and counter.
 */
package com.valvitec.im.lib.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valvitec.im.lib.bean.ImUserInfo;
import com.valvitec.im.lib.bean.ReceiveMessage;
import com.valvitec.im.lib.bean.SendMessage;
import com.valvitec.im.lib.common.ByteData;
import com.valvitec.im.lib.db.DBFactory;
import com.valvitec.im.lib.db.MyDBUtils;
import com.valvitec.im.lib.net.SocketSend;
import com.valvitec.im.lib.util.MyLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class IMWork implements Runnable {
	
	
	private Context mContext = null;
	/**
	 * Sums msgCount over all pages; sendBroadcast does nothing while it is 0, and it is never
	 * reset.
	 */
	private int msgCount = 0;
	/**
	 * DBlist collects the rows of the page just stored. DBlist2 receives them after each
	 * page and is cleared after a broadcast.
	 */
	private List<HashMap<String,Object>> DBlist=new ArrayList<HashMap<String,Object>>();
	private List<HashMap<String,Object>> DBlist2 = new ArrayList<HashMap<String,Object>>();
	private ConcurrentLinkedQueue<SendMessage> mImMsg;
	private ImUserInfo mImUserInfo;

	String sendName;
	String fromName;
public IMWork(){
	
}

public IMWork(Context context,ConcurrentLinkedQueue<SendMessage> msg,ImUserInfo pCuuser){
	mContext = context;
	mImMsg = msg;
	mImUserInfo = pCuuser;
}
private void checkImMsg(){
	try{
	      MyLog.d("PushLog","IMWork checkImMsg()");
	// Runs until the shared queue is empty, including the follow-up requests this loop adds
	// itself.
	while(!mImMsg.isEmpty()){
	
			SendMessage msg = mImMsg.poll();
			// Another worker can take the last item between isEmpty and poll, which leaves null
			// here.
			if(msg == null){
				break;
			}
		
			MyLog.d("PushLog","IMWork msg.getData() = "+ msg.getData());
			SocketSend socketSend = new SocketSend();
			MyLog.d("PushLog","IMWork 1 = ");
			// Blocks this worker thread until the server replies.
			ByteData byteData = socketSend.sendMessage(msg.getData(), "message.chat-host.example", 7666);
			MyLog.d("PushLog","IMWork 2 = ");
			ReceiveMessage receiveMsg = new ReceiveMessage(byteData, -2147482112);
			MyLog.d("PushLog","IMWork 3 = ");
			Bundle receiveData = receiveMsg.getData();
			int returnCode = receiveData.getInt("mReturnCode");
			MyLog.d("PushLog","IMWork returnCode = " + returnCode);
			if(returnCode != 0){
				// A failed reply drops this message and moves on to the next queued one, with no
				// retry.
				continue;
			}
			msgCount = msgCount + receiveData.getInt("msgCount");
			
			int version = receiveData.getInt("msgVersion", 0);
			
			int hasNext=receiveData.getInt("hasNext");
		  MyLog.d("", "IMWork HasNest=="+hasNext);
		  MyLog.d("PushLog"," IMWork  version = "+version);
			// Stores the page's version on the shared user info, so the next SendMessage built for
			// this product can read it.
			mImUserInfo.mImVersion = version;
			 saveVersionToDB(mImUserInfo.mProductType);
			// saveData fills DBlist, which is then moved into DBlist2 so the rows of all pages add
			// up until a broadcast.
			saveData(mContext, receiveData);
			DBlist2.addAll(DBlist);
			DBlist.clear();
			// With hasNext 1 this worker queues the request for the next page and keeps the rows in
			// DBlist2, so the broadcast after the last page carries every page.
			if(hasNext==1){
				// 还有后续消息，继续拉取
				SendMessage next = new SendMessage(null, 1280, mContext, mImUserInfo.mProductType);
				next.setMode(0);
				mImMsg.add(next);
			}else {
				MyLog.d("", "sendBroadcast(receiveData, returnCode, msg.getMode())"+receiveData);
				sendBroadcast(receiveData, returnCode, msg.getMode());
				// Cleared only after the broadcast has read it.
				receiveData.clear();
				}
			}
	}catch(Exception e){
		e.printStackTrace();
	}
}

/**
 * Turns each numbered item Bundle ("0", "1", …) into a row map for DBlist and always returns 0,
 * also when an exception is caught.
 */
private int insertIntoDB(Context pContext, Bundle receiveData) {

	
	DBFactory d = null;
	try {
		MyLog.d("PushLog","IMWork insertIntoDB bundle = "+receiveData);
		String sendName = mImUserInfo.mUserId;
		MyLog.d("", "本地发送用户uuid="+sendName);
		
		d = new DBFactory(DBFactory.Type.WRITE, pContext);
		int Size = receiveData.getInt("msgCount");
		MyLog.d("PushLog","IMWork count = "+Size);
		for (int i = 0; i < Size; i++) {
			Bundle itemMsg = receiveData.getBundle(String.valueOf(i));
			MyLog.d("PushLog","IMWork itemMsg = " +itemMsg);
			int UnixTime= (int) (System.currentTimeMillis() / 1000);  
			HashMap<String,Object> map = new HashMap<String,Object>();
			
			MyLog.d("", "本地的uuid=="+sendName);
			 String recvName = itemMsg.getString("imSendUserName");
			MyLog.d("", "后台回传的发送用户uuid="+recvName);
			
				// Items sent by the local user: with user id "u1" and imSendUserName "u1",
				// talk_type is 1 and recv_uuid is the receiver; otherwise talk_type is 0 and
				// recv_uuid is the sender. A null local id throws here, and the catch ends the
				// page.
				if(sendName.equals(recvName)){
					map.put("talk_type", 1);
					map.put("recv_type", itemMsg.getInt("imRecvType"));
					map.put("recv_uuid", itemMsg.getString("imSReceiveUserName"));
					MyLog.d("", "===1 发送文本");
				}else{
					map.put("recv_type", itemMsg.getInt("imSendType"));
					map.put("talk_type", 0);
					map.put("recv_uuid", itemMsg.getString("imSendUserName"));
				}

			fromName = itemMsg.getString("imSReceiveUserName");
			map.put("from_name",itemMsg.getString("imSReceiveUserName"));
				
			map.put("content", itemMsg.getString("mContent"));
			map.put("create_time", itemMsg.getInt("imSSendTime"));
			map.put("type",0);
			// Local receive time in Unix seconds, while create_time comes from the server.
			map.put("insert_time", UnixTime);
			map.put("recv_nikename", itemMsg.getString("imNikeName"));
			map.put("read_state", 0);
			map.put("show_time",0);
			map.put("send_name", itemMsg.getString("imSendUserName"));
			map.put("msg_num", itemMsg.getInt("msgNumber"));
			map.put("head_url", itemMsg.getString("imFriendHeadUrl"));
			DBlist.add(map);
			// The item is emptied once copied, so the reply Bundle can't be read for its contents
			// after this.
			itemMsg.clear();
		}	
		 d.close();
		 MyLog.d("PushLog","IMWork insertIntoDB end--------------");
		 int count = 0;
		 return count;
	} catch (Exception e) {
		e.printStackTrace();
		if (d != null)
			d.close();
	}
	return 0;
}



private void saveData(Context context, Bundle receiveData) {
		if(receiveData != null){
			insertIntoDB(context,receiveData);
		}
		
}

/**
 * Takes the summary fields from the newest row (last in DBlist2) and sends the whole list. Mode 0
 * goes to the incoming-message action with the row count, and mode 1 goes to the back action. Any
 * other mode sends nothing but still clears the rows.
 */
private void sendBroadcast(Bundle receiveData, int returnCode, int mode){
	
	if(msgCount != 0){
		Intent intent = new Intent();
		 MyLog.d("PushLog"," 将接收到的聊天消息通过广播发送出去   "+"returnCode = "+returnCode);
		 MyLog.d("PushLog"," 将接收到的聊天消息通过广播发送出去   "+"msgMode = "+mode);
		 String imNikeName=null;
		 String mContent=null;
		 int imRecvType=-1;
		 String imSReceiveUserName=null;
		 String imtalktype=null;
		 if(DBlist2.size()>0){
			 HashMap<String,Object> mapItemBundle=DBlist2.get(DBlist2.size()-1);
			 imNikeName=(String)mapItemBundle.get("recv_nikename");
			  mContent=(String)mapItemBundle.get("content");
			  // The row maps hold boxed values, so they go through toString before being parsed or
			  // passed on.
			  imRecvType=Integer.parseInt(mapItemBundle.get("recv_type").toString());
			 imSReceiveUserName=mapItemBundle.get("recv_uuid").toString();
			 imtalktype=mapItemBundle.get("talk_type").toString();
		 }
		intent.putExtra("imNikeName",imNikeName);
		intent.putExtra("mReturnCode",returnCode);
		// A copy goes with the broadcast, because DBlist2 is cleared right after sending.
		intent.putExtra("msgLIST", new ArrayList<HashMap<String,Object>>(DBlist2));
		intent.putExtra("username", mImUserInfo.mUserId);
		intent.putExtra("imSendType", mImUserInfo.mProductType);
		intent.putExtra("mContent", mContent);
		intent.putExtra("imRecvType", imRecvType);
		intent.putExtra("imSReceiveUserName", imSReceiveUserName);
		intent.putExtra("imtalktype", imtalktype);
		intent.putExtra("usercurrentpid", mImUserInfo.pid);
		intent.setPackage(mContext.getPackageName());
		if(mode == 0){
			intent.setAction("com.valvitec.im.im.coming.message");   //聊天消息
			intent.putExtra("msgCount", DBlist2.size());
			mContext.sendBroadcast(intent);
		}else if(mode == 1){
			 MyLog.d("PushLog"," 将接收到的聊天消息通过广播发送出去   "+"receiveData = "+receiveData);
			 if(receiveData != null){
			   	 intent.setAction("com.valvitec.im.im.back");
			     mContext.sendBroadcast(intent);
			} 
		}
		// Reached only when msgCount is nonzero, so with a zero count the rows stay in DBlist2.
		DBlist2.clear();
	}
}

	
	@Override
	public void run() {
		MyLog.d("PushLog","IMWork run() mHasSendMsg = ");
			try{	
				checkImMsg();
			}catch(Exception e){
				e.printStackTrace();
			}
	}
	
	
	private void saveVersionToDB(int version) {
		MyDBUtils.updateIMVersionToDB(mContext, version);
	}
}
