/*
 * Builds the body of a push-sync request for the product bound under pid. It writes the stored
 * push version, the current Unix time in seconds, a 32-byte UUID field, a one-byte product type
 * and a length-prefixed user id into a 256-byte buffer. Any exception yields an empty array
 * instead of propagating.
 */
package com.valvitec.im.lib.resolve;

import android.content.Context;
import android.os.Bundle;

import com.valvitec.im.lib.ImUserMgr;
import com.valvitec.im.lib.bean.ImUserInfo;
import com.valvitec.im.lib.common.ByteBufferClient;
import com.valvitec.im.lib.common.DataUtil;
import com.valvitec.im.lib.util.MyLog;

public class PushUpdateSend implements ISend{



	@Override
	public byte[] doSend(Bundle bundle, Context context,int pid) {
		byte[] data= null;
		try{
			ImUserInfo Cuuser= ImUserMgr.getInstance().getImUserInfo(pid);
			MyLog.d("PushLog","推送同步开始PushUpdateSend doSend LocalData.mPushVersion= "+ Cuuser.mPushVersion+"-"+"类型是---"+Cuuser.mProductType);
			ByteBufferClient sendData=new ByteBufferClient(256);
			sendData.addBodyIntegerValue(Cuuser.mPushVersion, 4); //客户端的版本号
			// Seconds, not milliseconds, cast to int so they fit the 4-byte field.
			sendData.addBodyIntegerValue((int)(System.currentTimeMillis()/1000), 4); //客户端发送当前时间
			MyLog.d("PushLog","推送同步开始PushUpdateSend doSend LocalData.mUuid= " +Cuuser.mUuid);
			sendData.addBodyStringValue(Cuuser.mUuid, 32); //UUID，长度32
			sendData.addBodyIntegerValue(Cuuser.mProductType,1); //产品标识
			MyLog.d("PushLog","推送同步开始PushUpdateSend doSend LocalData.mUserName= " +Cuuser.mUserId);
			// The one-byte length must equal the byte count written on the next line, so both use
			// DataUtil.getStringLength.
			sendData.addBodyIntegerValue(DataUtil.getStringLength(Cuuser.mUserId),1); //用户名称长度
			sendData.addBodyStringValue(Cuuser.mUserId,DataUtil.getStringLength(Cuuser.mUserId));//用户名称	
			data = sendData.toByteArray();
		}catch(Exception e){
			e.printStackTrace();
			data = new byte[0];
		}
		
		return data;
	}
	

}
