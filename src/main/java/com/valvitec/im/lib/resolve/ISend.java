package com.valvitec.im.lib.resolve;

import android.content.Context;
import android.os.Bundle;

public interface ISend {
	/**
	 * 发送组包
	 * @param data  发送数据包
	 * @param context 上下文
	 * @param type 用户类型
	 * @return 组好的数据包
	 */
	public byte[] doSend(Bundle data,Context context,int type);
}
