/*
 * Callback through which getUserInfoList delivers one latest-message summary map per chat partner.
 */
package com.valvitec.im.lib.db;

import java.util.List;
import java.util.Map;

public interface MyDBUtils$GetUserInfoListener {
	void onGetUserInfo(List<Map<String, Object>> resultListM);		
}
