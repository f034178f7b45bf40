/*
 * Paged red packet list response; totalpage stays a string, so callers must parse it and cope with
 * a missing or malformed value.
 */
package com.valvitec.consumer.my.wallet.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.consumer.my.wallet.bean.WzWalletInfo;

import java.util.List;

/**
 * 红包列表（分页）
 */
public class WZPacketR extends BaseResponse {
	private List<WzWalletInfo> redpaperlist;
	private String totalpage;

	public List<WzWalletInfo> getRedpaperlist() {
		return redpaperlist;
	}

	public String getTotalpage() {
		return totalpage;
	}
}
