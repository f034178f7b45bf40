/*
 * Receives the keyword a user taps in a GridViewGallery grid.
 */
package com.valvitec.consumer.searchshops.mycity.widget;

import com.valvitec.consumer.searchshops.mycity.bean.SelectWordsBean;

/*****
 * 多宫格抽象接口
 * 
 */
public interface SelectWordsListener {

	public void onWordsSelected(SelectWordsBean wordBean);
	
}
