/*
 * A response that holds the rules page address in url, next to BaseResponse's code and msg.
 */
package com.valvitec.game.protocol;

import com.valvitec.shop.BaseResponse;

/**
 * 游戏规则：规则页面地址
 */
public class GameRuleR extends BaseResponse {
	private String url;

	public String getUrl() {
		return url;
	}
}
