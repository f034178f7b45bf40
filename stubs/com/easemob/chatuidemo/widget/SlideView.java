// Stand-in for the Easemob demo's SlideView (not served by any registry): a message row's view;
// the app only holds a reference to it.
package com.easemob.chatuidemo.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class SlideView extends LinearLayout {
	public SlideView(Context context) {
		super(context);
	}
}
