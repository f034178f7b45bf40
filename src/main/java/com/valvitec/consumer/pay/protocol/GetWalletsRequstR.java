/*
 * Gson-filled page of usable wallet entries plus the total page count, which is 0 when the key is
 * missing.
 */
package com.valvitec.consumer.pay.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.pay.bean.WzWalletInfo;

import java.util.List;

/**
 * 可用红包列表
 */
public class GetWalletsRequstR extends BaseResponse {
	private List<WzWalletInfo> redpaperlist;
	private int totalpage;

	public List<WzWalletInfo> getRedpaperlist() {
		return redpaperlist;
	}

	public int getTotalpage() {
		return totalpage;
	}
}
