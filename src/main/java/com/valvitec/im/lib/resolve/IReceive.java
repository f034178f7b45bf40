package com.valvitec.im.lib.resolve;

import android.os.Bundle;

import com.valvitec.im.lib.common.ByteData;

public interface IReceive {
	/**
	 * 解析
	 * @param receiveData 返回的数据
	 * @return 返回bundle
	 */
	public Bundle doResolve(ByteData receiveData);
}
