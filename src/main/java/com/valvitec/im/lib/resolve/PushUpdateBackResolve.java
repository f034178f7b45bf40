/*
 * Parses a push-update reply into a Bundle: the return code is at offset 12, the version at 16 and
 * the message count at 20, followed by that many records from offset 24. Each record is stored as
 * a nested Bundle under its index string. A null reply, which SocketSend returns on failure, gives
 * an empty bundle.
 */
package com.valvitec.im.lib.resolve;

import android.os.Bundle;

import com.valvitec.im.lib.common.ByteData;
import com.valvitec.im.lib.util.MyLog;

public class PushUpdateBackResolve implements IReceive {
	
	/**
	 * Reused and cleared on every call, so the next call on the same instance overwrites the
	 * previous result.
	 */
	private Bundle mBundle=new Bundle();
	protected PushUpdateBackResolve(){
		
	}

	@Override
	public Bundle doResolve(ByteData receiveData) {
		try {
			
//			首先查看返回代码		
			mBundle.clear();
			if(receiveData==null){
				
				return mBundle;
			}
			int returnCode = receiveData.getInteger(12, 4);
			// A non-zero code returns an empty bundle without mReturnCode, so callers only find
			// mReturnCode on success.
			if(returnCode==0){
				MyLog.d("PushLog", " receiveData.getInteger(12, 4) 返回代码 = " + returnCode);
			}else{
//				服务器报错返回代码
				return mBundle;
			}
			mBundle.putInt("mReturnCode", returnCode);
			//正确返回
			int version = receiveData.getInteger(16, 4);
			MyLog.d("PushLog", " receiveData.getInteger(16, 4) version = " + version);
			
			mBundle.putInt("msgVersion", version);
			int count = receiveData.getInteger(20, 4);
			MyLog.d("PushLog", " receiveData.getInteger(20, 4) count = " + count);
			mBundle.putInt("msgCount", count);
			
			int j =24;

			// Each record holds a 4-byte time, 1-byte from, type and mode fields, a 4-byte number,
			// a 1-byte title length and a 2-byte content length, followed by the title and content
			// strings. The log calls read at j plus an offset before j itself is advanced.
			for ( int i=0 ;i<count; i++){
				Bundle data=new Bundle();
				MyLog.d("PushLog", " receiveData PUSH_MSG_TIME = "
						+ receiveData.getInteger(j, 4));
				data.putInt("msgTime", receiveData.getInteger(j, 4));

				MyLog.d("PushLog", " receiveData PUSH_MSG_FROM = "
						+ receiveData.getInteger(j + 4, 1));
				j += 4;
				data.putInt("msgFrom", receiveData.getInteger(j, 1));
				MyLog.d("PushLog", " receiveData PUSH_MSG_TYPE = "
						+ receiveData.getInteger(j + 1, 1));
				j++;
				data.putInt("msgType", receiveData.getInteger(j, 1));
				MyLog.d("PushLog", " receiveData PUSH_MSG_MODE = "
						+ receiveData.getInteger(j + 1, 1));
				j++;
				data.putInt("msgMode", receiveData.getInteger(j, 1));
				MyLog.d("", "receiveData M_MSGNUMBER = "
						+ receiveData.getInteger(j + 1, 4));
				j++;
				data.putInt("msgNumber", receiveData.getInteger(j, 4));

				MyLog.d("PushLog", " receiveData M_TITLE_LENGTH = "
						+ receiveData.getInteger(j + 4, 1));
				j = j + 4;
				int titleLength = receiveData.getInteger(j, 1);
				data.putInt("msgTitleLen", titleLength);
				MyLog.d("PushLog", " receiveData M_CONTENT_LENGTH = "
						+ receiveData.getInteger(j + 1, 2));
				j = j + 1;
				int contentLength = receiveData.getInteger(j, 2);
				data.putInt("msgContentLen", contentLength);
				MyLog.d("PushLog", " receiveData M_TITLE = "
						+ receiveData.getString(j + 2, titleLength));
				j = j +2 ;
				data.putString("mTitle", receiveData.getString(j, titleLength));
				j = j +titleLength ;
				MyLog.d("PushLog", " receiveData M_CONTENT = "
						+ receiveData.getString( j, contentLength));
				data.putString("mContent", receiveData.getString(j, contentLength));
				// Example: a title of 5 bytes and content of 20 bytes give 4+1+1+1+4+1+2+5+20 = 39
				// bytes, so j moves from 24 to 63 for the second record.
				j = j +contentLength ;
				mBundle.putBundle(String.valueOf(i), data);
			} 		
			MyLog.d("PushLog", " receiveData mBundle = "+mBundle);
		} catch (Exception e) {
			// An exception keeps the records already stored and drops the one in progress.
			e.printStackTrace();
		}
		return mBundle;
	}

}
