/*
 * A response that holds one page address, url, read through getUrl, on top of BaseResponse's code
 * and msg.
 */
package com.valvitec.game.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * 红包游戏协议地址（usergameagreementurl）返回
 */
public class GameProtocolR extends BaseResponse {

	private String url;

	public String getUrl() {
		return url;
	}
}
