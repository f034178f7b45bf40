/*
 * Each pass sends a poll request for every bound product whose last poll is at least the interval
 * old. A successful reply updates that product's push version and handles each numbered item.
 * Items of msgType 1 call IMUpate, and others are broadcast with their title and content. A failed
 * reply broadcasts only its return code. A missing reply leaves lastUpate unchanged, so that
 * product is polled again on the next pass.
 */
package com.valvitec.im.lib.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.valvitec.im.lib.ImUserMgr;
import com.valvitec.im.lib.bean.ImUserInfo;
import com.valvitec.im.lib.bean.ReceiveMessage;
import com.valvitec.im.lib.bean.SendMessage;
import com.valvitec.im.lib.common.ByteData;
import com.valvitec.im.lib.db.MyDBUtils;
import com.valvitec.im.lib.net.SocketSend;
import com.valvitec.im.lib.util.MyLog;
import com.valvitec.common.net.NetworkUtils;

import java.util.List;

/**
 * Poll loop on its own thread, running until the thread is interrupted. Each pass polls every bound product whose interval has
 * elapsed, then sleeps WAITTIME ms. Subclasses handle items of msgType 1.
 */
public abstract class PushWork implements Runnable {

	private SocketSend mSocketSend;
	private Context mContext;
	private final int WAITTIME = 1000;
	protected long mLastUpdate = 0;
	/**
	 * Seconds; work multiplies it by 1000, so 10 means at least 10000 ms between polls of one
	 * product.
	 */
	protected int mHeartbeatInterval = 10;

	public PushWork(Context pContext) {
		mContext = pContext;
		mSocketSend = new SocketSend();
	}


	// 执行轮询动作
	private void pushUpdate(ImUserInfo pCuuser) {
		MyLog.d("wzpush", "=开始pushUpdate=id==" + pCuuser.mUserId);
		SendMessage sendMsg = new SendMessage(null,256, mContext, pCuuser.mProductType); // package
																			// the
																			// info
		ByteData byteData = mSocketSend.sendMessage(sendMsg.getData(), "message.chat-host.example",7666);
		if (byteData != null) {
			// The number tells ReceiveMessage which layout to parse the reply as.
			ReceiveMessage receiveMsg = new ReceiveMessage(byteData,-2147483392); 
			Bundle bundle = receiveMsg.getData();
			int returnCode = bundle.getInt("mReturnCode");
	
			if (returnCode == 0) {
				MyLog.d("PushLog"," pushUpdate(4) bundle = "+bundle);
				pCuuser.mPushVersion = bundle.getInt("msgVersion", 0);
				MyLog.d("PushLog"," pushUpdate(5) version = "+pCuuser.mPushVersion);
				saveVersionToDB(pCuuser.mProductType);
				MyLog.d("PushLog"," pushUpdate(6)  = ");
				int count = bundle.getInt("msgCount", 0);
				MyLog.d("PushLog"," pushUpdate() count = "+count);
				for (int i = 0; i < count; i++) {
					
					Bundle itemMsg = bundle.getBundle(String.valueOf(i));
					MyLog.d("PushLog"," pushUpdate() msgType = "+itemMsg.getInt("msgType", 0));
					if (itemMsg.getInt("msgType", 0) == 1) {
						// Runs the subclass callback once per such item, so two type-1 items in
						// one reply queue two requests.
						IMUpate(pCuuser);
					} else {
						Intent sendIntent = new Intent("com.valvitec.im.im.message");
						sendIntent.putExtra("mTitle",itemMsg.getString("mTitle"));
						sendIntent.putExtra("mContent", itemMsg.getString("mContent"));
						sendIntent.setPackage(mContext.getPackageName());
						mContext.sendBroadcast(sendIntent);
					}
				}
			} else {	
				Intent sendIntent = new Intent("com.valvitec.im.im.message");
				sendIntent.putExtra("mReturnCode",returnCode);
				sendIntent.setPackage(mContext.getPackageName());
				mContext.sendBroadcast(sendIntent);				
			}
			// Set after both the success and the error branch, so a failed return code also waits
			// a full interval.
			pCuuser.lastUpate = System.currentTimeMillis();
		}
	}

	private void saveVersionToDB(int version) {
		MyDBUtils.updatePHVersionToDB(mContext, version);
	}
	
	private void waitUpdate(){
		synchronized (this){
			try {
				Thread.sleep(WAITTIME);
				MyLog.d("","休眠2s OK");
			} catch (InterruptedException e) {
				e.printStackTrace();
				// Sets the interrupt flag again after sleep has cleared it, so run's while
				// condition sees it and the loop ends.
				Thread.currentThread().interrupt();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	//执行轮询
	private void work(ImUserInfo pCuuser){
		// A new user has lastUpate 0, so the difference is the whole current time and the first
		// pass polls at once.
		if(System.currentTimeMillis() - pCuuser.lastUpate < mHeartbeatInterval*1000){
			MyLog.d("","轮询时间没到 等待下一次轮询");
		}else{
			pushUpdate(pCuuser);
		}
	}
	
	@Override
	public void run() {
		while(!Thread.currentThread().isInterrupted()){
			MyLog.d("PushLog","轮询开始 run() work(); ");
			try{
				// When offline, no product is polled, and the finally still sleeps before the next
				// check.
				if(NetworkUtils.isNetworkAvailable(mContext)){
					List<Integer> lst = ImUserMgr.getInstance().getProductList();
					for(int i =0; i < lst.size(); i++){
						work(ImUserMgr.getInstance().getImUserInfo(lst.get(i)));
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				// In finally so that a pass that throws still waits WAITTIME before the next one.
				waitUpdate();
			}	
		}
		
	}
	
	public abstract void IMUpate(ImUserInfo pCuuser);

}
