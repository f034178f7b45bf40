// Stand-in for the ZBar demo's camera scanner com.zbar.lib.CaptureActivity (not served by any
// registry). It has no camera or decoder, so it says scanning is unavailable and ends with no
// result. It must be declared in the app's manifest.
package com.zbar.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class CaptureActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText("扫描不可用");
		setContentView(text);
		setResult(RESULT_CANCELED);
	}
}
