/*
 * Holds one page of the game notice list reply, which Gson fills by field name: the total page
 * count and the list of GameNoticeBean entries.
 */
package com.valvitec.game.protocol;

import com.valvitec.shop.BaseResponse;
import com.valvitec.game.bean.GameNoticeBean;

import java.util.List;

public class GameNoticeR extends BaseResponse {
	
/**
 * The page total is kept as the string received, so callers must parse it before comparing it with
 * a page number.
 */
private	String totalpage;
	
private	List<GameNoticeBean> redpaperlist;

public List<GameNoticeBean> getRedpaperlist() {
	return redpaperlist;
}

public String getTotalpage() {
	return totalpage;
	
}

public void setRedpaperlist(List<GameNoticeBean> redpaperlist) {
	this.redpaperlist = redpaperlist;
}

public void setTotalpage(String totalpage) {
	this.totalpage = totalpage;
	
}

}
