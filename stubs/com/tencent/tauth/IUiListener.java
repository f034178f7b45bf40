// Stand-in for the QQ Connect SDK's IUiListener (not served by any registry).
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
