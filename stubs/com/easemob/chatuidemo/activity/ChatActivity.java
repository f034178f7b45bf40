// Stand-in for the Easemob demo's chat screen (the Easemob chat SDK and demo are not served by any
// registry). With no chat server it only shows whom the chat is with ("userName", else "userId")
// and that chat is unavailable. It must be declared in the app's manifest.
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class ChatActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String name = getIntent().getStringExtra("userName");
		if (name == null) {
			name = getIntent().getStringExtra("userId");
		}
		setTitle(name);
		TextView text = new TextView(this);
		text.setText((name != null ? name + "\n" : "") + "聊天服务暂不可用");
		setContentView(text);
	}
}
