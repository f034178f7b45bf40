package com.valvitec.consumer.interfaces;

import android.os.Bundle;

/**
 * 切换标签页的回调
 */
public interface ISwitchTabPageCallback {
	/**
	 * These are the allowed values for gotoWhere in refresh below.
	 */
	public static final int TOSHOP = 0; // 切换到附近商家
	public static final int TOCOUPON = 1; // 切换到优惠券
	public static final int TOTHREE = 2; // 切换到我的来了

	/**
	 * @param gotoWhere
	 *            要切换到的页面
	 * @param bundle
	 *            附带的数据
	 */
	public void refresh(int gotoWhere, Bundle bundle);

}
