// Stand-in for the QQ Connect SDK's Tencent (not served by any registry). There is no QQ client or
// QQ service behind it, so every share fails: the listener hears onError on the main looper.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
	private final Handler m_Handler = new Handler(Looper.getMainLooper());

	private Tencent() {
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		fail(listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		fail(listener);
	}

	/** No QQ screen is ever opened, so no result is ours: returns false. */
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}

	private void fail(final IUiListener listener) {
		if (listener == null) {
			return;
		}
		m_Handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onError(new UiError(-1, "QQ 不可用", "no QQ client in the stand-in SDK"));
			}
		});
	}
}
