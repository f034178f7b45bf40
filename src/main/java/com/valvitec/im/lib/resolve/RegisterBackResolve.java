/*
 * Parses a reply by reading a 4-byte return code at offset 12 and, when it is 0, a 4-byte user id
 * at offset 16, and hands both back in a Bundle.
 */
package com.valvitec.im.lib.resolve;

import android.os.Bundle;
import android.util.Log;

import com.valvitec.im.lib.common.ByteData;

public class RegisterBackResolve implements IReceive {

	/**
	 * One Bundle per instance, cleared on each call, so a returned Bundle is overwritten by the
	 * next doResolve.
	 */
	private Bundle bundle = new Bundle();

	RegisterBackResolve() {
	}

	@Override
	public Bundle doResolve(ByteData receiveData) {
		Log.d("PushLog"," doResolve= ");
		try{
			
			bundle.clear();
			if(receiveData == null){
				return bundle;
			}
			int returnCode = receiveData.getInteger(12, 4);
			// On a nonzero code the Bundle comes back empty, without mReturnCode.
			if(returnCode != 0){   //发生错误立即返回	
				return bundle;
			}
			Log.d("PushLog"," receiveData.getInteger(12, 4)= " + returnCode);
			bundle.putInt("mReturnCode", returnCode);
			int UserId = receiveData.getInteger(16, 4); //用户ID

			bundle.putInt("mUserId", UserId);
			Log.d("PushLog"," receiveData.getInteger(16, 4) userid = " + receiveData.getInteger(16, 4));

		}catch(Exception e){
			e.printStackTrace();
		}
		return bundle;
	}

}
