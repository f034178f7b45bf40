/*
 * Contract for native code that answers a named call from the page. It can reply at once or later
 * through the function it is given.
 */
package com.valvitec.thirdparty.jsbridge;

/**
 * 页面JS调用的本地处理者；data为JS传来的数据，function把结果回给JS
 */
public interface BridgeHandler {
	void handler(String data, CallBackFunction function);
}
