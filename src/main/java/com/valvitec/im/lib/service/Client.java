/*
 * Owns the send queue and the threads of the push service: startThread runs one PushWork poll
 * loop, and chat and the poll loop's IMUpate callback each add a SendMessage to the shared queue
 * and start a fresh IMWork thread to drain it. close stops the poll loop by interrupting its
 * thread.
 */
package com.valvitec.im.lib.service;

import android.content.Context;

import com.valvitec.im.lib.ImUserMgr;
import com.valvitec.im.lib.bean.ImUserInfo;
import com.valvitec.im.lib.bean.SendMessage;
import com.valvitec.im.lib.util.MyLog;

import java.util.concurrent.ConcurrentLinkedQueue;

public class Client {
	/**
	 * Static, so the flag is shared by every Client in the process, and a second startThread is a
	 * no-op until close clears it.
	 */
	private static boolean mStart = false;
	Context mContext;
    IMWork mIMWork;
	Thread mIMWorkT;

	ConcurrentLinkedQueue<SendMessage> mImMsg;
	
	SendMessage mIMUpdateMsg;
	
	private Thread mPushWorkT;
	
	//构造函数
	public Client(Context pContext){
		mContext = pContext;
		mImMsg = new ConcurrentLinkedQueue<SendMessage>();
	}

	public  int chat(SendMessage pMsg, int pMode,int pid){
		
		MyLog.d("PushLog", "IMWork send()");
		ImUserInfo cuuser = ImUserMgr.getInstance().getImUserInfo(pid);
		pMsg.setMode(pMode);
		// The queue is shared with earlier workers, so whichever IMWork thread polls first may
		// send this message.
		mImMsg.add(pMsg);
		mIMWork = new IMWork(mContext, mImMsg,cuuser);
	    mIMWorkT = new Thread(mIMWork,"PUSH-CLIENT-IMUPDATE");
	    mIMWorkT.start();
	    return pMsg.getMsgId();
	}
	/**
	 * Clears the flag and interrupts this client's poll thread, so a later startThread can start another one.
	 */
	public synchronized void close(){
		if(mStart == true){
			mStart = false;
		}
		if(mPushWorkT != null){
			mPushWorkT.interrupt();
		}
	}
	
	public synchronized void startThread(){
		MyLog.d("PushLog", "mStart = "+mStart);
		if(mStart == false){
			mStart = true;
			MyLog.d("PushLog","client.startThread()");
			PushWork pushWork = new PushWork(mContext){
				@Override
				public void IMUpate(ImUserInfo pCuuser) {
					// Queues a mode-0 request, so the worker that drains it broadcasts on the
					// incoming-message action.
					mIMUpdateMsg = new SendMessage(null, 1280, mContext,pCuuser.mProductType);
					mIMUpdateMsg.setMode(0);
					mImMsg.add(mIMUpdateMsg);
					mIMWork = new IMWork(mContext, mImMsg,pCuuser);
				    mIMWorkT = new Thread(mIMWork,"PUSH-CLIENT-IMUPDATE");
				    mIMWorkT.start();
				}		
			};
			mPushWorkT = new Thread(pushWork, "PUSH-CLIENT-PUSHUPATE");
			mPushWorkT.start();
		}
	}
}
