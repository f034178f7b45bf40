/*
 * Gson target for WzRedRequest's reply, adding a single RedsInfo object to BaseResponse's code and
 * message.
 */
package com.valvitec.game.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.game.bean.RedsInfo;

public class WzRedR extends BaseResponse {
	
	
	private RedsInfo redpaperinfo ;

	public RedsInfo getRedpaperinfo() {
		return redpaperinfo;
	}

	public void setRedpaperinfo(RedsInfo redpaperinfo) {
		this.redpaperinfo = redpaperinfo;
	}
	

}
