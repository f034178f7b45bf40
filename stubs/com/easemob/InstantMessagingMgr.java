// Stand-in for the Easemob demo's InstantMessagingMgr (the Easemob chat SDK and demo are not
// served by any registry): keeps the chat account the app logs in with. There is no chat server,
// so login has nothing to connect to and logout forgets the account; the optional callback is run
// when done.
package com.easemob;

import android.content.Context;

public class InstantMessagingMgr {
	private String m_UserName;
	private String m_Password;

	public InstantMessagingMgr(Context context) {
	}

	public void setUserName(String userName) {
		m_UserName = userName;
	}

	public void setPassword(String password) {
		m_Password = password;
	}

	public void login(Runnable onDone) {
		if (onDone != null) {
			onDone.run();
		}
	}

	public void logout(Runnable onDone) {
		m_UserName = null;
		m_Password = null;
		if (onDone != null) {
			onDone.run();
		}
	}
}
