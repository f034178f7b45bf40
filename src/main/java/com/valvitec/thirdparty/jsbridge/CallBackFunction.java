/*
 * A one-method callback that receives a bridge reply as a string.
 */
package com.valvitec.thirdparty.jsbridge;

/**
 * 桥接调用的回复
 */
public interface CallBackFunction {
	void onCallBack(String data);
}
