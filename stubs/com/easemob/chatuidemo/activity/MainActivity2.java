// Stand-in for the Easemob demo's conversation list screen (the Easemob chat SDK and demo are not
// served by any registry). With no chat server there are no conversations; it says so. It must be
// declared in the app's manifest.
package com.easemob.chatuidemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MainActivity2 extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("暂无会话，聊天服务暂不可用");
		setContentView(text);
	}
}
