/*
 * Callback through which getChatInfo hands back one page of chat rows, ordered oldest first.
 */
package com.valvitec.im.lib.db;

import java.util.HashMap;
import java.util.List;

public interface MyDBUtils$GetChatInfoListener {
	void onGetChatInfo(List<HashMap<String, Object>> mList);		

}
