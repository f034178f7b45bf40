/*
 * Builds an IM update request from the stored ImUserInfo for the given user type and ignores the
 * data bundle. The fields are the version, the current time in seconds, a 32-byte uuid, the
 * product type, a one-byte user id length and the user id. Any exception, including one caused by
 * a null ImUserInfo, returns an empty array.
 */
package com.valvitec.im.lib.resolve;

import android.content.Context;
import android.os.Bundle;

import com.valvitec.im.lib.ImUserMgr;
import com.valvitec.im.lib.bean.ImUserInfo;
import com.valvitec.im.lib.common.ByteBufferClient;
import com.valvitec.im.lib.common.DataUtil;
import com.valvitec.im.lib.util.MyLog;

public class IMUpdateSend implements ISend {

	@Override
	public byte[] doSend(Bundle data, Context context, int type) {
		byte[] arrayData = new byte[0];	
		try {
			ImUserInfo mUpdateInfo=ImUserMgr.getInstance().getImUserInfo(type);
			final ByteBufferClient httpDataClient = new ByteBufferClient(HandleMsgManager.IM_UPDATE_SEND);
			MyLog.d("wxt", "==IM同步版本"+mUpdateInfo.mImVersion);
			httpDataClient.addBodyIntegerValue(mUpdateInfo.mImVersion, 4);
			httpDataClient.addBodyIntegerValue((int) (System.currentTimeMillis() / 1000), 4);
			httpDataClient.addBodyStringValue(mUpdateInfo.mUuid, 32);
			MyLog.d("wxt", "==IM同步类型"+mUpdateInfo.mProductType);
			httpDataClient.addBodyIntegerValue(mUpdateInfo.mProductType, 1);
			MyLog.d("wxt", "==IM同步用户名"+mUpdateInfo.mUserId);
			// The length byte and the string size both come from DataUtil.getStringLength on the
			// same user id.
			httpDataClient.addBodyIntegerValue(DataUtil.getStringLength(mUpdateInfo.mUserId), 1);
			httpDataClient.addBodyStringValue(mUpdateInfo.mUserId, DataUtil.getStringLength(mUpdateInfo.mUserId));
			arrayData = httpDataClient.toByteArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return arrayData;
	}

}
