/*
 * Builds an IM send request (command IM_SEND) from the caller's Bundle and returns the bytes
 * produced by ByteBufferClient. The fields are written in a fixed order: version, the current time
 * in seconds, a 32-byte check code, the two name lengths, the two user types, the nickname length,
 * a 2-byte content length and the message type. These are followed by the sender name, receiver
 * name, nickname and content.
 */
package com.valvitec.im.lib.resolve;

import android.content.Context;
import android.os.Bundle;

import com.valvitec.im.lib.common.ByteBufferClient;
import com.valvitec.im.lib.util.MyLog;

public class IMSend implements ISend {

	@Override
	public byte[] doSend(Bundle data, Context context, int type) {
		// Starts empty, so any exception returns a zero-length array rather than null.
		byte[] arrayData = new byte[0];	
		try {
			final ByteBufferClient httpDataClient = new ByteBufferClient(HandleMsgManager.IM_SEND);
			MyLog.d("wxt","IM版本 = "+	data.getInt("msgVersion"));
			// Bundle.getInt gives 0 for a missing key, so a version, length or type that is absent
			// is sent as zero.
			httpDataClient.addBodyIntegerValue(data.getInt("msgVersion"),4);
			int mSendTime = (int) (System.currentTimeMillis() / 1000);
			MyLog.d("wxt", "发送时间 = "+mSendTime);
			httpDataClient.addBodyIntegerValue(mSendTime, 4);
			MyLog.d("wxt","检验信息 = "+data.getString("checkCode"));
			// String.valueOf turns a missing checkCode into the text "null".
			httpDataClient.addBodyStringValue(String.valueOf(data.getString("checkCode")), 32);
			
			MyLog.d("wxt", "ISend发送用户名长度= "+data.getInt("imSendUserNameLen"));
			httpDataClient.addBodyIntegerValue(data.getInt("imSendUserNameLen"),1);
			MyLog.d("wxt","ISend接收用户名长度 ="+data.getInt("imReceUserNameLen"));
			httpDataClient.addBodyIntegerValue(data.getInt("imReceUserNameLen"),1);
			
			MyLog.d("wxt", "ISend发送用户类型="+data.getInt("imSendType"));
			httpDataClient.addBodyIntegerValue(data.getInt("imSendType"),1);
			MyLog.d("wxt", "ISend接收用户类型="+data.getInt("imRecvType"));
			httpDataClient.addBodyIntegerValue(data.getInt("imRecvType"),1);
			
			MyLog.d("wxt", "ISend昵称长度="+data.getInt("imNikeNameLen"));
			httpDataClient.addBodyIntegerValue(data.getInt("imNikeNameLen"),1);
			MyLog.d("wxt","ISend本条通讯内容长度 = "+data.getInt("msgContentLen"));
			httpDataClient.addBodyIntegerValue(data.getInt("msgContentLen"),2);
			
			MyLog.d("wxt","消息类型 = "+data.getInt("imSType"));
			httpDataClient.addBodyIntegerValue(data.getInt("imSType"),1);
			MyLog.d("wxt","ISend发送用户名 = "+data.getString("imSendUserName"));
			// The same bundle length fills both the length field above and the size written here,
			// so the caller must derive it from the actual string.
			httpDataClient.addBodyStringValue(data.getString("imSendUserName"),data.getInt("imSendUserNameLen"));
			MyLog.d("wxt","ISend接收用户名 = "+data.getString("imSReceiveUserName"));
			httpDataClient.addBodyStringValue(data.getString("imSReceiveUserName"), data.getInt("imReceUserNameLen"));
			
			MyLog.d("wxt","ISend发送者的昵称 = "+data.getString("imNikeName"));
			httpDataClient.addBodyStringValue(data.getString("imNikeName"), data.getInt("imNikeNameLen"));
			MyLog.d("wxt","ISend本条通讯内容 = "+data.getString("mContent"));
			httpDataClient.addBodyStringValue(data.getString("mContent"),data.getInt("msgContentLen"));

			arrayData = httpDataClient.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayData;
	}

}
