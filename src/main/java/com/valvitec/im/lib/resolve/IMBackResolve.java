/*
 * Parses an IM reply into a Bundle. After the 12-byte header it reads a return code, a version, a
 * one-byte hasNext flag and a message count, then walks that many variable-length records. Each
 * record becomes a nested Bundle stored under its index as a string ("0", "1", and so on), next to
 * the top-level fields.
 */
package com.valvitec.im.lib.resolve;

import android.os.Bundle;

import com.valvitec.im.lib.common.ByteData;
import com.valvitec.im.lib.util.MyLog;

public class IMBackResolve implements IReceive {

	/**
	 * Reused across calls and cleared at the start of each one, so the next doResolve on the same
	 * instance empties and refills a Bundle returned earlier; callers must finish with it first.
	 */
	private Bundle mBundle=new Bundle();
	protected IMBackResolve(){
		
	}
	
	@Override
	public Bundle doResolve(ByteData receiveData) {
		try {
			mBundle.clear();
			//		首先查看返回代码	

			int mReturnCode = receiveData.getInteger(12, 4);
			MyLog.d("wxt"," IMreturnCode 返回代码 = " + mReturnCode);
			mBundle.putInt("mReturnCode",mReturnCode);
			// The return code is stored before this check, so a server error yields a Bundle
			// holding only mReturnCode.
			if(mReturnCode!=0){
//				服务器报错返回代码
				return mBundle;
			}
			
			//正确返回
			int version = receiveData.getInteger(16, 4);
			MyLog.d("wxt"," IMreceiveData.getInteger(16, 4) version = " + version);
			mBundle.putInt("msgVersion",version);			
			MyLog.d("wxt","IMreceiveData.getInteger(20, 1)是否是最后一个包="+receiveData.getInteger(20, 1));
			// hasNext takes one byte at offset 20, which puts the count at 21.
			mBundle.putInt("hasNext",receiveData.getInteger(20, 1));
			int count = receiveData.getInteger(21, 4);
			MyLog.d("wxt"," IMreceiveData.getInteger(21, 4) count = " + count);			
			mBundle.putInt("msgCount",count);
			// Records start at byte 25: 12 header bytes, plus 4 for the return code, 4 for the
			// version, 1 for hasNext and 4 for the count.
			int j=25;
			
			// Each record has a 4-byte send time and then 14 fixed bytes: five 1-byte fields, a
			// 2-byte content length, a 1-byte message type, a 4-byte message number and a 2-byte
			// head URL length. These are followed by the sender name, receiver name, nickname,
			// content and head URL, each with its declared length.
			for(int i=0;i<count;i++){
				Bundle data=new Bundle();
				MyLog.d("wxt", " IM发送时间 = "+receiveData.getInteger(j, 4));
				data.putInt("imSSendTime", receiveData.getInteger(j, 4));
				j=j+4;
				int imSendUserNameLen=receiveData.getInteger(j, 1);
				MyLog.d("wxt", "IM发送用户名长度："+imSendUserNameLen);
				data.putInt("imSendUserNameLen",imSendUserNameLen);

				int imReceUserNameLen=receiveData.getInteger(j+1, 1);
				MyLog.d("wxt", "IM接收用户名长度："+imReceUserNameLen);
				data.putInt("imReceUserNameLen",imReceUserNameLen);
				MyLog.d("wxt", "IM发送用户类型："+receiveData.getInteger(j+1+1, 1));
				data.putInt("imSendType",receiveData.getInteger(j+1+1, 1));
				MyLog.d("wxt", "IM接收用户类型"+receiveData.getInteger(j+1+1+1, 1));
				data.putInt("imRecvType",receiveData.getInteger(j+1+1+1, 1));
				int imNikeNameLen = receiveData.getInteger(j+1+1+1+1, 1);
				MyLog.d("wxt", "IM交互用户显示名字长度："+imNikeNameLen);
				data.putInt("imNikeNameLen",imNikeNameLen);
				int msgContentLen= receiveData.getInteger(j+1+1+1+1+1, 2);
				MyLog.d("wxt", "IM本条通讯内容长度："+msgContentLen);
				data.putInt("msgContentLen", msgContentLen);
				
				MyLog.d("wxt", "IM消息类型："+receiveData.getInteger(j+1+1+1+1+1+2, 1));
				data.putInt("imSType",receiveData.getInteger(j+1+1+1+1+1+2, 1));
				MyLog.d("wxt", "IM消息序号："+receiveData.getInteger(j+1+1+1+1+1+2+1, 4));
				data.putInt("msgNumber",receiveData.getInteger(j+1+1+1+1+1+2+1, 4));
				int imFriendHeadUrlLen = receiveData.getInteger(j+1+1+1+1+1+2+1+4, 2);
				MyLog.d("wxt", "IM头像的长度："+imFriendHeadUrlLen);
				data.putInt("imFriendHeadUrlLen",receiveData.getInteger(j+1+1+1+1+1+2+1+4, 2));
				// j has already moved past the send time, so the strings begin at j+14 and each
				// later string is offset by the lengths before it.
				MyLog.d("wxt", "IM发送用户名："+receiveData.getString(j+1+1+1+1+1+2+1+4+2, imSendUserNameLen));
				data.putString("imSendUserName",receiveData.getString(j+1+1+1+1+1+2+1+4+2, imSendUserNameLen));
				MyLog.d("wxt", "IM接收用户名："+receiveData.getString(j+1+1+1+1+1+2+1+4+2+imSendUserNameLen, imReceUserNameLen));
				data.putString("imSReceiveUserName",receiveData.getString(j+1+1+1+1+1+2+1+4+2+imSendUserNameLen, imReceUserNameLen));
				MyLog.d("wxt", "IM交互显示的用户名："+receiveData.getString(j+1+1+1+1+1+2+1+4+2+imSendUserNameLen+imReceUserNameLen, imNikeNameLen));
				data.putString("imNikeName",receiveData.getString(j+1+1+1+1+1+2+1+4+2+imSendUserNameLen+imReceUserNameLen, imNikeNameLen));
				MyLog.d("wxt", "IM本条通讯内容："+receiveData.getString(j+1+1+1+1+1+2+1+4+2+imSendUserNameLen+imReceUserNameLen+imNikeNameLen, msgContentLen));
				data.putString("mContent",receiveData.getString(j+1+1+1+1+1+2+1+4+2+imSendUserNameLen+imReceUserNameLen+imNikeNameLen, msgContentLen));
				MyLog.d("wxt", "IM头像的url"+receiveData.getString(j+1+1+1+1+1+2+1+4+2+imSendUserNameLen+imReceUserNameLen+imNikeNameLen+msgContentLen, imFriendHeadUrlLen));
				data.putString("imFriendHeadUrl",receiveData.getString(j+1+1+1+1+1+2+1+4+2+imSendUserNameLen+imReceUserNameLen+imNikeNameLen+msgContentLen, imFriendHeadUrlLen));
				// 跳到下一条消息的起始位置
				j=j+1+1+1+1+1+2+1+4+2+imSendUserNameLen+imReceUserNameLen+imNikeNameLen+msgContentLen+imFriendHeadUrlLen;
				// Example: string lengths 3, 4, 2, 10 and 0 move j forward by 14+19=33, so this
				// record used 37 bytes counting its time field.
				mBundle.putBundle(String.valueOf(i), data);
			}

		} catch (Exception e) {
			// If any read throws, records already stored stay in the bundle and the one in
			// progress is dropped.
			e.printStackTrace();
		}
		return mBundle;
	}

}
