/*
 * A fallback bridge handler that ignores the data and replies with an empty string when it is
 * given a reply function.
 */
package com.valvitec.thirdparty.jsbridge;

/**
 * JS调用了未注册的处理名时使用：不做处理，回复空字符串
 */
public class DefaultHandler implements BridgeHandler {

	@Override
	public void handler(String data, CallBackFunction function) {
		if (function != null) {
			function.onCallBack("");
		}
	}
}
